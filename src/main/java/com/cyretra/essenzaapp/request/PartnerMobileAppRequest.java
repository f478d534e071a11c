/*
 * Fetches the mobile app payload for a partner client by appending its ID to the mobileApp URL;
 * PayloadRequest supplies the POST, the device body and the auth.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import android.content.Context;

import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;

public class PartnerMobileAppRequest extends PayloadRequest {

    private static String url() {
        return String.format("%smobileApp/?partnerClientId=", BuildConfig.apiBaseUrl);
    }

    public PartnerMobileAppRequest(int partnerClientId, Response.Listener<MobileAppPayload> listener, Response.ErrorListener errorListener, Context context){

        // For example, partnerClientId 42 gives "<apiBaseUrl>mobileApp/?partnerClientId=42".
        super(url() + partnerClientId, listener,errorListener, context);

    }
}
