/*
 * Schedules a one-shot local notification. It reads the text, an ISO date string and an optional
 * feature alias, resolves the alias to a partner client module ID, and sets an AlarmManager alarm
 * that broadcasts to ScheduledLocalNotificationReceiver at that time. A new ID is drawn from a
 * counter kept in preferences and returned to the caller as text. CancelLocalNotificationAction
 * needs that ID to rebuild the same PendingIntent, and the receiver finds the values only under
 * these exact extra keys.
 */
package com.cyretra.essenzaapp.cordova.actions.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.notifications.ScheduledLocalNotificationReceiver;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import org.apache.cordova.CordovaArgs;
import org.joda.time.DateTime;

public class ScheduleLocalNotificationAction extends CordovaAction {

    @Override
    protected void runAction() {

        int notificationId;

        CordovaArgs args = getArgs();
        String notificationText = args.optString(0);
        String notificationDateString = args.optString(1);
        String featureAliasToOpen = args.optString(2);

        Logger.debug("AddScheduledLocalNotificationAction", String.format("In runAction with params: Text: %s, DateString: %s, FeatureAliasToOpen: %s", notificationText, notificationDateString, featureAliasToOpen));

        // if a featureAlias is passed, get the PCMId for the PCM that corresponds with that alias. Otherwise default to -1
        int showFeatureOnOpenPartnerClientModuleId = -1;

        // An empty or absent alias leaves -1 as the module ID sent to the receiver; an alias with
        // no matching module also leaves -1, after logging an error.
        if (featureAliasToOpen != null && !featureAliasToOpen.isEmpty()) {
            PartnerClientModule pcm = PayloadRepository.getPayload().getPartnerClient().getPartnerClientModuleByAlias(featureAliasToOpen);

            if (pcm != null) {
                showFeatureOnOpenPartnerClientModuleId = pcm.getID();
            } else {
                Logger.error("AddScheduledLocalNotificationAction", "Did not find feature by alias!");
            }
        }

        // DateTime.parse uses Joda's ISO parser, so a malformed or empty date string throws here,
        // before any ID is drawn or any alarm is set.
        notificationId = scheduleNotification(notificationText, showFeatureOnOpenPartnerClientModuleId, DateTime.parse(notificationDateString), getContext());

        setResult(String.valueOf(notificationId));
    }

    private int scheduleNotification(String notificationText, int showFeatureOnOpenPartnerClientModuleId, DateTime notificationDate, Context context) {

        // get the notificationId
        int notificationId = PreferencesUtility.getInt("AddScheduledLocalNotificationAction.NOTIFICATION_ID_PREFS_KEY", 100);
        // The ID is incremented and then persisted, so with no stored value the first ID is 101,
        // then 102, and so on; successive calls therefore get distinct request codes and do not
        // overwrite each other's alarms.
        notificationId++;
        PreferencesUtility.putInt("AddScheduledLocalNotificationAction.NOTIFICATION_ID_PREFS_KEY", notificationId);

        // create the intent to fire. Give it the id of the notification, text, and PCM id to fire
        Intent intentToFire = new Intent(context, ScheduledLocalNotificationReceiver.class);
        intentToFire.putExtra("ScheduledLocalNotificationReceiver.NOTIFICATION_ID", notificationId);
        intentToFire.putExtra("ScheduledLocalNotificationReceiver.NOTIFICATION_TEXT", notificationText);
        intentToFire.putExtra("ScheduledLocalNotificationReceiver.NOTIFICATION_PCMID_TO_OPEN", showFeatureOnOpenPartnerClientModuleId);

        // create the alarm
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notificationId, intentToFire, PendingIntent.FLAG_UPDATE_CURRENT);

        // The alarm time is in absolute epoch milliseconds, which matches the RTC_WAKEUP clock;
        // that clock uses wall time and wakes the device when the alarm fires.
        long notificationDateMiliseconds = notificationDate.getMillis();

        Logger.verbose("AddScheduledLocalNotificationAction", String.format("Scheduling notification with id %s and date %s (date in milis %s)", notificationId, notificationDate, notificationDateMiliseconds));

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, notificationDateMiliseconds, pendingIntent);

        return notificationId;
    }
}
