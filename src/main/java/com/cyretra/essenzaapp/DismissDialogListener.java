package com.cyretra.essenzaapp;

import android.content.DialogInterface;

/**
 * Dismisses the dialog without changing any activity state.
 */
class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
