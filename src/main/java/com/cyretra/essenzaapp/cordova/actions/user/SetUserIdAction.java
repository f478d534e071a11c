/*
 * Sets the current user's ID from the first argument. There is no null check, so an absent
 * argument is passed on as optString's fallback value.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

public class SetUserIdAction extends SessionAction {

    @Override
    protected void runAction() {
        String userId = getArgs().optString(0);
        Logger.debug("SetUserIdAction", String.format("In setUserId. userId: %s", userId));
        getApplication().setUserId(userId);
    }
}
