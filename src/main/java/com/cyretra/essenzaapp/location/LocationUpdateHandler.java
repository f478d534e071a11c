/*
 * An IntentService that receives the fused location updates registered by LocationProvider, reads
 * the Location extra and posts it to the API. Intents are handled one at a time on the service's
 * worker thread, so a slow request delays the next update by up to ten seconds. Before sending, it
 * reloads the payload from preferences and rechecks the offline-GPS and preference gates at
 * delivery time.
 */
package com.cyretra.essenzaapp.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.LocationUpdate;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.request.LocationUpdateRequest;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import edu.linfield.traditions.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LocationUpdateHandler extends IntentService {

    public LocationUpdateHandler() {
        // This string names the worker thread that IntentService creates.
        super("com.cyretra.essenzaapp.location.LocationUpdateHandler");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // Contexts are set here so that logging and preference reads work even when nothing
            // else in the process has set them.
            Logger.setContext(this);
            PreferencesUtility.setContext(this);
            // The fused provider puts the fix under this extra key; intents without it give null
            // and are ignored.
            final Location location = intent.getParcelableExtra("com.google.android.location.LOCATION");
            if (location != null) {
                Logger.debug("AppLocationProvider:LocationUpdateHandler",
                        "got new location. Lat/Long: " +
                        String.format("%s,%s",
                                location.getLatitude(),
                                location.getLongitude()));
                sendLocationToApi(location);
            }
        }
    }

    private void sendLocationToApi(final Location location) {
        MobileAppPayload payload = PayloadRepository.loadPayloadFromPrefs();
        String euid = PayloadRepository.getUniqueId();

        // The partner client and the unique id are both needed to build the request, so any
        // missing value ends the attempt.
        if (payload == null || payload.getPartnerClient() == null || euid == null || euid.isEmpty()) {
            Logger.error("AppLocationProvider:LocationUpdateHandler",
                    "Payload or euid is null, can't send location to api");
            return;
        }

        if (!payload.getAppSettings().isAllowOfflineGPS()) {
            Logger.error("AppLocationProvider:LocationUpdateHandler",
                    "Payload allowOfflineGPS is false, skipping sending location to api");
            return;
        }

        if (!PreferencesUtility.getBoolean(getString(R.string.pref_sendLocationToApi), false)) {
            Logger.debug("AppLocationProvider:LocationUpdateHandler",
                    "pref_sendLocationToApi is false or not set - skipping sending location to api.");
            return;
        }

        // A fresh queue is made for each update and stopped in finally, so its threads do not
        // outlive this call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // The future serves as the success listener, letting this worker thread block until the
        // response arrives.
        RequestFuture<Void> future = RequestFuture.newFuture();
        requestQueue.add(new LocationUpdateRequest(LocationUpdate.get(euid, location), payload, future,
                new LocationErrorCallback(this)));
        try {
            // Waits at most 10 seconds. Interruption, failure or timeout is logged and swallowed,
            // so the service moves on to the next intent.
            future.get(10, TimeUnit.SECONDS);
            Logger.debug("AppLocationProvider:LocationUpdateHandler",
                    "Successfully finished sending location update to api");
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            Logger.error("AppLocationProvider:LocationUpdateHandler",
                    "Exception thrown while waiting for location update request. Message: " + ex.getMessage(), ex);
        } finally {
            requestQueue.stop();
        }
    }
}
