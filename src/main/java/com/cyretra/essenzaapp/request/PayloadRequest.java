/*
 * Shared base for the mobileApp requests: subclasses only build the URL, while this class POSTs
 * the current device's JSON and parses the reply as a MobileAppPayload.
 */
package com.cyretra.essenzaapp.request;

import android.content.Context;

import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.util.Logger;

import java.util.Map;

public abstract class PayloadRequest extends GsonRequest<MobileAppPayload>{
    private Context context;
    public PayloadRequest(String url, Response.Listener<MobileAppPayload> listener,
                         Response.ErrorListener errorListener, Context context){

        super(url, MobileAppPayload.class, null, listener, errorListener);
        // The Context is kept only to build the device body when Volley calls getBody.
        this.context = context;
        Logger.debug("Acme.PayloadRequest", String.format("In PayloadRequest. Url: %s", getUrl()));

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
        // The device JSON is rebuilt from the context on each call rather than at construction, so
        // it reflects the device at send time.
        String body = Device.getDeviceToPostToApi(context).toJsonString();
        Logger.debug("Acme.PayloadRequest", String.format("Body for payload request: %s", body));
        return body.getBytes();
    }
}
