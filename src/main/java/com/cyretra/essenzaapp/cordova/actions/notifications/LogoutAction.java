/*
 * Zeroes the stored unread notification count, then asks the host activity to log out, and sets no
 * result.
 */
package com.cyretra.essenzaapp.cordova.actions.notifications;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

public class LogoutAction extends SessionAction {

    @Override
    protected void runAction() {
        PayloadRepository.setUnreadCount(0);
        getActivity().logout();
    }
}
