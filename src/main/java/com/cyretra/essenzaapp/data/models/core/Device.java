/*
 * Describes the running device and app install as a JSON body, serialized with a plain Gson under
 * the capitalized field names. getDeviceToPostToApi fills only what it can read locally: platform,
 * build info, locale language, an installation id, package name and app version. The unique id,
 * notification token, roles and unread count are left for other code to set through the setters.
 */
package com.cyretra.essenzaapp.data.models.core;

import android.content.Context;

import com.cyretra.essenzaapp.util.AppUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.UUID;

public class Device {
    private String DeviceUniqueId;
    private String Platform;
    private String Model;
    private String SystemName;
    private String SystemVersion;
    private String Locale;
    private String AppName;
    private String AppVersion;
    private String NotificationDeviceToken;
    /**
     * Gson writes a UUID as its string form.
     */
    private UUID EssenzaUniqueId;
    private ArrayList<String> RolesArray;
    /**
     * As a primitive it is 0 rather than null when unset, and it always appears in the JSON
     * output.
     */
    private int UnreadNotificationCount;

    public String getDeviceUniqueId() {
        return DeviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        DeviceUniqueId = deviceUniqueId;
    }

    public String getPlatform() {
        return Platform;
    }

    public void setPlatform(String platform) {
        Platform = platform;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    public String getSystemVersion() {
        return SystemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        SystemVersion = systemVersion;
    }

    public String getLocale() {
        return Locale;
    }

    public void setLocale(String locale) {
        Locale = locale;
    }

    public String getAppVersion() {
        return AppVersion;
    }

    public void setAppVersion(String appVersion) {
        AppVersion = appVersion;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public UUID getEssenzaUniqueId() {
        return EssenzaUniqueId;
    }

    public void setEssenzaUniqueId(UUID essenzaUniqueId) {
        EssenzaUniqueId = essenzaUniqueId;
    }

    public ArrayList<String> getRolesArray() {
        return RolesArray;
    }

    public void setRolesArray(ArrayList<String> rolesArray) {
        RolesArray = rolesArray;
    }

    public int getUnreadNotificationCount() {
        return UnreadNotificationCount;
    }

    public void setUnreadNotificationCount(int unreadNotificationCount) {
        UnreadNotificationCount = unreadNotificationCount;
    }

    public String toJsonString()
    {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Creates a fresh Device on each call. EssenzaUniqueId, RolesArray and NotificationDeviceToken
     * stay null and are omitted from its JSON, while UnreadNotificationCount is sent as 0.
     */
    public static Device getDeviceToPostToApi(Context applicationContext)
    {
        Device device = new Device();
        device.setPlatform("Android");
        device.setModel(android.os.Build.MODEL);
        // SystemName receives the build codename, which is "REL" on release builds of Android.
        device.setSystemName(android.os.Build.VERSION.CODENAME);
        device.setSystemVersion(android.os.Build.VERSION.RELEASE);
        // Only the language code is sent, e.g. "en" for any English locale whatever its country.
        device.setLocale(java.util.Locale.getDefault().getLanguage());
        device.setDeviceUniqueId(Installation.id(applicationContext));
        device.setAppName(applicationContext.getPackageName());
        device.setAppVersion(AppUtils.getAppVersion(applicationContext));
        return device;
    }

    public String getNotificationDeviceToken() {
        return NotificationDeviceToken;
    }

    public void setNotificationDeviceToken(String notificationDeviceToken) {
        NotificationDeviceToken = notificationDeviceToken;
    }
}
