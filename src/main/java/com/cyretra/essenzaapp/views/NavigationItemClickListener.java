/*
 * Sends a tap on a drawer row to the fragment's host activity, then closes the drawer.
 */
package com.cyretra.essenzaapp.views;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItemType;

class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;
    final DrawerLayout drawerLayout;
    final View drawerView;

    NavigationItemClickListener(NavigationDrawerFragment f, DrawerLayout dl, View dv) {
        fragment = f;
        drawerLayout = dl;
        drawerView = dv;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Adapter adapter = adapterView.getAdapter();

        // Because the list has a header view, adapterView.getAdapter() returns ListView's header
        // wrapper, whose getItem maps position i past the header row.
        NavigationItem item = (NavigationItem) adapter.getItem(i);
        NavigationItemType itemType = item.getItemType();

        if (itemType == NavigationItemType.NORMAL)
            fragment.listener.onPartnerModuleSelected(item.getPartnerClientModule());
        else
            fragment.listener.onNavigationItemTypeSelected(itemType);

        if (drawerLayout != null) {
            // drawerView is the container view that was passed to setUp.
            drawerLayout.closeDrawer(drawerView);
        }
    }
}
