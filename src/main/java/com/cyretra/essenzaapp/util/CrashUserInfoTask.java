/*
 * Runnable started on its own thread by CrashReportingUtility.setCrashUser. It passes the user's
 * name, id and roles as keyed values to the static calls below. Once the payload is ready, it also
 * passes the device unique id and the partner client id.
 */
package com.cyretra.essenzaapp.util;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.User;

final class CrashUserInfoTask implements Runnable {

    final User user;

    CrashUserInfoTask(User currentUser) {

        this.user = currentUser;
    }

    @Override
    public void run() {

        // A null user skips only the user keys; the payload values are still sent if the payload
        // is ready.
        if (user != null) {

            com.d.a.a_2.a("UserName", user.getName());
            com.d.a.a_2.a("UserId", user.getId());
            com.d.a.a_2.a("UserRoles", user.getRolesString());
        }

        if (PayloadRepository.isPayloadReady()) {

            com.d.a.a_2.a("EssenzaUniqueDeviceId", PayloadRepository.getPayload().getDevice().getEssenzaUniqueId().toString());
            com.d.a.a_2.b(PayloadRepository.getPayload().getDevice().getEssenzaUniqueId().toString());
            com.d.a.a_2.a("PartnerClientId", PayloadRepository.getPayload().getPartnerClient().getID());
        }
    }
}
