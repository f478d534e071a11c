/*
 * Posts a LocationUpdate as JSON to the Location endpoint and ignores the response body. Unlike
 * the GsonRequest subclasses, it extends Volley's Request directly and takes its auth payload from
 * the caller instead of PayloadRepository. It keeps Volley's default retry policy, since none is
 * set.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.LocationUpdate;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public class LocationUpdateRequest extends Request<Void> {
    private static String url() {
        return String.format("%sLocation", BuildConfig.apiBaseUrl);
    }
    private LocationUpdate locationUpdate;
    private MobileAppPayload payload;
    private Response.Listener<Void> listener;

    public LocationUpdateRequest(LocationUpdate locationUpdate, MobileAppPayload payload, Response.Listener<Void> listener, Response.ErrorListener errorListener){

        // Method 1 is Volley's POST, so no getMethod override is needed.
        super(1, url(), errorListener);
        this.payload = payload;
        this.locationUpdate = locationUpdate;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Uses the payload given to the constructor, so a null payload fails only when Volley asks
        // for headers.
        return AuthHeaders.buildBasicAuthHeaders(this.payload);
    }

    @Override
    public byte[] getBody() {
        String body = locationUpdate.toJsonString();
        Logger.debug("LocationUpdateRequest", String.format("Body for LocationUpdateRequest: %s", body));
        return body.getBytes();
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    protected Response<Void> parseNetworkResponse(NetworkResponse response) {
        // Any reply Volley treats as success yields a null result; only the cache headers are
        // read.
        return Response.success(null, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Void response) {
        if(listener != null)
            listener.onResponse(response);
    }
}
