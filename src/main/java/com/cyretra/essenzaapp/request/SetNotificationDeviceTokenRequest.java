/*
 * Registers a notification device token for a device by POSTing both values in the Devices query
 * string, and parses the reply as a Device.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public class SetNotificationDeviceTokenRequest extends GsonRequest<Device> {

    public SetNotificationDeviceTokenRequest(String essenzaUniqueId, String deviceToken, Response.Listener<Device> listener, Response.ErrorListener errorListener)
    {
        super(String.format("%sDevices/?essenzaUniqueId=%s&deviceToken=%s",
                BuildConfig.apiBaseUrl, essenzaUniqueId, deviceToken), Device.class, null, listener, errorListener);
        Logger.debug("Acme.SetNotificationDeviceTokenRequest", String.format("In SetNotificationDeviceTokenRequest. Url: %s", getUrl()));

    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Unlike the other Devices requests here, signs with the cached payload through
        // getPartnerAuthHeaders rather than the current one.
        return getPartnerAuthHeaders();
    }
}
