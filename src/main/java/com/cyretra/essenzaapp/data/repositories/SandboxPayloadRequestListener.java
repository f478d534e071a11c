package com.cyretra.essenzaapp.data.repositories;

import com.android.volley.VolleyError;
import com.cyretra.essenzaapp.events.payload.SandboxCodeEmptyException;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/***
 * Listens for a completed network call to the sandbox payload API and processes any response.
 */
class SandboxPayloadRequestListener extends PayloadRequestListener {

    //region Instance Members
    final PayloadRepository repository;
    //endregion

    //region Constructors
    SandboxPayloadRequestListener(PayloadRepository repository) {
        super(repository);
        // Keeps its own reference because the parent field is final and package-level, and this
        // class overrides only the error path.
        this.repository = repository;
    }
    //endregion

    //region Overrides
    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("SandboxAppLoginPayloadRequestListener", "Error getting sandbox login payload. Message: " + error.getMessage(), error.getCause());

        CrashReportingUtility.reportMessage("Error getting sandbox login payload.");

        // Unlike a normal payload failure this leaves payloadError unchanged, so the existing
        // payload stays usable.
        repository.loading = false;

        // Reuses the sandbox failure event so the login screen handles it like an empty code.
        repository.postPayloadEvent(new SandboxCodeEmptyException(error.getMessage(), error.getCause()));
    }
    //endregion

}
