/*
 * A lazily created singleton that connects a Google Play services client and, once it is
 * connected, asks the fused location API to deliver updates to LocationUpdateHandler through a
 * PendingIntent. start() connects only when the payload is ready, the payload allows offline GPS,
 * the send-location preference is true and a location permission is held; otherwise it logs and
 * returns. stop() disconnects any client that exists. The connection callbacks arrive on this same
 * instance. setContext must be called before start, because the context is used for preferences,
 * permission checks and building the client.
 */
package com.cyretra.essenzaapp.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.PreferencesUtility;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import edu.linfield.traditions.R;

public class LocationProvider implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * volatile is needed for the double-checked locking below, so that other threads never see a
     * partly constructed instance.
     */
    private volatile static LocationProvider instance;

    private Context context;
    private GoogleApiClient apiClient;

    /**
     * The first null check avoids taking the lock once the instance exists; the second, inside the
     * lock, stops two racing threads from each creating one.
     */
    private static LocationProvider getInstance() {
        if (LocationProvider.instance == null) {
            synchronized (LocationProvider.class) {
                if (LocationProvider.instance == null)
                    LocationProvider.instance = new LocationProvider();
            }
        }
        return LocationProvider.instance;
    }

    public static void setContext(Context context) {
        getInstance().context = context;
    }

    public static void start() {
        getInstance().connectApiClient();
    }

    public static void stop() {
        getInstance().disconnectApiClient();
    }

    private void connectApiClient() {
        // An already connected client makes start a no-op. A client built once is kept and
        // reconnected across stop and start calls.
        if (apiClient == null || !apiClient.isConnected()) {
            // we're not getting location if the payload isn't ready, or if
            // the platform doesn't allow it
            if (!PayloadRepository.isPayloadReady() ||
                    !PayloadRepository.getPayload().getAppSettings().isAllowOfflineGPS()) {
                Logger.debug("AppLocationProvider", "Payload isn't ready, or GPS isn't allowed - not going to set up the location api client.");
                return;
            }

            // The default of false means a missing preference counts as opted out.
            if (!PreferencesUtility.getBoolean(context.getString(R.string.pref_sendLocationToApi), false)) {
                Logger.debug("AppLocationProvider", "pref_sendLocationToApi is false or not set - not going to set up the location api client.");
                return;
            }

            if (checkLocationPermissionMissing(context)) {
                Logger.debug("AppLocationProvider", "API 23 permissions not granted for location - not going to set up the location api client.");
                return;
            }

            if (apiClient == null) {
                apiClient = new GoogleApiClient.Builder(context, this, this).addApi(LocationServices.API).build();
            }

            apiClient.connect();
        }
    }

    /**
     * Returns true only when both fine and coarse location are denied. For example, coarse granted
     * with fine denied returns false, so either permission is enough.
     */
    public static boolean checkLocationPermissionMissing(Context context) {
        final int fineGran = android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        final int coarseGran = android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return fineGran != PackageManager.PERMISSION_GRANTED
                && coarseGran != PackageManager.PERMISSION_GRANTED;
    }

    private void disconnectApiClient() {
        // Nothing to disconnect if start never created the client, for example when the payload
        // was not ready.
        if (apiClient != null) {
            apiClient.disconnect();
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        Logger.debug("AppLocationProvider", "Connected to google play services api, setting up intent");
        // Requests an update about every 15 minutes, never faster than every 5 minutes, and only
        // after the device has moved at least 500 metres.
        final LocationRequest locationRequest = LocationRequest.create()
                .setPriority(102)
                .setInterval(900000L) // 15 minutes
                .setFastestInterval(300000L) // 5 minutes
                .setSmallestDisplacement(500f);
        Intent intent = new Intent(context, LocationUpdateHandler.class);
        // Request code 0 and an equal Intent give the same PendingIntent on each connection, and
        // FLAG_UPDATE_CURRENT refreshes its extras rather than creating another one.
        PendingIntent pendingIntent =
                PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        /**
         *  request location updates from the api,
         *  send all updates to LocationUpdateHandler via the PendingIntent.
        **/
        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, pendingIntent);
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Only logs. Nothing here reconnects, so updates stay off until start is called again,
        // which reconnects because the client is no longer connected.
        Logger.error("AppLocationProvider", "Connection suspended to google play services api");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Logger.error("AppLocationProvider", "Error connecting to google play services api");
    }
}
