package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

public class OnModuleReadyAction extends SessionAction {

    @Override
    protected void runAction() {
        // A missing flag is false, so the module is shown at once.
        getBridge().onModuleReady(getModuleId(), getArgs().optBoolean(0));
    }
}
