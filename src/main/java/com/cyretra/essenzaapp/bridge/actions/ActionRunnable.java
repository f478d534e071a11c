/*
 * Wraps a SessionAction so runOnUiThread can call its runAction on the UI thread.
 */
package com.cyretra.essenzaapp.bridge.actions;

class ActionRunnable implements Runnable {
    final SessionAction action;

    ActionRunnable(SessionAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.runAction();
    }
}
