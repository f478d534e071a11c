/*
 * Completes an AddRemoveUserRolesAction with Success once its roles are updated. When the server
 * update was skipped, it first asks the host activity to refresh the device.
 */
package com.cyretra.essenzaapp.cordova.actions.user;

class RolesUpdatedCallback implements Runnable {

    final AddRemoveUserRolesAction action;
    final boolean skipServerUpdate;

    RolesUpdatedCallback(AddRemoveUserRolesAction action, boolean skipServerUpdate) {
        this.action = action;
        this.skipServerUpdate = skipServerUpdate;
    }

    @Override
    public void run() {

        if (skipServerUpdate) {
            action.getActivity().refreshDevice();
        }

        action.setResult("Success");
    }
}
