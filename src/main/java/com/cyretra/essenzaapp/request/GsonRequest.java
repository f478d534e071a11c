/*
 * Base for most of these requests: it parses a JSON response body into a given class with Gson and
 * passes the result to the success listener. It registers method 0, Volley's GET, so subclasses
 * that send data override getMethod, getBody and getHeaders. The two protected helpers build Basic
 * auth from PayloadRepository.
 */
package com.cyretra.essenzaapp.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.Logger;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Request whose JSON response is parsed into the given type.
 */
public class GsonRequest<T> extends Request<T> {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();
    private final Class<T> type;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;

    public GsonRequest(String url, Class<T> type, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(0, url, errorListener);
        this.type = type;
        // Null means fall back to the superclass headers, see getHeaders().
        this.headers = headers;
        this.listener = listener;

        // Timeout comes from BuildConfig.timeoutMillis, with one retry and backoff multiplier 1;
        // if the timeout were 5000 ms, the retry would wait 10000 ms.
        setRetryPolicy(new DefaultRetryPolicy(BuildConfig.timeoutMillis, 1, 1));
    }

    protected Map<String, String> getDeviceAuthHeaders() {
        // Signs with PayloadRepository.getPayload(), whereas getPartnerAuthHeaders below uses
        // getCachedPayload(); both go through AuthHeaders.
        return AuthHeaders.buildBasicAuthHeaders(PayloadRepository.getPayload());
    }

    protected Map<String, String> getPartnerAuthHeaders()
    {
        return AuthHeaders.buildBasicAuthHeaders(PayloadRepository.getCachedPayload());
    }
    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Subclasses that override getHeaders() bypass the headers passed to the constructor.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        // Normal response on server success -- e.g., status code 200

        if(listener != null) {
            // A null listener, as SetDeviceUnreadNotificationCountRequest passes, means the parsed
            // result is dropped.
            listener.onResponse(response);
        }

    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> retVal;
        try {
            // Decodes with the charset named in the response headers; the text is logged before
            // parsing, so unparseable replies still appear in the debug log.
            String json = new String(
                    response.data,
                    com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));

            logChunked("Acme.GsonRequest: parseNetworkResponse", json);

            // Gson returns null for an empty body, so listeners can receive null; the cache entry
            // is built from the response's cache headers.
            retVal = Response.success(
                    gson.fromJson(json, type),
                    com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Encoding failures and JSON syntax failures, below, both reach the error listener as
            // a ParseError.
            retVal = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            retVal = Response.error(new ParseError(e));
        }

        return retVal;
    }

    // Logs the message in pieces of at most 4000 characters.
    private static void logChunked(String method, String message) {
        // Recurses on the remainder: a 9000-character message is logged as 4000, 4000, then 1000
        // characters.
        if(message.length() > 4000) {
            Logger.debug(method, message.substring(0, 4000));
            logChunked(method, message.substring(4000));
        }
        else {
            Logger.debug(method, message);
        }

    }
}
