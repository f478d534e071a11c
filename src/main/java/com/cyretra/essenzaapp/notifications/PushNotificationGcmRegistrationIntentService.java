/*
 * Fetches the instance-ID token for the configured sender with the GCM scope and hands it to
 * PushNotificationDeviceTokenUtility, which saves and syncs it. onHandleIntent runs on the
 * IntentService worker thread, so the blocking fetch and the server send both stay off the main
 * thread.
 */
package com.cyretra.essenzaapp.notifications;

import android.app.IntentService;
import android.content.Intent;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.util.Logger;
import com.google.android.gms.iid.InstanceID;

public class PushNotificationGcmRegistrationIntentService extends IntentService {

    public PushNotificationGcmRegistrationIntentService() {
        super("PushNotificationGcmRegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(BuildConfig.senderId, "GCM", null);

            // Log the token
            Logger.info("PushNotificationGcmRegistrationIntentService", "GCM Registration Token: " + token);

            updateDeviceToken(token);
        } catch (Exception e) {
            // Any failure, including a runtime error from the sync, is logged at debug level and
            // dropped; nothing here retries.
            Logger.debug("PushNotificationGcmRegistrationIntentService", "Failed to complete token refresh", e);
        }
    }

    private void updateDeviceToken(String token){
        PushNotificationDeviceTokenUtility.getInstance().onDeviceTokenUpdate(token);
    }
}
