package com.cyretra.essenzaapp.request;

import com.a.a.m;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.LocationUpdate;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public class LocationUpdateRequest extends p<Void> {
    /**
     * Fixed endpoint with no query parameters; the update travels in the body.
     */
    private static final String url = String.format("%sLocation", "https://api.backend.example/v1/");
    private LocationUpdate locationUpdate;
    private MobileAppPayload payload;
    private x<Void> listener;

    public LocationUpdateRequest(LocationUpdate locationUpdate, MobileAppPayload payload, com.a.a.x<Void> listener, w errorListener){

        super(1, url, errorListener);
        this.payload = payload;
        this.locationUpdate = locationUpdate;
        this.listener = listener;
    }

    @Override
    public Map<String, String> i() {
        // Authenticates with the payload passed in, not the one in the repository.
        return AuthHeaders.buildBasicAuthHeaders(this.payload);
    }

    @Override
    public byte[] q() {
        String body = locationUpdate.toJsonString();
        Logger.debug("LocationUpdateRequest", String.format("Body for LocationUpdateRequest: %s", body));
        return body.getBytes();
    }

    @Override
    public String p() {
        return "application/json";
    }

    @Override
    protected v<Void> a(m response) {
        // The response body is ignored; only success matters.
        return v.a(null, com.a.a.a.i.a(response));
    }

    @Override
    protected void a(Void response) {
        // The listener may be null, in which case the result is dropped.
        if(listener != null)
            listener.a(response);
    }
}
