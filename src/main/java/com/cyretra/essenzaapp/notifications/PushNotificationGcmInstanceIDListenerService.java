package com.cyretra.essenzaapp.notifications;

import android.content.Intent;

import com.cyretra.essenzaapp.util.Logger;
import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Started by the instance ID service when the token changes; hands the work to the registration
 * service so a new token is fetched and passed on.
 */
public class PushNotificationGcmInstanceIDListenerService extends InstanceIDListenerService {
    @Override
    public void onTokenRefresh() {
        Logger.verbose("PushNotificationGcmInstanceIDListenerService", "In onTokenRefresh, about to call the reg service");
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).
        Intent intent = new Intent(this, PushNotificationGcmRegistrationIntentService.class);
        startService(intent);
    }
}
