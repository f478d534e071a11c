package com.cyretra.essenzaapp.request;

import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;
import java.util.UUID;

public class DeviceClearUserAuthRequest extends GsonRequest<Device>{

    public DeviceClearUserAuthRequest(UUID essenzaUniqueId, x<Device> listener, w errorListener){

        // Everything this call does is carried in the query string, and this class sends no body
        // of its own.
        super(String.format("%sDevices/?clearUserAuth=true&updateNotificationChannels=true&essenzaUniqueId=%s",
                "https://api.backend.example/v1/", essenzaUniqueId), Device.class, null, listener, errorListener);
        Logger.debug("Acme.DeviceClearUserAuthRequest", String.format("In DeviceClearUserAuthRequest. Url: %s", d()));
    }

    @Override
    public int a() {
        return 1;
    }

    /**
     * Uses device credentials, so the current payload must be set.
     */
    @Override
    public Map<String, String> i() {
        return getDeviceAuthHeaders();
    }

}
