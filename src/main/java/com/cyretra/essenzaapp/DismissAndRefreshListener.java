/*
 * Dialog button handler that clears the activity's errorDialogShown flag, dismisses the dialog and
 * reloads data through refreshData.
 */
package com.cyretra.essenzaapp;

import android.content.DialogInterface;

class DismissAndRefreshListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissAndRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorDialogShown = false;
        dialog.dismiss();
        activity.refreshData();
    }
}
