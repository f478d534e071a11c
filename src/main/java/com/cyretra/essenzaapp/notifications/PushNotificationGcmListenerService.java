/*
 * Turns each incoming push message into a notification. The "text" key becomes the message, and a
 * numeric "o" key becomes the module to open.
 */
package com.cyretra.essenzaapp.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.cyretra.essenzaapp.util.Logger;
import com.google.android.gms.gcm.GcmListenerService;

public class PushNotificationGcmListenerService extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        String notificationText = data.getString("text");
        // "12" gives 12. A missing key makes getString return null, and Integer.parseInt(null)
        // throws NumberFormatException, so that case and "12a" both fall back to -1, meaning no
        // module.
        int pcmidToOpen = parseIntOrDefault(data.getString("o"), -1);
        Logger.debug("PushNotificationGcmListenerService", String.format("In onMessageReceived, text: %s, pcmidToOpen: %d", notificationText, pcmidToOpen));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Not forced, so the user's preference applies and null comes back when notifications are
        // off.
        Notification notification = EssenzaNotificationBuilder.buildNotification(notificationText, pcmidToOpen, this, false);
        if (notification != null) {
            // only 1 notification is shown at a time.
            notificationManager.notify(1,notification);
        }
    }

    private static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
