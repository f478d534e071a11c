/*
 * Returns the current user's ID from the application as the action's text result.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;

public class GetUserIdAction extends CordovaAction {

    @Override
    protected void runAction() {
        setResult(getApplication().getCurrentUser().getId());
    }
}
