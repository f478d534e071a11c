package com.cyretra.essenzaapp.request;

import com.a.a.f;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.Logger;
import com.google.a.af;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose JSON response is parsed into the given type.
 */
public class GsonRequest<T> extends p<T> {
    /**
     * One parser per request instance.
     */
    private final com.google.a.k gson = new com.google.a.k();
    private final Class<T> type;
    private final Map<String, String> headers;
    private final x<T> listener;

    public GsonRequest(String url, Class<T> type, Map<String, String> headers,
                       x<T> listener, w errorListener) {
        super(0, url, errorListener);
        this.type = type;
        // Null means fall back to the superclass headers, see i().
        this.headers = headers;
        this.listener = listener;

        a(new f(BuildConfig.timeoutMillis, 1, 1));
    }

    /**
     * Uses the payload currently in the repository.
     */
    protected Map<String, String> getDeviceAuthHeaders() {
        return AuthHeaders.buildBasicAuthHeaders(PayloadRepository.getPayload());
    }

    /**
     * Uses the cached payload rather than the current one, so the two can differ.
     */
    protected Map<String, String> getPartnerAuthHeaders()
    {
        return AuthHeaders.buildBasicAuthHeaders(PayloadRepository.getCachedPayload());
    }
    @Override
    public Map<String, String> i() {
        // Subclasses that override i() bypass the headers passed to the constructor.
        return headers != null ? headers : super.i();
    }

    @Override
    protected void a(T response) {
        // Normal response on server success -- e.g., status code 200

        if(listener != null) {
            listener.a(response);
        }

    }

    @Override
    protected v<T> a(m response) {
        v retVal;
        try {
            // Decodes using the charset named in the response headers.
            String json = new String(
                    response.b,
                    com.a.a.a.i.a(response.c));

            logChunked("Acme.GsonRequest: parseNetworkResponse", json);

            retVal = v.a(
                    gson.a(json, type),
                    com.a.a.a.i.a(response));
        } catch (UnsupportedEncodingException e) {
            // Both a bad charset and malformed JSON end up as the same error type.
            retVal = v.a(new o(e));
        } catch (af e) {
            retVal = v.a(new o(e));
        }

        return retVal;
    }

    // Logs the message in pieces of at most 4000 characters.
    private static void logChunked(String method, String message) {
        // Splits the message recursively, so 9500 characters log as 4000, 4000 and 1500; an empty
        // message logs once.
        if(message.length() > 4000) {
            Logger.debug(method, message.substring(0, 4000));
            logChunked(method, message.substring(4000));
        }
        else {
            Logger.debug(method, message);
        }

    }
}
