/*
 * Dialog button handler that clears the activity's errorDialogShown flag and finishes the activity
 * without dismissing the dialog first.
 */
package com.cyretra.essenzaapp;

import android.content.DialogInterface;

class ExitAppListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorDialogShown = false;
        activity.finish();
    }
}
