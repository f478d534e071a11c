/*
 * Click handler that reloads the DebugFragment's log text view from the current log file contents.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class RefreshDebugLogListener implements View.OnClickListener {
    final DebugFragment fragment;

    RefreshDebugLogListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.refreshDebugOutput();
    }
}
