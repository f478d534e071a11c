/*
 * Dialog button handler that only dismisses the dialog and leaves the activity's errorDialogShown
 * flag as it is.
 */
package com.cyretra.essenzaapp;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
