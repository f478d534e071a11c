/*
 * Answers the bridge call with the app's details, built from the Android context and the current
 * payload's partner client ID, and serialized to JSON text by Gson.
 */
package com.cyretra.essenzaapp.cordova.actions.app;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.ApplicationInfo;
import com.cyretra.essenzaapp.util.AppUtils;
import com.google.gson.Gson;

public class GetApplicationInfoAction extends CordovaAction {

    @Override
    protected void runAction() {
        ApplicationInfo info = ApplicationInfo.get(AppUtils.getAppDetails(getContext()), PayloadRepository.getPayload().getPartnerClient().getID());
        // Each call serializes a fresh snapshot, and nothing is cached between calls.
        setResult(new Gson().toJson(info));
    }
}
