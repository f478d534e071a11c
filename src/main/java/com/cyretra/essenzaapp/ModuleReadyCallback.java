package com.cyretra.essenzaapp;

/**
 * Runnable posted by ModuleReadyListener2 to move on to asset readiness.
 */
class ModuleReadyCallback implements Runnable {
    final ModuleReadyListener2 listener;

    ModuleReadyCallback(ModuleReadyListener2 moduleReadyListener2) {
        listener = moduleReadyListener2;
    }

    @Override
    public void run() {
        listener.application.notifyAssetsReady();
    }
}
