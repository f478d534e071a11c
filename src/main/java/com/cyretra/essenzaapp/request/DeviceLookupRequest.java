package com.cyretra.essenzaapp.request;

import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.Device;

import java.util.Map;
import java.util.UUID;

public class DeviceLookupRequest extends GsonRequest<Device> {

    /**
     * The UUID is appended after "essenzaUniqueId="; a null id throws here.
     */
    private static final String url = String.format("%sDevices/?&essenzaUniqueId=", "https://api.backend.example/v1/");
    public DeviceLookupRequest(x<Device> listener, w errorListener, UUID essenzaUniqueId)
    {
        super(url + essenzaUniqueId.toString(), Device.class, null, listener, errorListener);
    }

    /**
     * Device credentials, read from the current payload when the request is sent.
     */
    @Override
    public Map<String, String> i() {
        return getDeviceAuthHeaders();
    }
}
