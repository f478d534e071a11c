package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.google.a.k;

public class GetUserRolesAction extends CordovaAction {

    @Override
    protected void runAction() {
        // Roles are returned as a JSON array.
        setResult(new k().a(getApplication().getUser().getRolesArray()));
    }
}
