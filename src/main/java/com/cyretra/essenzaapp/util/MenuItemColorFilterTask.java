package com.cyretra.essenzaapp.util;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;

//This class is responsible for the individual items in the actionbar menu
//that look like icons, but really are not.
final class MenuItemColorFilterTask implements Runnable {

    /**
     * One task tints the compound drawable at this index when the view runs it.
     */
    final PorterDuffColorFilter colorFilter; //Store the filter locally
    final int index; //Store the index locally
    final View view; //Store the View locally (must be an ActionMenuItemView)

    MenuItemColorFilterTask(View v, int i, PorterDuffColorFilter filter) {

        view = v;
        index = i;
        colorFilter = filter;
    }

    @Override
    public void run() { //When the View is ready, this will execute
        ((ActionMenuItemView) view).getCompoundDrawables()[index].setColorFilter(colorFilter);
    }
}
