/*
 * Fetches a mobile app payload by sandbox code instead of partner client ID; everything but the
 * URL comes from PayloadRequest.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import android.content.Context;

import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;

public class SandboxPayloadRequest extends PayloadRequest {

    private static String url() {
        return String.format("%smobileApp/?sandboxCode=", BuildConfig.apiBaseUrl);
    }

    public SandboxPayloadRequest(String code, Response.Listener<MobileAppPayload> listener, Response.ErrorListener errorListener, Context context){

        // The code is appended as given, so "abc" gives "<apiBaseUrl>mobileApp/?sandboxCode=abc".
        super(url() + code, listener,errorListener, context);

    }
}
