/*
 * Relays module readiness to the main activity. A module download error shows the payload error
 * dialog and is also logged.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.callbacks.ReadyCallback;
import com.cyretra.essenzaapp.util.Logger;

/*package*/ class ModuleReadyListener implements ReadyCallback {
    final MainActivity activity;
    ModuleReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message, Throwable cause) {
        activity.showPayloadErrorDialog();
        Logger.error("ModuleReadyListener", "Error downloading module files. Message: " + message, cause);
    }

    @Override
    public void onReady() {
        Logger.debug("ModuleReadyListener", "In ModuleReadyListener onReady...");

        // The activity re-evaluates its state, as it does for asset readiness.
        activity.onStateChanged();
    }
}
