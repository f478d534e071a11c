/*
 * Passes the app id from argument zero to PayloadRepository.loginSandbox on the UI thread;
 * optString lets a missing argument through without throwing.
 */
package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

public class SandboxAppLoginAction extends SessionAction {

    @Override
    protected void runAction() {
        String appId = getArgs().optString(0);

        PayloadRepository.loginSandbox(appId);
    }
}
