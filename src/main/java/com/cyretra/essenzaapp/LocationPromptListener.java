/*
 * Handles a click on the location-sharing prompt by storing the opt-in and the already-prompted
 * flag, closing the dialog, and asking the activity for location permission.
 */
package com.cyretra.essenzaapp;

import android.content.DialogInterface;

import com.cyretra.essenzaapp.util.PreferencesUtility;

import edu.linfield.traditions.R;

/*package*/ class LocationPromptListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
            LocationPromptListener(MainActivity activity) {
                this.activity = activity;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {

                PreferencesUtility.putBoolean(activity.getString(R.string.pref_sendLocationToApi), true);
                PreferencesUtility.putBoolean(activity.getString(R.string.pref_hasAlreadyPromptedFor_sendLocationToApi), true);
                dialog.dismiss();
                // Both preferences are written before the permission request, so the opt-in stays
                // stored whatever the permission outcome is.
                activity.ensureLocationPermission();
            }
        }
