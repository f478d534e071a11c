/*
 * Dialog button handler for the location prompt: it turns the send-location preference off,
 * records that the prompt has already been shown, and then dismisses the dialog.
 */
package com.cyretra.essenzaapp;

import android.content.DialogInterface;

import com.cyretra.essenzaapp.util.PreferencesUtility;

import edu.linfield.traditions.R;

class SendLocationPromptListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    SendLocationPromptListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferencesUtility.putBoolean(activity.getString(R.string.pref_sendLocationToApi), false);
        PreferencesUtility.putBoolean(activity.getString(R.string.pref_hasAlreadyPromptedFor_sendLocationToApi), true);
        dialog.dismiss();
    }
}
