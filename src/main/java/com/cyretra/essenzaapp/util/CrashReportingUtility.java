/*
 * Every method here does nothing when BuildConfig.logEnabled is false: nothing is initialized, no
 * user info is attached and nothing is reported. setCrashUser attaches user info on a new thread
 * through CrashUserInfoTask. reportMessage wraps its string in a new Exception and reports it the
 * same way reportException does.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.data.models.core.User;

public class CrashReportingUtility {

    public static void initCrashReporting(Context context) {

        if (!BuildConfig.logEnabled) {
            return;
        }

        com.d.a.a_2 crashlyticsKit = new com.d.a.a_2();
        c.a.a.a.f.a(context, crashlyticsKit);

        com.d.a.a_2.a("VersionSuffix", "r");

    }

    public static void setCrashUser(User user) {

        if (!BuildConfig.logEnabled) {
            return;
        }

        Thread crashUserInfoThread = new Thread(new CrashUserInfoTask(user));
        crashUserInfoThread.start();
    }

    public static void reportException(Throwable e) {

        if (!BuildConfig.logEnabled) {
            return;
        }

        com.d.a.a_2.a(e);
    }

    public static void reportMessage(String message) {

        if (!BuildConfig.logEnabled) {
            return;
        }

        Exception e = new Exception(message);
        com.d.a.a_2.a(e);
    }
}
