/*
 * Posted by NavigationDrawerFragment.setUp so that the toggle syncs its indicator once the queued
 * message runs.
 */
package com.cyretra.essenzaapp.views;

class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;

    DrawerSyncRunnable(NavigationDrawerFragment f) {
        fragment = f;
    }

    @Override
    public void run()  {
        fragment.drawerToggle.syncState();
    }
}
