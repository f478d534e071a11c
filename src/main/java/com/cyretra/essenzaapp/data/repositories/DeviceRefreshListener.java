package com.cyretra.essenzaapp.data.repositories;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/***
 * Listens for a completed network call to the device API and attempts to update the underlying device within the payload.
 */
class DeviceRefreshListener implements Response.ErrorListener, Response.Listener<Device> {

    //region Instance Members
    final PayloadRepository repository;

    Runnable callback;
    //endregion

    //region Constructors
    DeviceRefreshListener(PayloadRepository repository, Runnable callback) {
        this.repository = repository;
        this.callback = callback;
    }
    //endregion

    //region Overrides
    @Override
    public void onErrorResponse(VolleyError error) {
        // Cleared first on every outcome so later device calls are not blocked.
        repository.refreshingDevice = false;

        repository.postDeviceUpdateFailed();

        Logger.error("DeviceRefreshRequestListener", "Error calling device api. Message: " + error.getMessage(), error.getCause());
        CrashReportingUtility.reportMessage("Error in DeviceRefreshRequestListener");
    }

    @Override
    public void onResponse(Device response) {
        repository.refreshingDevice = false;

        // A response that arrives during a payload reload is dropped so it does not write into a
        // payload being replaced.
        if (repository.loading || repository.payload == null) {
            repository.postDeviceUpdateFailed();
            Logger.error("DeviceRefreshRequestListener", "Error after successful device refresh: payload is not ready! Might be refreshing payload currently?");
            return;
        }

        // Write response to payload, save and finish loading
        repository.payload.setDevice(response);
        // Saved before the id so the stored payload and stored unique id match.
        repository.savePayload();
        repository.saveUniqueId();
        repository.postDeviceUpdated();

        // If we have a callback, run it
        if (callback != null)
            callback.run();
    }
    //endregion

}
