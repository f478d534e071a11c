/*
 * Cancels a pending local notification alarm by rebuilding the same broadcast PendingIntent that
 * scheduling created and handing it to AlarmManager. The ID from the first argument serves as the
 * request code, so it must match the value returned when the notification was scheduled.
 */
package com.cyretra.essenzaapp.cordova.actions.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.notifications.ScheduledLocalNotificationReceiver;
import com.cyretra.essenzaapp.util.Logger;

import org.apache.cordova.CordovaArgs;

/**
 * Cancels a locally scheduled notification. Searches for a locally scheduled notification
 * based on the notificationId (returned by scheduleLocalNotification) and cancels it.
 */
public class CancelLocalNotificationAction extends CordovaAction {

    @Override
    protected void runAction() {

        // -1 doubles as the missing-ID marker, so a caller who passes -1 is treated the same as
        // one who passes nothing.
        int notificationId = -1;

        CordovaArgs args = getArgs();
        if (!args.isNull(0)) {
            notificationId = args.optInt(0);
        }

        if (notificationId == -1) {
            Logger.error("CancelScheduledLocalNotificationAction", String.format("Invalid or missing notificationId: %s", notificationId));
        } else {
            cancelNotification(notificationId, getContext());
        }
    }

    private void cancelNotification(int notificationId, Context context) {

        Logger.verbose("CancelScheduledLocalNotificationAction", String.format("Cancelling notification with id %s", notificationId));

        // create the intent. Include the notification id so it can uniquely identified.
        Intent intentToFire = new Intent(context, ScheduledLocalNotificationReceiver.class);
        intentToFire.putExtra("ScheduledLocalNotificationReceiver.NOTIFICATION_ID", notificationId);

        // PendingIntent matching compares the request code and the intent's target component, not
        // its extras, so the same ID and receiver class find the scheduled alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Cancelling the PendingIntent itself, as well as the alarm, also drops the system token.
        pendingIntent.cancel();
    }
}
