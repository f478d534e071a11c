package com.cyretra.essenzaapp.request;

import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public class SetNotificationDeviceTokenRequest extends GsonRequest<Device> {

    /**
     * The token is put into the URL as given, without URL encoding.
     */
    public SetNotificationDeviceTokenRequest(String essenzaUniqueId, String deviceToken, x<Device> listener, w errorListener)
    {
        super(String.format("%sDevices/?essenzaUniqueId=%s&deviceToken=%s",
                "https://api.backend.example/v1/", essenzaUniqueId, deviceToken), Device.class, null, listener, errorListener);
        Logger.debug("Acme.SetNotificationDeviceTokenRequest", String.format("In SetNotificationDeviceTokenRequest. Url: %s", d()));

    }

    @Override
    public int a() {
        return 1;
    }

    /**
     * Uses the cached payload credentials, unlike the other device requests.
     */
    @Override
    public Map<String, String> i() {
        return getPartnerAuthHeaders();
    }
}
