/*
 * Click handler that flips the static web view debugging flag shared by all CordovaModuleFragment
 * instances, logs and toasts the new value, and relabels the DebugFragment's buttons.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;
import android.widget.Toast;

import com.cyretra.essenzaapp.util.Logger;

class ToggleWebViewDebuggingListener implements View.OnClickListener {
    final DebugFragment fragment;

    ToggleWebViewDebuggingListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is read in each CordovaModuleFragment constructor, so a change takes effect
        // when the next fragment is created.
        CordovaModuleFragment.setWebViewDebugging(!CordovaModuleFragment.isWebViewDebugging());

        Logger.debug("DebugFragment", "toggling webview debugging enabled: " + CordovaModuleFragment.isWebViewDebugging());

        // Give user a visual indicator that the action happened
        CharSequence text = CordovaModuleFragment.isWebViewDebugging() ? "Enabled" : "Disabled";
        Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();

        fragment.updateToggleLabels();
    }
}
