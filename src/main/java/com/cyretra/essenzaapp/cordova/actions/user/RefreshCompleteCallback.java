/*
 * A Runnable handed to the user reset; when it runs, it completes the owning RefreshUserAction
 * with the result Success.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

class RefreshCompleteCallback implements Runnable {

    final RefreshUserAction action;

    RefreshCompleteCallback(RefreshUserAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.setResult("Success");
    }
}
