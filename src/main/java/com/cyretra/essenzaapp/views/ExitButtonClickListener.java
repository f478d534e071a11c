/*
 * Ends the walkthrough when the exit button is tapped, notifying any exit listener before the
 * dialog is dismissed.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class ExitButtonClickListener implements View.OnClickListener {
    final WalkthroughDialogFragment dialog;

    ExitButtonClickListener(WalkthroughDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissWalkthrough();
    }
}
