/*
 * Reads this app's own package info from the package manager. Not finding its own package name is
 * rethrown as an unchecked exception, so callers such as getAppVersion need no checked-exception
 * handling.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * The package details of this app as the package manager reports them.
     */
    public static PackageInfo getAppDetails(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersion(Context context) {
        return getAppDetails(context).versionName;
    }
}
