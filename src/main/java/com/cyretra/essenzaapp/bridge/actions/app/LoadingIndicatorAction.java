/*
 * Shows or hides the loading indicator for the calling module on the UI thread, using the flag the
 * factory fixed at construction.
 */
package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

public class LoadingIndicatorAction extends SessionAction {

    private boolean isVisible;
    public LoadingIndicatorAction(boolean isVisible)
    {
        this.isVisible = isVisible;
    }

    @Override
    protected void runAction() {

        getBridge().setLoadingIndicator(getModuleId(), isVisible);

    }
}
