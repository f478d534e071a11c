/*
 * Packs an identifier and a latitude/longitude pair into a small object and serializes it with a
 * plain Gson. Its keys are lowercase, unlike the capitalized keys of the other models in this
 * package.
 */
package com.cyretra.essenzaapp.data.models.core;

import android.location.Location;

import com.google.gson.Gson;

public class LocationUpdate {
    private String essenzaUniqueId;
    private double lat;
    private double lng;

    public String getEssenzaUniqueId() {
        return essenzaUniqueId;
    }

    public void setEssenzaUniqueId(String essenzaUniqueId) {
        this.essenzaUniqueId = essenzaUniqueId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String toJsonString()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Copies only latitude and longitude from the Location, dropping accuracy, time and altitude.
     * A null location throws a NullPointerException.
     */
    public static LocationUpdate get(String essenzaUniqueId, Location location)
    {
        LocationUpdate update = new LocationUpdate();
        update.setEssenzaUniqueId(essenzaUniqueId);
        update.setLat(location.getLatitude());
        update.setLng(location.getLongitude());
        return update;
    }
}
