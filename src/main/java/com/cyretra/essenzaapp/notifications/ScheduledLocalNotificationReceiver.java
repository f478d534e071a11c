/*
 * Shows a locally scheduled notification built from the extras of the broadcast it receives.
 * Senders fill the three public keys below.
 */
package com.cyretra.essenzaapp.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyretra.essenzaapp.util.Logger;

public class ScheduledLocalNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String notificationText = intent.getStringExtra(NOTIFICATION_TEXT);
        final int pcmidToOpen = intent.getIntExtra(NOTIFICATION_PCMID_TO_OPEN, -1);
        // Forced, so the enable-notifications preference is ignored and the builder does not
        // return null here. A missing module id defaults to -1, meaning no module.
        final Notification notif = EssenzaNotificationBuilder.buildNotification(notificationText, pcmidToOpen, context, true);
        // Without an id extra, every such notification uses 99 and replaces the previous one.
        // Distinct ids let several notifications show at once.
        final int notifcationId = intent.getIntExtra(NOTIFICATION_ID, 99);

        Logger.debug(TAG, String.format("About to show scheduled notification with id: %s", notifcationId));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifcationId, notif);
    }

    public static final String NOTIFICATION_ID = "ScheduledLocalNotificationReceiver.NOTIFICATION_ID";
    public static final String NOTIFICATION_TEXT = "ScheduledLocalNotificationReceiver.NOTIFICATION_TEXT";
    public static final String NOTIFICATION_PCMID_TO_OPEN = "ScheduledLocalNotificationReceiver.NOTIFICATION_PCMID_TO_OPEN";

    private static final String TAG = "ScheduledLocalNotificationReceiver";
}
