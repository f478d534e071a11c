/*
 * Returns the current user's roles array, serialized by Gson to JSON array text.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.google.gson.Gson;

public class GetUserRolesAction extends CordovaAction {

    @Override
    protected void runAction() {
        setResult(new Gson().toJson(getApplication().getCurrentUser().getRolesArray()));
    }
}
