package com.cyretra.essenzaapp;

/**
 * Runnable posted by ApplicationAssetsReadyListener once assets report ready.
 */
class AssetsReadyCallback implements Runnable {
    final ApplicationAssetsReadyListener listener;

    AssetsReadyCallback(ApplicationAssetsReadyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.application.notifyAssetsReady();
    }
}
