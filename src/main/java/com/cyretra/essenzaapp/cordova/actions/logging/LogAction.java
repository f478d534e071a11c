/*
 * Writes the first argument to the debug log under a tag built from the second.
 */
package com.cyretra.essenzaapp.cordova.actions.logging;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.util.Logger;

/**
 * Logs the passed string with the corresponding tag.
 */
public class LogAction extends CordovaAction {

    @Override
    protected void runAction() {

        String logString = getArgs().optString(0);
        String tag = getArgs().optString(1);

        // A missing tag, or the text null in any case, falls back to plain LogAction; a tag of
        // "cart" becomes "LogAction - cart".
        if (tag == null || tag.isEmpty() || tag.equalsIgnoreCase("null")) {
            tag = "LogAction";
        } else {
            tag = "LogAction - " + tag;
        }

        Logger.debug(tag, logString);
    }
}
