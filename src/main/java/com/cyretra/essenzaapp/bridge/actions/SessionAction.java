package com.cyretra.essenzaapp.bridge.actions;

// Runs the action on the UI thread.
public abstract class SessionAction extends CordovaAction {

    /**
     * Queues the action on the activity's UI thread. If already on the UI thread, Android runs it
     * immediately, otherwise execute returns before runAction has run.
     */
    @Override
    public void execute() {
        ActionRunnable runnable = new ActionRunnable(this);
        getActivity().runOnUiThread(runnable);
    }
}
