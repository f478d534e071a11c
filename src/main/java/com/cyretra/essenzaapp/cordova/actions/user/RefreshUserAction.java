/*
 * Resets the current user, and answers Success only once the reset runs its completion callback.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

public class RefreshUserAction extends SessionAction {

    @Override
    public void runAction() {
        getApplication().resetUser(new RefreshCompleteCallback(this));
    }
}
