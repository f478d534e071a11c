/*
 * Module counterpart of the asset readiness listener; onError logs the message with its throwable
 * and sends a fixed text to crash reporting, leaving the application itself unaware of the
 * failure.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.callbacks.ReadyCallback;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/**
 * Readiness callback for modules; success is forwarded via post to the module readiness callback.
 */
class ApplicationModuleReadyListener implements ReadyCallback {

    final EssenzaApplication application;

    ApplicationModuleReadyListener(EssenzaApplication application) {
        this.application = application;
    }

    @Override
    public void onError(String message, Throwable throwable) {
        Logger.error("ModuleReadyListener", String.format("Error in onReady. Message: %s", message), throwable);
        // The caller's message is not included in the crash report.
        CrashReportingUtility.reportMessage("Error in ModuleReadyListener");
    }

    @Override
    public void onReady() {
        application.post(new ModuleReadyCallback(this));
    }
}
