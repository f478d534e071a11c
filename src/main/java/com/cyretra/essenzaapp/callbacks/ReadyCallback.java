package com.cyretra.essenzaapp.callbacks;

/**
 * Told when a set of downloaded files is ready, or that getting them failed.
 */
public interface ReadyCallback {

    void onReady();

    void onError(String message, Throwable cause);
}
