/*
 * Sets the current user's name from the first argument and logs it. There is no null check, so an
 * absent argument is passed on as optString's fallback value.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

public class SetUserNameAction extends SessionAction {

    @Override
    protected void runAction() {
        String userName = getArgs().optString(0);
        Logger.debug("SetUserNameAction", String.format("In setUserName. userName: %s", userName));
        getApplication().setUserName(userName);
    }
}
