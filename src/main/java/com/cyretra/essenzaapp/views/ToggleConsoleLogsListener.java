/*
 * Click handler that flips the Logger's enabled flag, logs the new value, and shows a short
 * "Enabled" or "Disabled" toast.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;
import android.widget.Toast;

import com.cyretra.essenzaapp.util.Logger;

class ToggleConsoleLogsListener implements View.OnClickListener {
    final DebugFragment fragment;

    ToggleConsoleLogsListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger.setEnabled(!Logger.isEnabled());
        Logger.debug("DebugFragment", "toggling console logging enabled: " + Logger.isEnabled());

        // Give user a visual indicator that the action happened
        CharSequence text = Logger.isEnabled() ? "Enabled" : "Disabled";
        Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();

        // The labels are read back from Logger.isEnabled, so this must follow the flip.
        fragment.updateToggleLabels();
    }
}
