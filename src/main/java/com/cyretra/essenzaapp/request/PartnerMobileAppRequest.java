package com.cyretra.essenzaapp.request;

import android.content.Context;

import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;

public class PartnerMobileAppRequest extends PayloadRequest {

    private static final String url = String.format("%smobileApp/?partnerClientId=", "https://api.backend.example/v1/");

    /**
     * The id is appended after the class-level prefix, which ends in "partnerClientId=".
     */
    public PartnerMobileAppRequest(int partnerClientId, x<MobileAppPayload> listener, w errorListener, Context context){

        // Method, content type, headers and body all come from PayloadRequest.
        super(url + partnerClientId, listener,errorListener, context);

    }
}
