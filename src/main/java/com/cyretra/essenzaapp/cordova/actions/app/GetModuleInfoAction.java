/*
 * Answers the bridge call with a JSON description of the action's current module, built from its
 * partner client module record by Gson.
 */
package com.cyretra.essenzaapp.cordova.actions.app;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.data.models.core.ModuleInfo;
import com.google.gson.Gson;

/**
 * Returns the ModuleInfo object for the feature.
 */
public class GetModuleInfoAction extends CordovaAction {

    @Override
    protected void runAction() {
        setResult(new Gson().toJson(ModuleInfo.getFromPartnerClientModule(getModule())));
    }
}
