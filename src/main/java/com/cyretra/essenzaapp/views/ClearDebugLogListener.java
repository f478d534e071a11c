/*
 * Click handler that deletes the debug log file through its DebugFragment and then reloads the
 * fragment's log text view.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class ClearDebugLogListener implements View.OnClickListener {
    final DebugFragment fragment;

    ClearDebugLogListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.clearDebugLog();
        fragment.refreshDebugOutput();
    }
}
