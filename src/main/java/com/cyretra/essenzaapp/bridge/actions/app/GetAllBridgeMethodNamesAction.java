/*
 * Replies with BridgeMethodNames.METHOD_NAMES serialized by Gson as a JSON array string such as
 * ["log","error",...]. As a plain CordovaAction, it runs on the calling thread.
 */
package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.BridgeMethodNames;
import com.cyretra.essenzaapp.bridge.actions.CordovaAction;

import com.google.gson.Gson;

public class GetAllBridgeMethodNamesAction extends CordovaAction {

    @Override
    protected void runAction() {
        Gson gson = new Gson();
        String moduleSettingsString = gson.toJson(BridgeMethodNames.METHOD_NAMES);

        setResult(moduleSettingsString);
    }
}
