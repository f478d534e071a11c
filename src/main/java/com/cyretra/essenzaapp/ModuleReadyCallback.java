package com.cyretra.essenzaapp;

/**
 * Runnable posted by ApplicationModuleReadyListener once modules report ready.
 */
class ModuleReadyCallback implements Runnable {
    final ApplicationModuleReadyListener listener;

    ModuleReadyCallback(ApplicationModuleReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.application.notifyModuleReady();
    }
}
