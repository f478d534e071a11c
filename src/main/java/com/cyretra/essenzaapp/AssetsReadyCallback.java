package com.cyretra.essenzaapp;

/**
 * Runnable posted by AssetsReadyListener2 once assets report ready.
 */
class AssetsReadyCallback implements Runnable {
    final AssetsReadyListener2 listener;

    AssetsReadyCallback(AssetsReadyListener2 assetsreadylistener2) {
        listener = assetsreadylistener2;
    }

    @Override
    public void run() {
        listener.application.notifyAssetsReady();
    }
}
