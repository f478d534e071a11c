/*
 * Stores one key and value in the current user's data, then asks the host activity to refresh the
 * device. A null key is only logged.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

public class SetUserDataAction extends SessionAction {

    @Override
    protected void runAction() {

        if (getArgs().isNull(0)) {
            Logger.error("SetUserDataAction", "Error: setUserData called with a null key.");
        } else {

            String key = getArgs().optString(0);
            String value = null;

            // A null or absent value is passed as Java null rather than as text; for example,
            // ["color", null] passes key color with a null value.
            if (!getArgs().isNull(1)) {
                value = getArgs().optString(1);
            }

            Logger.debug("SetUserDataAction", String.format("In setUserData. key: %s, value: %s", key, value));
            getApplication().setUserData(key, value);
            getActivity().refreshDevice();
        }
    }
}
