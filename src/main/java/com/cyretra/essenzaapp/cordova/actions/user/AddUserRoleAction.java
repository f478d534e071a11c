/*
 * Adds the role named in the first argument to the current user through the application. A null or
 * absent argument makes the call do nothing, and no result is set.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

public class AddUserRoleAction extends SessionAction {

    @Override
    public void runAction() {

        if (!getArgs().isNull(0)) {
            addRole();
        }
    }

    private void addRole() {

        String roleId = getArgs().optString(0);
        Logger.debug("AddUserRoleAction", String.format("In addUserRole. role: %s", roleId));
        getApplication().addUserRole(roleId);
    }
}
