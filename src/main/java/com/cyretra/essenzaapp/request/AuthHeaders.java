/*
 * Builds the HTTP Basic Authorization header that the request classes send, from the partner
 * client credentials held in a MobileAppPayload.
 */
package com.cyretra.essenzaapp.request;

import android.util.Base64;

import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;

import java.util.HashMap;
import java.util.Map;

public class AuthHeaders {
    // Basic auth header built from the partner client's API key and phone secret.
    public static Map<String, String> buildBasicAuthHeaders(MobileAppPayload payload)
    {
        Map<String, String> headers = new HashMap<String, String>();
        // The key and secret are joined with a colon and Base64-encoded with NO_WRAP, since a line
        // break would split the header value.
        headers.put("Authorization",
                "Basic " + Base64.encodeToString((payload.getPartnerClient().getAPIKey() + ":" +
                        payload.getPartnerClient().getAPIPhoneSecret()).getBytes(), Base64.NO_WRAP));

        return headers;
    }
}
