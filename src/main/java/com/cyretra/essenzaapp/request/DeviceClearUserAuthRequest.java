/*
 * Asks the Devices endpoint, by POST with device auth headers, to clear user auth and update
 * notification channels for one device, and parses the reply as a Device.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;
import java.util.UUID;

public class DeviceClearUserAuthRequest extends GsonRequest<Device>{

    public DeviceClearUserAuthRequest(UUID essenzaUniqueId, Response.Listener<Device> listener, Response.ErrorListener errorListener){

        // Every input goes in the query string and getBody is not overridden; %s writes the UUID
        // in its toString form.
        super(String.format("%sDevices/?clearUserAuth=true&updateNotificationChannels=true&essenzaUniqueId=%s",
                BuildConfig.apiBaseUrl, essenzaUniqueId), Device.class, null, listener, errorListener);
        Logger.debug("Acme.DeviceClearUserAuthRequest", String.format("In DeviceClearUserAuthRequest. Url: %s", getUrl()));
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        return getDeviceAuthHeaders();
    }

}
