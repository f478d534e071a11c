package com.cyretra.essenzaapp.data.models.viewmodels;

/**
 * Told when the walkthrough dialog closes.
 */
public interface IWalkthroughDialogExitListener {

    /**
     * Takes no arguments, so the listener cannot tell how the dialog was closed.
     */
    void onExit();
}
