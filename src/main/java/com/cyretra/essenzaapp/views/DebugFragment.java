/*
 * Debug screen fragment that shows the Logger's log file and wires buttons to small listener
 * classes. The buttons refresh, clear and share the log, toggle console logging, log saving and
 * web view debugging, show or hide the control panel, and reset the user. The listeners call back
 * into refreshDebugOutput, clearDebugLog and updateToggleLabels, so the text and labels follow the
 * current flags.
 */
package com.cyretra.essenzaapp.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyretra.essenzaapp.util.Logger;

import edu.linfield.traditions.R;

public class DebugFragment extends Fragment {

    /**
     * Stays null until onCreateView runs; refreshDebugOutput checks for that.
     */
    private TextView debugOutput;
    /**
     * The toggle buttons are fields because updateToggleLabels relabels them after each toggle.
     * That method therefore needs onCreateView to have run first.
     */
    private Button toggleConsoleLogsButton;
    private Button toggleWebViewDebuggingButton;
    private Button toggleSaveLogsButton;

    public DebugFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_debug, container, false);

        // Find all the views
        debugOutput = (TextView) rootView.findViewById(R.id.debug_output);

        Button refreshDebugLogButton = (Button) rootView.findViewById(R.id.refresh_debug_log_button);
        Button clearDebugLogButton = (Button) rootView.findViewById(R.id.clear_debug_log_button);
        Button shareDebugLogButton = (Button) rootView.findViewById(R.id.share_debug_log_button);
        toggleConsoleLogsButton = (Button) rootView.findViewById(R.id.toggle_console_logs_button);
        toggleWebViewDebuggingButton = (Button) rootView.findViewById(R.id.toggle_webview_debugging_button);
        Button toggleControlsButton = (Button) rootView.findViewById(R.id.toggle_controls_button);
        toggleSaveLogsButton = (Button) rootView.findViewById(R.id.toggle_save_logs_button);

        // Final so it can be handed to the controls listener, which flips this container's
        // visibility.
        final View debugControlsContainer = rootView.findViewById(R.id.debug_controls_container);

        Button clearUserAuthButton = (Button) rootView.findViewById(R.id.clear_user_auth_button);

        // Populate the debug log
        refreshDebugOutput();

        // Set the toggle button labels
        updateToggleLabels();

        refreshDebugLogButton.setOnClickListener(new RefreshDebugLogListener(this));

        clearDebugLogButton.setOnClickListener(new ClearDebugLogListener(this));

        shareDebugLogButton.setOnClickListener(new ShareDebugLogListener(this));

        toggleConsoleLogsButton.setOnClickListener(new ToggleConsoleLogsListener(this));

        toggleWebViewDebuggingButton.setOnClickListener(new ToggleWebViewDebuggingListener(this));

        toggleSaveLogsButton.setOnClickListener(new ToggleSaveLogsListener(this));

        toggleControlsButton.setOnClickListener(new ToggleControlsListener(this, debugControlsContainer));

        clearUserAuthButton.setOnClickListener(new ClearUserAuthListener(this));

        return rootView;
    }

    final void refreshDebugOutput() {
        if (debugOutput != null) {
            // Shows the whole log file each time rather than appending new lines.
            debugOutput.setText(Logger.getLogFileContents());
        }
    }

    final void clearDebugLog() {
        // After deletion the text view would be stale, so it is reloaded from the log.
        Logger.deleteLogFile();
        refreshDebugOutput();
    }

    final void updateToggleLabels() {
        toggleConsoleLogsButton.setText(String.format("%s Console Logs", Logger.isEnabled() ? "Disable" : "Enable"));
        toggleWebViewDebuggingButton.setText(String.format("%s Webview Debugging", CordovaModuleFragment.isWebViewDebugging() ? "Disable" : "Enable"));
        toggleSaveLogsButton.setText(String.format("%s Save Logs For Debug", Logger.isSaveLogsEnabled() ? "Disable" : "Enable"));
    }
}
