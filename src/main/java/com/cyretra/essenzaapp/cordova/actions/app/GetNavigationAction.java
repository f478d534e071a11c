/*
 * Builds navigation entries from the partner client's modules and the current user, then returns
 * the result to the bridge as JSON text.
 */
package com.cyretra.essenzaapp.cordova.actions.app;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItemForModuleBridge;
import com.google.gson.Gson;

public class GetNavigationAction extends CordovaAction {

    @Override
    protected void runAction() {

        setResult(new Gson().toJson(NavigationItemForModuleBridge.getNavigationFromModules(getPartnerClient().getModules(), getApplication().getCurrentUser())));
    }
}
