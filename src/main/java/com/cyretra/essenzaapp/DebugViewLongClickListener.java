/*
 * Long-pressing the attached view flips the global debug-view flag on NavigationItem, logs the new
 * state, shows an Enabled or Disabled toast and resyncs the activity's drawer.
 */
package com.cyretra.essenzaapp;

import android.view.View;
import android.widget.Toast;

import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.util.Logger;

class DebugViewLongClickListener implements android.view.View.OnLongClickListener {

    final MainActivity activity;

    DebugViewLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        NavigationItem.setEnableDebugView(!NavigationItem.isEnableDebugView());
        Logger.debug("Essenza.MainActivity", String.format("Long press on the about text - debug view enabled: %s", NavigationItem.isEnableDebugView()));
        Toast.makeText(activity, NavigationItem.isEnableDebugView() ? "Enabled" : "Disabled", Toast.LENGTH_SHORT).show();
        activity.syncDrawerState();
        // Returning false reports the long press as not consumed.
        return false;
    }
}
