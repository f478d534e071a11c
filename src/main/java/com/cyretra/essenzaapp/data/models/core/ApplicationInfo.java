package com.cyretra.essenzaapp.data.models.core;

import android.content.pm.PackageInfo;

/**
 * Application details handed to modules; field names are the JSON keys.
 */
public class ApplicationInfo {
    private String AppName;
    private String AppVersion;
    private int AppVersionCode;
    private String Platform;
    private int PartnerClientId;

    public static ApplicationInfo get(PackageInfo appDetails, int partnerClientId) {
        ApplicationInfo info = new ApplicationInfo();
        info.AppName = appDetails.packageName;
        info.AppVersion = appDetails.versionName;
        info.AppVersionCode = appDetails.versionCode;
        info.Platform = "Android";
        info.PartnerClientId = partnerClientId;
        return info;
    }
}
