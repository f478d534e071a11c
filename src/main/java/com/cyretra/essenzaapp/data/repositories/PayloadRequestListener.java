package com.cyretra.essenzaapp.data.repositories;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.events.payload.PayloadEvent;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/***
 * Listens for a completed network call to the payload API and processes any response.
 */
class PayloadRequestListener implements w, x<MobileAppPayload> {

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
    public void a(ac error) {
        Logger.error("PayloadRequestListener", "Error getting payload. Message: " + error.getMessage(), error.getCause());

        CrashReportingUtility.reportMessage("Error getting payload.");

        // The error flag keeps isPayloadReady false until a later successful load clears it.
        repository.payloadError = true;
        repository.loading = false;

        repository.postPayloadEvent(new PayloadEvent(error.getMessage(), error.getCause()));
    }

    @Override
    public void a(MobileAppPayload response) {
        // Record when this payload was refreshed
        response.setDateRefreshed(new org.b.a.b_2());

        // Write response to payload, save and finish loading
        repository.payload = response;
        repository.savePayload();
        repository.saveUniqueId();
        // Also clears payloadError and loading and posts the loaded events.
        repository.postPayloadLoaded();
    }
    //endregion

}
