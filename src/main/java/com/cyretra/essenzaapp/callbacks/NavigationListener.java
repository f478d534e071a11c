package com.cyretra.essenzaapp.callbacks;

import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;

/**
 * Told when a navigation item is picked, with its position in the list.
 */
public interface NavigationListener {

    void onNavigationItemSelected(NavigationItem navigationItem, int position);
}
