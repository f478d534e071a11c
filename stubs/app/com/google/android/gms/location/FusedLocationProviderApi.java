/*
 * Stand-in for Google Play services' FusedLocationProviderApi (not served by a registry). There is
 * no device here: it keeps the PendingIntent that updates go to, and deliver() sends a Location to
 * it the way the device would (extra "com.google.android.location.LOCATION").
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {
    public static final String KEY_LOCATION_CHANGED = "com.google.android.location.LOCATION";

    private GoogleApiClient client;
    private PendingIntent pendingIntent;
    private LocationRequest request;

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent pendingIntent) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        this.client = client;
        this.request = request;
        // Keeps only the last request, unlike Play services, which keeps one per PendingIntent.
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public LocationRequest getRequest() {
        return request;
    }

    /**
     * Sends the location to the PendingIntent of the last request, while its client is connected.
     */
    public boolean deliver(Location location) throws PendingIntent.CanceledException {
        if (pendingIntent == null || !client.isConnected()) {
            return false;
        }
        Intent fillIn = new Intent();
        fillIn.putExtra(KEY_LOCATION_CHANGED, location);
        pendingIntent.send(client.getContext(), 0, fillIn);
        return true;
    }
}
