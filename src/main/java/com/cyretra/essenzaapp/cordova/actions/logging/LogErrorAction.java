/*
 * Writes the first bridge argument to the error log under the fixed tag ErrorAction, and returns
 * no result.
 */
package com.cyretra.essenzaapp.cordova.actions.logging;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.util.Logger;

/**
 * Logs a custom error on the device.
 */
public class LogErrorAction extends CordovaAction {

    @Override
    public void runAction() {

        String errorString = getArgs().optString(0);
        boolean breakInDebugger = getArgs().optBoolean(1);

        Logger.error("ErrorAction", errorString);
    }

}
