/*
 * Returns the current user's data, as read from the application, serialized to JSON by Gson.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.google.gson.Gson;

public class GetUserDataAction extends CordovaAction {

    @Override
    protected void runAction() {
        setResult(new Gson().toJson(getApplication().getCurrentUser().getData()));
    }
}
