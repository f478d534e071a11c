package com.cyretra.essenzaapp.views;

import android.view.View;

/**
 * Toolbar navigation clicks while the drawer indicator is off (the back arrow) go back.
 */
class DrawerToggleListener implements View.OnClickListener {
    final NavigationDrawerFragment fragment;

    DrawerToggleListener(NavigationDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Goes through the activity's back handling, so it acts like the system back button.
        fragment.getActivity().onBackPressed();
    }
}
