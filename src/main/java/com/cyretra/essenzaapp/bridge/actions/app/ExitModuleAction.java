package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

public class ExitModuleAction extends SessionAction {

    @Override
    protected void runAction() {
        // Args are the title, the remaining title and whether the module is marked complete.
        getBridge().exitModule(getModuleId(), getArgs().optString(0), getArgs().optString(1), getArgs().optBoolean(2));
    }
}
