/*
 * Receives Volley failures for the location update request that LocationUpdateHandler queues, and
 * reports each one through Logger with the error message and its cause; nothing is retried.
 */
package com.cyretra.essenzaapp.location;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyretra.essenzaapp.util.Logger;

class LocationErrorCallback implements Response.ErrorListener {

    final LocationUpdateHandler handler;

    LocationErrorCallback(LocationUpdateHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("AppLocationProvider:LocationUpdateHandler",
                "Error posting location update. Message: " + error.getMessage(), error.getCause());
    }
}
