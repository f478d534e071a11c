/*
 * Confirms logout from a dialog: clears the error flag, dismisses the dialog, logs out, shows
 * home, resets the home fragment, fully refreshes the drawer and rebuilds the options menu.
 */
package com.cyretra.essenzaapp;

import android.content.DialogInterface;

import com.cyretra.essenzaapp.util.FragmentUtility;

class LogoutConfirmListener implements android.content.DialogInterface.OnClickListener {

    final MainActivity activity;

    LogoutConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.errorDialogShown = false;
        dialog.dismiss();
        activity.logout();
        activity.showHome();
        FragmentUtility.getHomeFragment().reset();
        activity.navigationDrawerFragment.refresh(true);
        activity.invalidateOptionsMenu();
    }
}
