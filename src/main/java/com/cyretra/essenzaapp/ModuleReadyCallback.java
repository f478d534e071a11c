package com.cyretra.essenzaapp;

/**
 * Runnable posted by ModuleReadyListener2 once modules report ready.
 */
class ModuleReadyCallback implements Runnable {
    final ModuleReadyListener2 listener;

    ModuleReadyCallback(ModuleReadyListener2 moduleReadyListener2) {
        listener = moduleReadyListener2;
    }

    @Override
    public void run() {
        listener.application.notifyModuleReady();
    }
}
