package com.cyretra.essenzaapp.request;

import android.content.Context;

import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;

public class SandboxPayloadRequest extends PayloadRequest {

    /**
     * The code is appended as given, without URL encoding.
     */
    private static final String url = String.format("%smobileApp/?sandboxCode=", "https://api.backend.example/v1/");

    public SandboxPayloadRequest(String code, x<MobileAppPayload> listener, w errorListener, Context context){

        // Same device post and auth as PartnerMobileAppRequest, keyed by sandbox code instead of
        // id.
        super(url + code, listener,errorListener, context);

    }
}
