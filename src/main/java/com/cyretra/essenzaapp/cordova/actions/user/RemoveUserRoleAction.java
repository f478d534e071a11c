/*
 * Removes the role named in the first argument from the current user through the application. A
 * null or absent argument does nothing, and no result is set.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

public class RemoveUserRoleAction extends SessionAction {

    @Override
    protected void runAction() {

        if (!getArgs().isNull(0)) {
            removeRole();
        }
    }

    private void removeRole() {

        String roleId = getArgs().optString(0);
        Logger.debug("RemoveUserRoleAction", String.format("In removeUserRole. role: %s", roleId));
        getApplication().removeUserRole(roleId);
    }
}
