/*
 * Runnable that calls update(false) on the home fragment, forces a full refresh of the drawer and
 * rebuilds the options menu.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.util.FragmentUtility;

class RefreshMenuRunnable implements Runnable {

    final MainActivity activity;

    RefreshMenuRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FragmentUtility.getHomeFragment().update(false);
        activity.navigationDrawerFragment.refresh(true);
        activity.invalidateOptionsMenu();
    }
}
