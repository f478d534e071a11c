/*
 * Posts a caller-built JSON object to the Braintree transaction endpoint and parses the reply into
 * a CommerceTransactionResult through GsonRequest. The URL carries the partner client ID from
 * PayloadRepository's current payload, and the headers come from the same payload, so a payload
 * must be available before construction.
 */
package com.cyretra.essenzaapp.request;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class BraintreePaymentRequest extends GsonRequest<CommerceTransactionResult> {

    /**
     * Built for each request from the API setting and the current payload's partner client.
     */
    private static String url() {
        return String.format("%sbraintreetransaction?partnerClientId=%s", BuildConfig.apiBaseUrl, PayloadRepository.getPayload().getPartnerClient().getID());
    }
    private JSONObject payload;
    public BraintreePaymentRequest(Response.Listener<CommerceTransactionResult> listener, Response.ErrorListener errorListener, JSONObject payload)
    {
        // GsonRequest registers method 0, Volley's GET, and getMethod below replaces it with POST.
        super(url(), CommerceTransactionResult.class, null, listener, errorListener);
        this.payload = payload;
        Logger.debug("BraintreePaymentRequest", String.format("In BraintreePaymentRequest. URL: %s", url()));
        // A ten-second timeout with zero retries means a payment POST that times out or fails is
        // sent only once; the backoff multiplier has no effect without retries.
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
    }

    @Override
    public int getMethod() {
        return Method.POST;
    }

    @Override
    public String getBodyContentType() {
        return "application/json";
    }

    @Override
    public Map<String, String> getHeaders() {

        return getDeviceAuthHeaders();
    }

    @Override
    public byte[] getBody() {
        // The held JSONObject is serialised on each call rather than at construction, so changes
        // made to it after construction show up in what is sent.
        String body = payload.toString();
        Logger.debug("BraintreePaymentRequest", String.format("Body for BraintreePaymentRequest payload request: %s", body));
        return body.getBytes();
    }
}
