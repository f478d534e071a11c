package com.cyretra.essenzaapp.request;

import com.a.a.f;
import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class BraintreePaymentRequest extends GsonRequest<CommerceTransactionResult> {

    /**
     * Built once when the class is first loaded, so the payload must already be available then; a
     * later change of partner client is not picked up.
     */
    private static final String url = String.format("%sbraintreetransaction?partnerClientId=%s", "https://api.backend.example/v1/", PayloadRepository.getPayload().getPartnerClient().getID());
    private JSONObject payload;
    public BraintreePaymentRequest(x<CommerceTransactionResult> listener, w errorListener, JSONObject payload)
    {
        // The body comes from the payload passed in here, not from the payload read for the URL.
        super(url, CommerceTransactionResult.class, null, listener, errorListener);
        this.payload = payload;
        Logger.debug("BraintreePaymentRequest", String.format("In BraintreePaymentRequest. URL: %s", url));
        a(new f(10000, 0, 1));
    }

    @Override
    public int a() {
        return 1;
    }

    @Override
    public String p() {
        return "application/json";
    }

    @Override
    public Map<String, String> i() {

        return getDeviceAuthHeaders();
    }

    @Override
    public byte[] q() {
        // Sent as the JSON object's compact string form, encoded with the platform default
        // charset.
        String body = payload.toString();
        Logger.debug("BraintreePaymentRequest", String.format("Body for BraintreePaymentRequest payload request: %s", body));
        return body.getBytes();
    }
}
