package com.cyretra.essenzaapp.data.repositories;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyretra.essenzaapp.events.payload.PayloadEvent;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/***
 * Listens for a completed network call to the payload API and processes any response.
 */
class PayloadRequestListener implements Response.ErrorListener, Response.Listener<MobileAppPayload> {

    //region Instance Members
    final PayloadRepository repository;
    //endregion

    //region Constructors
    PayloadRequestListener(PayloadRepository repository) {
        this.repository = repository;
    }
    //endregion

    //region Overrides
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("PayloadRequestListener", "Error getting payload. Message: " + error.getMessage(), error.getCause());

        CrashReportingUtility.reportMessage("Error getting payload.");

        // The error flag keeps isPayloadReady false until a later successful load clears it.
        repository.payloadError = true;
        repository.loading = false;

        repository.postPayloadEvent(new PayloadEvent(error.getMessage(), error.getCause()));
    }

    @Override
    public void onResponse(MobileAppPayload response) {
        // Record when this payload was refreshed
        response.setDateRefreshed(new org.joda.time.DateTime());

        // Write response to payload, save and finish loading
        repository.payload = response;
        repository.savePayload();
        repository.saveUniqueId();
        // Also clears payloadError and loading and posts the loaded events.
        repository.postPayloadLoaded();
    }
    //endregion

}
