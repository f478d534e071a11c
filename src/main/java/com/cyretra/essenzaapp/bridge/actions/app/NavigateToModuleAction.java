package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

public class NavigateToModuleAction extends SessionAction {

    @Override
    protected void runAction() {
        getBridge().navigateToModuleByAlias(getArgs().optString(0));
    }
}
