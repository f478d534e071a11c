/*
 * Navigates, on the UI thread, to the module id in argument zero; optInt turns a missing or
 * non-numeric value into 0.
 */
package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

public class NavigateToModuleByIdAction extends SessionAction {

    @Override
    protected void runAction() {

        int moduleId = getArgs().optInt(0);

        getBridge().navigateToModuleById(moduleId);
    }
}
