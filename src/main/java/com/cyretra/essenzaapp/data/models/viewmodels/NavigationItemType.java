package com.cyretra.essenzaapp.data.models.viewmodels;

/**
 * Kind of a drawer or home entry; NORMAL entries open a module.
 */
public enum NavigationItemType {
    /**
     * MainActivity.onNavigationItemTypeSelected(REFRESH) starts fetching content again.
     */
    NORMAL, HOME, DIVIDER, PADDING, REFRESH, SETTINGS, LOGOUT, HELP, ABOUT, DEBUG, SANDBOX_LOGOUT
}
