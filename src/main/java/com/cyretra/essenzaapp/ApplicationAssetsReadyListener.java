/*
 * Receives asset-readiness results: success posts an AssetsReadyCallback to the application, which
 * calls notifyAssetsReady, while failure is only logged and reported and never reaches the
 * application.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.callbacks.ReadyCallback;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

class ApplicationAssetsReadyListener implements ReadyCallback {

    final EssenzaApplication application;

    ApplicationAssetsReadyListener(EssenzaApplication application) {
        this.application = application;
    }

    @Override
    public void onReady() {
        application.post(new AssetsReadyCallback(this));
    }

    @Override
    public void onError(String message, Throwable throwable) {
        Logger.error("AssetsReadyListener", String.format("Error in onReady. Message: %s", message), throwable);
        // Crash reporting gets a fixed text; the message and throwable go only to the log.
        CrashReportingUtility.reportMessage("Error in AssetsReadyListener");
    }
}
