package com.cyretra.essenzaapp.views;

import android.view.KeyEvent;
import android.view.View;

import com.cyretra.essenzaapp.util.Logger;

/**
 * Sends back presses to the activity once the web view has no history left.
 */
class BackButtonListener implements View.OnKeyListener {
    final CordovaModuleFragment fragment;

    BackButtonListener(CordovaModuleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Decide what to do based on this webview's history
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK))
        {
            // When history exists the key is left unhandled so the web view can navigate back
            // itself.
            if (!fragment.webView.canGoBack()) {
                // We are at the first page of this webview, pass the back control up to the activity.
                Logger.debug("Brightpath.CordovaModuleFragment", "Back button pressed. Start of webView history, passing the back button event to the activity.");
                // Returning true consumes the event so the activity does not also receive it.
                fragment.getActivity().onBackPressed();
                return true;
            }
        }

        // Otherwise the key is not handled here.
        return false;
    }
}
