/*
 * Builds the app's notification from a text and an optional module id. It is used for push
 * messages and for scheduled local notifications. buildNotification first applies the user's
 * enable-notifications preference unless the caller forces it. It then applies the vibrate and
 * ringtone preferences and attaches a content intent from createContentIntent, which opens
 * MainActivity with the module id. It returns null only when notifications are disabled and the
 * call is not forced, so unforced callers must check for null.
 */
package com.cyretra.essenzaapp.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.util.Logger;

import edu.linfield.traditions.R;

public class EssenzaNotificationBuilder {
    public static Notification buildNotification(final String text, final int pcmidToOpen, final Context context, final boolean ignoreUserPreferenceAndForceNotification) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

        if(ignoreUserPreferenceAndForceNotification) {
            Logger.debug(TAG, "ignoreUserPreferenceAndForceNotification is true, ignoring the user preference and building the notification regardless.");
        } else {
            // A preference that was never written counts as enabled; the vibrate preference below
            // defaults the same way.
            final boolean notificationsEnabled = pref.getBoolean(context.getString(R.string.pref_enableNotifications), true);
            if (!notificationsEnabled) {
                Logger.debug(TAG, "Notifications are disabled, exiting buildNotification method returning null.");
                return null;
            }
        }

        // Create the notification's content intents.
        PendingIntent contentIntent = createContentIntent(pcmidToOpen, context);

        // Lights are the base defaults. Auto-cancel dismisses the notification when it is tapped,
        // and the big-text style shows the full text when expanded.
        android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setStyle(new android.support.v4.app.NotificationCompat.BigTextStyle().bigText(text))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setTicker(text)
                .setAutoCancel(true)
                .setContentText(text);

        final boolean vibrateEnabled = pref.getBoolean(context.getString(R.string.pref_notificationVibrate), true);

        if(vibrateEnabled) {
            // setDefaults replaces the earlier flags rather than adding to them, so lights must be
            // listed again or they would be lost.
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        } else {
            notificationBuilder.setVibrate((long[]) null);
        }

        // There are three cases. A missing key leaves the sound as the builder has it, an empty
        // string sets it to null explicitly, and any other value is parsed as a URI.
        final String ringtoneUriString = pref.getString(context.getString(R.string.pref_notificationRingtone), null);
        if(ringtoneUriString != null){
            if(ringtoneUriString.isEmpty()){
                notificationBuilder.setSound((Uri) null);
            } else {
                notificationBuilder.setSound(Uri.parse(ringtoneUriString));
            }
        }

        notificationBuilder.setContentIntent(contentIntent);

        Notification notification = notificationBuilder.build();

        return notification;
    }

    static private PendingIntent createContentIntent(int pcmToOpen, Context context) {
        Intent contentIntent = new Intent(context, MainActivity.class);
        // -1 means no module, so the intent opens MainActivity without the extra. For example, id
        // 42 gives extra 42 and request code 42, while -1 gives request code -1 and no extra.
        if (pcmToOpen != -1) {
            contentIntent.putExtra(NOTIFICATION_INTENT_ACTION_OPEN_MODULE_KEY, pcmToOpen);
        }
        // The action is set in both cases and reuses the extra key string as its value.
        // FLAG_UPDATE_CURRENT replaces the extras of any existing PendingIntent that has the same
        // request code.
        contentIntent.setAction(NOTIFICATION_INTENT_ACTION_OPEN_MODULE_KEY);
        // The module id as request code gives each module its own PendingIntent, so an older
        // notification still opens its own module.
        return PendingIntent.getActivity(context, pcmToOpen, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private static final String TAG = "Esseza.EssenzaNotificationBuilder";

    public static final String NOTIFICATION_INTENT_ACTION_OPEN_MODULE_KEY = "NOTIFICATION_INTENT_ACTION_OPEN_MODULE_KEY";
}
