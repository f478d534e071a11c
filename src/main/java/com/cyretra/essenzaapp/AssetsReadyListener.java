/*
 * Relays asset readiness to the main activity, which then re-evaluates its state. Asset errors are
 * only logged, and the activity is not told about them.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.callbacks.ReadyCallback;
import com.cyretra.essenzaapp.util.Logger;

/*package*/ class AssetsReadyListener implements ReadyCallback {
    final MainActivity activity;
    AssetsReadyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReady() {
        Logger.debug("AssetsReadyListener", "In AssetsReadyListener onReady...");

        // Same reaction as the module listener, so the activity re-checks whichever part finished.
        activity.onStateChanged();
    }

    @Override
    public void onError(String message, Throwable cause) {
        Logger.error("AssetsReadyListener", "Error getting assets. Message: " + message, cause);
    }
}
