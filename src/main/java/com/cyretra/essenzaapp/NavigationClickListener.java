/*
 * Opens the module tied to the selected navigation drawer item in the main activity.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.callbacks.NavigationListener;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;

/*package*/ class NavigationClickListener implements NavigationListener {
    final MainActivity activity;
    NavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavigationItemSelected(NavigationItem navigationItem, int position) {
        // Only the item's module decides what is shown; the position does not affect it.
        activity.showModule(navigationItem.getPartnerClientModule());
    }
}
