/*
 * Static helpers that report which fragment currently fills the content frame of a BaseActivity,
 * by comparing the tag of the fragment in R.id.content_frame with fixed tag names, and that fetch
 * particular fragments by tag. setActivity must be called first, since every lookup goes through
 * the stored activity. Module fragments are matched by the tag prefix Module_Fragment, so one
 * check covers every module instance.
 */
package com.cyretra.essenzaapp.util;

import android.support.v4.app.Fragment;

import com.cyretra.essenzaapp.BaseActivity;
import com.cyretra.essenzaapp.views.BraintreeCommerceTransactionFragment;
import com.cyretra.essenzaapp.views.CordovaModuleFragment;
import com.cyretra.essenzaapp.views.HomeFragment;

import edu.linfield.traditions.R;

public class FragmentUtility {

    /**
     * Holds the activity until setActivity replaces it.
     */
    private static BaseActivity activity;


    public static void setActivity(BaseActivity activity) {
        FragmentUtility.activity = activity;
    }

    public static boolean isCurrentFragment(String fragmentTag) {
        // The comparison ignores case, and an empty frame yields "", which matches none of the
        // fixed tags.
        return getCurrentFragmentName().equalsIgnoreCase(fragmentTag);
    }

    public static boolean isHomeFragment() {
        return isCurrentFragment("Home_Fragment");
    }

    /**
     * True only when a module fragment fills the frame and its module is of the home page system
     * type.
     */
    public static boolean isHomePage() {
        CordovaModuleFragment moduleFragment = getModuleFragment();
        return (isModuleFragment() && moduleFragment != null &&
                moduleFragment.getPartnerClientModule() != null &&
                moduleFragment.getPartnerClientModule().isHomePageSystemType());
    }

    public static boolean isSettingsFragment() {
        return isCurrentFragment("Settings_Fragment");
    }

    public static boolean isNotificationHistoryFragment() {
        return isCurrentFragment("Notification_History_Fragment");
    }

    public static boolean isCommerceTransactionFragment() {
        return FragmentUtility.isCurrentFragment("Commerce_Transaction_Fragment");
    }

    public static boolean isModuleOrNotificationFragment() {
        return isModuleFragment() || isNotificationHistory();
    }

    public static boolean isModuleFragment() {
        return getCurrentFragmentName().startsWith("Module_Fragment");
    }

    public static boolean isNotificationHistory() {
        return isNotificationHistoryFragment();
    }

    /**
     * The settings, notification history, commerce transaction and debug fragments make up the
     * supported set.
     */
    public static boolean isSupportedFragment() {
        return (isSettingsFragment() ||
                isNotificationHistory() ||
                isCommerceTransactionFragment() ||
                isCurrentFragment("Debug_Fragment"));
    }

    /**
     * Searches all fragments in the manager by tag, so the result may be one that is not the
     * fragment currently shown in the content frame.
     */
    public static HomeFragment getHomeFragment() {
        Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("Home_Fragment");
        if (frag == null) {
            return null;
        } else {
            return (HomeFragment) frag;
        }
    }

    public static CordovaModuleFragment getModuleFragment() {
        // This also passes for notification history, so the cast below requires that fragment to
        // be a CordovaModuleFragment.
        if (!isModuleOrNotificationFragment()) {
            return null;
        }
        return (CordovaModuleFragment) getContentFragment();
    }

    public static BraintreeCommerceTransactionFragment getCommerceTransactionFragment() {
        Fragment frag = activity.getSupportFragmentManager().findFragmentByTag("Commerce_Transaction_Fragment");
        if (frag == null) {
            return null;
        } else {
            return (BraintreeCommerceTransactionFragment) frag;
        }
    }

    public static Fragment getContentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }


    /**
     * Returns "" when the content frame is empty.
     */
    public static String getCurrentFragmentName() {
        String currentFragmentName = "";
        Fragment fragment = getContentFragment();
        if (fragment != null) {
            currentFragmentName = fragment.getTag();
        }
        return currentFragmentName;
    }

    /**
     * Runs queued fragment transactions immediately, so the lookups above see the new fragment;
     * any exception is reported and logged, not thrown.
     */
    public static void executePendingTransactions() {
        try {
            activity.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            CrashReportingUtility.reportException(e);
            Logger.error("FragmentUtility", "Error calling executePendingTransactions!", e);
        }
    }
}
