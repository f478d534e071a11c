/*
 * Covers scheduled local notifications, the unread count and the notification-history item. setUp
 * keeps the ActivityController, so a test can hand a new intent to the running activity, then
 * waits for Home and opens module 11. Scheduling is checked in Robolectric's AlarmManager shadow,
 * and firing an alarm must post a notification under the id the bridge returned. The unread count
 * goes from the server to the toolbar badge, and the last test checks that turning notifications
 * off still lets forced ones through.
 */
package com.cyretra.essenzaapp.views;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.notifications.EssenzaNotificationBuilder;
import com.cyretra.essenzaapp.notifications.ScheduledLocalNotificationReceiver;
import com.cyretra.essenzaapp.util.FragmentUtility;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;

import edu.linfield.traditions.R;

import static com.cyretra.essenzaapp.views.BridgeCalls.call;
import static com.cyretra.essenzaapp.views.BridgeCalls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheduled local notifications, the unread count and the notification-history item.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTestCase {
    /**
     * Kept so scheduledNotificationShowsAndOpensItsModule can deliver the notification's intent
     * through newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        controller = AppTestSupport.startMainActivity();
        activity = controller.get();
        // Unlike DrawerTest, the result of this wait is not asserted here.
        AppTestSupport.settleUntilHomeReady(activity);
        activity.navigateToModuleById(11);
    }

    @Test
    public void scheduledNotificationShowsAndOpensItsModule() throws Exception {
        // call returns the bridge's answer as a string, here the notification id. It is parsed to
        // an int later to find the posted notification.
        String id = call("addScheduledLocalNotification", "Concert tonight", "2026-12-24T18:00:00Z", "events");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(new DateTime("2026-12-24T18:00:00Z").getMillis(), alarm.getTriggerAtMs());

        // Firing the alarm runs its receiver, and the short settle lets the notification be
        // posted.
        alarms.fireAlarm(alarm);
        AppTestSupport.settle(100);
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Integer.parseInt(id));
        assertEquals("Concert tonight", shadowOf(notification).getContentText());

        // The notification's saved intent is delivered to the running activity, and the alias
        // "events" must open module 12.
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(12, FragmentUtility.getModuleFragment().getPartnerClientModule().getID());
    }

    @Test
    public void cancelRemovesOnlyTheNamedAlarm() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // An alias that matches no module still schedules an alarm.
        String id = call("addScheduledLocalNotification", "Later", "2026-12-24T18:00:00Z", "no-such-alias");
        Intent fired = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        // Its intent carries -1 as the module id. The read defaults to 0, so the -1 must really be
        // stored.
        assertEquals(-1, fired.getIntExtra(ScheduledLocalNotificationReceiver.NOTIFICATION_PCMID_TO_OPEN, 0));

        // A JSON null id cancels nothing; only the returned id removes the alarm.
        run("cancelScheduledLocalNotification", org.json.JSONObject.NULL);
        assertEquals(1, alarms.getScheduledAlarms().size());
        run("cancelScheduledLocalNotification", Integer.parseInt(id));
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void unreadCountBadgeAndClearing() throws Exception {
        String euid = PayloadRepository.getUniqueId();
        // The count is set on the server and then pulled into the app by refreshDevice.
        api.setUnreadNotificationCount(euid, 3);
        activity.refreshDevice();
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.getPayload().getDevice().getUnreadNotificationCount() == 3, 10000));
        assertEquals("3", call("getUnreadNotificationCount"));
        // A short settle before the toolbar badge is read.
        AppTestSupport.settle(100);
        View actionView = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification_history).getActionView();
        assertEquals("3", ((TextView) actionView.findViewById(R.id.actionbar_notification_history_badge)).getText().toString());
        assertEquals(View.VISIBLE, actionView.findViewById(R.id.actionbar_notification_history_badge_container).getVisibility());

        // Clearing must reach the server, where the device's count drops to 0.
        run("clearUnreadNotificationCount");
        assertTrue(AppTestSupport.settle(() -> api.device(euid).get("UnreadNotificationCount").getAsInt() == 0, 10000));

        // The history item opens the notification-history fragment, which is module 14.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_notification_history));
        assertTrue(FragmentUtility.isNotificationHistoryFragment());
        assertEquals(14, FragmentUtility.getModuleFragment().getPartnerClientModule().getID());
    }

    @Test
    public void notificationsTurnedOffHideOnlyUnforcedOnes() {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.pref_enableNotifications), false).commit();
        // With notifications turned off, the same call returns null when its last argument is
        // false and a notification when it is true.
        assertNull(EssenzaNotificationBuilder.buildNotification("Push", 12, activity, false));
        assertNotNull(EssenzaNotificationBuilder.buildNotification("Scheduled", 12, activity, true));
    }
}
