/*
 * Click handler that flips whether the Logger saves logs, logs and toasts the new state, then
 * relabels the DebugFragment's toggle buttons.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;
import android.widget.Toast;

import com.cyretra.essenzaapp.util.Logger;

class ToggleSaveLogsListener implements View.OnClickListener {
    final DebugFragment fragment;

    ToggleSaveLogsListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.setSaveLogsEnabled(!Logger.isSaveLogsEnabled());
        Logger.debug("DebugFragment", "toggling save logs for debug enabled: " + Logger.isSaveLogsEnabled());

        // Give user a visual indicator that the action happened
        CharSequence text = Logger.isSaveLogsEnabled() ? "Enabled" : "Disabled";
        Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();

        fragment.updateToggleLabels();
        // Reloads the text view so it matches the log file after the change.
        fragment.refreshDebugOutput();
    }
}
