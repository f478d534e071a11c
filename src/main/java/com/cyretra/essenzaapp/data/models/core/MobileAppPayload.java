/*
 * Bundles the partner client, user, app settings, device and file server URL with the time the
 * bundle was last refreshed, and converts the whole tree to and from JSON. Both directions use the
 * Gson built by getGsonWithDateSerializer, so the refresh time round-trips through
 * DateTimeTypeAdapter and a string written by toJsonString reads back through GetFromJsonString.
 * isStale treats the bundle as out of date once a day has passed since that time, or when no time
 * is set.
 */
package com.cyretra.essenzaapp.data.models.core;

import com.cyretra.essenzaapp.util.DateTimeTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

public class MobileAppPayload {
    private PartnerClient PartnerClient;
    private User User;
    private String FileServerUrl;
    private AppSettings AppSettings;
    private Device Device;
    /**
     * This field is lowercase unlike the others, so its JSON key is dateRefreshed.
     */
    private DateTime dateRefreshed;

    public PartnerClient getPartnerClient() {
        return PartnerClient;
    }

    public void setPartnerClient(PartnerClient partnerClient) {
        PartnerClient = partnerClient;
    }

    public User getUser() {
        return User;
    }

    public void setUser(User user) {
        User = user;
    }

    public String getFileServerUrl() {
        return FileServerUrl;
    }

    public void setFileServerUrl(String fileServerUrl) {
        FileServerUrl = fileServerUrl;
    }

    public AppSettings getAppSettings() {
        return AppSettings;
    }

    public void setAppSettings(AppSettings appSettings) {
        AppSettings = appSettings;
    }

    public Device getDevice() {
        return Device;
    }

    public void setDevice(Device device) {
        Device = device;
    }

    /**
     * Appends a slash, e.g. "abc" becomes "abc/". A URL already ending in a slash gets a second
     * one, and a null URL yields the string "null/".
     */
    public String getAssetFileServerUrl()
    {
        return this.getFileServerUrl() + "/";
    }

    public DateTime getDateRefreshed() {
        return dateRefreshed;
    }

    public void setDateRefreshed(DateTime dateRefreshed) {
        this.dateRefreshed = dateRefreshed;
    }

    public boolean isStale()
    {
        if(this.getDateRefreshed() != null)
        {
            // Example: a payload refreshed at 10:00 becomes stale just after 10:00 the next day.
            // plusDays returns a new DateTime, so the stored time is unchanged.
            DateTime datePlusOneDay = this.getDateRefreshed().plusDays(1);
            return datePlusOneDay.isBeforeNow();
        }
        else
        {
            // A payload never stamped with a refresh time counts as stale.
            return true;
        }
    }

    private static Gson getGsonWithDateSerializer()
    {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Without this adapter, Gson would reflect over DateTime's internals when reading and writing.
        gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter());
        Gson gson = gsonBuilder.create();
        return gson;
    }

    public String toJsonString()
    {
        Gson gson = getGsonWithDateSerializer();
        return gson.toJson(this);
    }

    public static MobileAppPayload GetFromJsonString(String json)
    {
        Gson gson = getGsonWithDateSerializer();
        // Gson returns null for a null or empty string and throws JsonSyntaxException for
        // malformed JSON.
        return gson.fromJson(json, MobileAppPayload.class);
    }
}
