package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.data.models.viewmodels.IWalkthroughDialogExitListener;

/**
 * When the walkthrough closes, the drawer marks the screen that is shown again.
 */
class WalkthroughExitListener implements IWalkthroughDialogExitListener {

    final MainActivity activity;

    WalkthroughExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExit() {
        activity.navigationDrawerFragment.selectCurrentItem();
    }
}
