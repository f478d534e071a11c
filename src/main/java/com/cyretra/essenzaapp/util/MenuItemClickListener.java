/*
 * Forwards a tap on a custom menu action view to the activity stored in ActionbarUtility, as a
 * selection of the stored MenuItem.
 */
package com.cyretra.essenzaapp.util;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {

    final MenuItem menuItem;

    MenuItemClickListener(MenuItem menuItem) {

        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {

        ActionbarUtility.activity.onOptionsItemSelected(menuItem);
    }
}
