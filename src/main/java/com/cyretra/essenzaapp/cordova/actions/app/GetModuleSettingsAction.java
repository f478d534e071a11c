/*
 * Returns, as JSON, the partner client's settings for the current module, looked up by both the
 * module's own ID and its module ID.
 */
package com.cyretra.essenzaapp.cordova.actions.app;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.google.gson.Gson;

public class GetModuleSettingsAction extends CordovaAction {

    @Override
    protected void runAction() {
        setResult(new Gson().toJson(getPartnerClient().getSettingsForPartnerClientModule(getModule().getID(), getModule().getModuleID())));
    }
}
