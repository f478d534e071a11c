/*
 * Fetches one Device by its essenzaUniqueId with a GET, the method GsonRequest sets, signed with
 * device auth headers.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Device;

import java.util.Map;
import java.util.UUID;

public class DeviceLookupRequest extends GsonRequest<Device> {

    private static String url() {
        return String.format("%sDevices/?&essenzaUniqueId=", BuildConfig.apiBaseUrl);
    }
    public DeviceLookupRequest(Response.Listener<Device> listener, Response.ErrorListener errorListener, UUID essenzaUniqueId)
    {
        // The ID is appended after the "essenzaUniqueId=" ending of url(); a null essenzaUniqueId
        // throws NullPointerException here.
        super(url() + essenzaUniqueId.toString(), Device.class, null, listener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return getDeviceAuthHeaders();
    }
}
