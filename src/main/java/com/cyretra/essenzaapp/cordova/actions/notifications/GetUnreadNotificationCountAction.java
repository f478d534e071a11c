/*
 * Returns the device's unread notification count from the stored payload as decimal text; for
 * example, 3 becomes "3".
 */
package com.cyretra.essenzaapp.cordova.actions.notifications;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

public class GetUnreadNotificationCountAction extends CordovaAction {

    @Override
    protected void runAction() {

        int unreadNotificationCount = PayloadRepository.getPayload().getDevice().getUnreadNotificationCount();

        setResult(Integer.toString(unreadNotificationCount));
    }
}
