/*
 * On a click, sends the text that Logger.getLogFileContents returns as plain text through the
 * system share chooser, started from the debug fragment. The text is read at click time, so it
 * reflects the log as it is then.
 */
package com.cyretra.essenzaapp.views;

import android.content.Intent;
import android.view.View;

import com.cyretra.essenzaapp.util.Logger;

/**
 * Shares the saved log text through the system share chooser.
 */
class ShareDebugLogListener implements View.OnClickListener {
    final DebugFragment fragment;

    ShareDebugLogListener(DebugFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, Logger.getLogFileContents());
        fragment.startActivity(Intent.createChooser(intent, "Share debug log"));
    }
}
