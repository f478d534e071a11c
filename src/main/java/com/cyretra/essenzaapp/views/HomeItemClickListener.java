/*
 * Grid click handler that looks up the clicked position in the HomeFragment's adapter. It passes
 * that navigation item and its position to the fragment's NavigationListener.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;
import android.widget.AdapterView;

class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final HomeFragment fragment;

    HomeItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Let the listener handle the click
        fragment.listener.onNavigationItemSelected(fragment.adapter.getItem(position), position);
    }
}
