package com.cyretra.essenzaapp;

import android.content.DialogInterface;

/**
 * Clears the error dialog flag, then closes the activity without dismissing the dialog first.
 */
class ExitAppListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitAppListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.errorDialogShown = false;
        activity.finish();
    }
}
