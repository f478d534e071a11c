/*
 * Tests the drawer items by picking each one through AppTestSupport.pickDrawerItem, then checking
 * the fragment, dialog, preference or server request it leads to. Most tests begin with start(),
 * which opens Home and dismisses the first-run location prompt. The screen-turn test drives its
 * own ActivityController instead, so it can recreate the activity. Effects on the server are read
 * from api.requests(), the request log in order, and from api.device(). latestAlertDialog returns
 * null unless the newest dialog is an AlertDialog that is still showing.
 */
package com.cyretra.essenzaapp.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.util.FragmentUtility;
import com.cyretra.essenzaapp.util.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import edu.linfield.traditions.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The drawer's Refresh, Settings, Logout, Help, About and Debug items, picked in the drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestCase {
    /**
     * Set by start() or, in the screen-turn test, by the controller. It is replaced after a
     * recreate.
     */
    private MainActivity activity;

    @Test
    public void refreshAndSettings() {
        start();
        // Counts the requests so far, so the wait below only looks at requests made after Refresh
        // is picked.
        int requests = api.requests().size();
        AppTestSupport.pickDrawerItem(activity, "Refresh");
        // The refresh is done only when a payload POST for partner client 1 was made and the
        // payload is ready again.
        assertTrue(AppTestSupport.settle(() -> api.requests().subList(requests, api.requests().size())
                .contains("POST /v1/mobileApp/?partnerClientId=1") && PayloadRepository.isPayloadReady(), 10000));

        // A tone saved earlier and removed since leaves the ringtone without a summary.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_notificationRingtone), "content://media/internal/audio/media/999").commit();
        // Settings replaces the content with a NotificationSettingsFragment, which is read as the
        // content fragment.
        AppTestSupport.pickDrawerItem(activity, "Settings");
        NotificationSettingsFragment settings = (NotificationSettingsFragment) FragmentUtility.getContentFragment();
        assertNull(settings.findPreference(activity.getString(R.string.pref_notificationRingtone)).getSummary());
        Preference notifications = settings.findPreference(activity.getString(R.string.pref_enableNotifications));
        // One click turns notifications off. The read defaults to true, so this passes only if
        // false was stored.
        notifications.performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(activity.getString(R.string.pref_enableNotifications), true));
        // With the default settings the location preference is present; compare the test below,
        // where it is gone.
        assertNotNull(settings.findPreference(activity.getString(R.string.pref_sendLocationToApi)));

        Preference ringtone = settings.findPreference(activity.getString(R.string.pref_notificationRingtone));
        // Clicking the ringtone preference starts the system ringtone picker for a result.
        settings.onPreferenceTreeClick(ringtone);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        // A result with no tone picked is stored as an empty string and shown as "Silent".
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getString(R.string.pref_notificationRingtone), null));
        assertEquals("Silent", ringtone.getSummary().toString());
    }

    @Test
    public void locationSettingsHiddenWhenGpsIsNotAllowed() {
        // The setting is changed before start(), so the app sees it from its first payload.
        api.client(1).getAsJsonObject("AppSettings").addProperty("AllowOfflineGPS", false);
        start();
        AppTestSupport.pickDrawerItem(activity, "Settings");
        NotificationSettingsFragment settings = (NotificationSettingsFragment) FragmentUtility.getContentFragment();
        assertNull(settings.findPreference(activity.getString(R.string.pref_sendLocationToApi)));
    }

    @Test
    public void logoutShowsForALoggedInUserAndLogsOut() {
        start();
        // The starting user has no Logout item.
        assertFalse(AppTestSupport.drawerItems(activity).contains("Logout"));
        // The wait ends once "Unknown" has left the current user's role list.
        activity.getEssenzaApp().updateRoles(Arrays.asList("Student"), Arrays.asList("Unknown"), false, null);
        assertTrue(AppTestSupport.settle(() -> !activity.getEssenzaApp().getCurrentUser().getRoleList().contains("Unknown"), 10000));
        // The drawer is rebuilt for the new roles, and Logout then takes the place of Login.
        activity.syncDrawerState();
        assertTrue(AppTestSupport.settle(() -> AppTestSupport.drawerItems(activity).contains("Logout"), 5000));
        assertFalse(AppTestSupport.drawerItems(activity).contains("Login"));

        AppTestSupport.pickDrawerItem(activity, "Logout");
        // Logout first asks for confirmation, and the positive button gives it.
        latestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppTestSupport.settle(() -> !AppTestSupport.drawerItems(activity).contains("Logout"), 10000));
        assertTrue(FragmentUtility.isHomeFragment());
        // After logout the server holds exactly "Everyone" and "Unknown" for the device, in that
        // order.
        assertEquals("[\"Everyone\",\"Unknown\"]", api.device(PayloadRepository.getUniqueId()).get("RolesArray").toString());

        // Without a login module there is no logout, whatever the roles.
        PayloadRepository.getPayload().getPartnerClient().getModules().remove(2);
        activity.getEssenzaApp().getCurrentUser().setRoleList(Arrays.asList("Everyone", "Student"));
        // Builds the drawer items straight from the module list and the user, without the drawer
        // view.
        assertFalse(names(NavigationItem.getDrawerNavigationFromModuleList(PayloadRepository.getPayload().getPartnerClient().getModules(),
                activity.getEssenzaApp().getCurrentUser(), activity)).contains("Logout"));
    }

    @Test
    public void turningTheScreenWhileTheDrawerReloadsKeepsTheDrawer() {
        // The controller is kept so the activity can be recreated below.
        ActivityController<MainActivity> controller = AppTestSupport.startMainActivity();
        activity = controller.get();
        assertTrue(AppTestSupport.settleUntilHomeReady(activity));
        AppTestSupport.pickDrawerItem(activity, "About");
        List<Runnable> background = new ArrayList<>();
        // From here on, AsyncTask work is collected in background instead of run. The drawer
        // reload that the long press starts therefore stays pending until after the recreate.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ((ViewGroup) latestAlertDialog().findViewById(R.id.custom)).getChildAt(0).performLongClick();

        // The screen turns before the drawer items are loaded.
        activity = controller.recreate().get();
        // The default executor is restored before the held tasks run, then the tasks run on the
        // test thread against the recreated activity. Debug must still appear in the new
        // activity's drawer.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : background) {
            task.run();
        }
        assertTrue(AppTestSupport.settle(() -> AppTestSupport.drawerItems(activity).contains("Debug"), 5000));
    }

    @Test
    public void helpShowsTheWalkthroughPages() {
        start();
        AppTestSupport.pickDrawerItem(activity, "Help");
        // The Help dialog is found by its fragment tag.
        WalkthroughDialogFragment help = (WalkthroughDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Walkthrough_Dialog");
        // Help has two pages. After one Next the last page (index 1) is shown and Next is hidden.
        assertEquals(2, help.pager.getAdapter().getCount());
        help.nextButton.performClick();
        assertEquals(1, help.pager.getCurrentItem());
        assertEquals(View.GONE, help.nextButton.getVisibility());
        help.exitButton.performClick();
        // Gives the dismissal time to take effect before the dialog is checked.
        AppTestSupport.settle(100);
        // Passes when the dialog is gone or no longer showing.
        assertFalse(help.getDialog() != null && help.getDialog().isShowing());
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer_list);
        assertEquals(1, drawer.getCheckedItemPosition());
    }

    @Test
    public void aboutLongPressShowsTheDebugScreen() {
        start();
        // Debug stays hidden until the About text is long-pressed.
        assertFalse(AppTestSupport.drawerItems(activity).contains("Debug"));
        AppTestSupport.pickDrawerItem(activity, "About");
        // The About text is the first child of the dialog's custom container.
        View aboutText = ((ViewGroup) latestAlertDialog().findViewById(R.id.custom)).getChildAt(0);
        assertTrue(((TextView) aboutText).getText().toString().startsWith("Traditions, version 1.0"));
        // The long press turns on the Debug item, and the dialog is closed before the wait for it.
        aboutText.performLongClick();
        latestAlertDialog().dismiss();
        assertTrue(AppTestSupport.settle(() -> AppTestSupport.drawerItems(activity).contains("Debug"), 5000));

        AppTestSupport.pickDrawerItem(activity, "Debug");
        assertTrue(FragmentUtility.isCurrentFragment("Debug_Fragment"));
        View debug = FragmentUtility.getContentFragment().getView();
        Button saveLogs = (Button) debug.findViewById(R.id.toggle_save_logs_button);
        // Turning on saved logs changes the button to its disable label.
        saveLogs.performClick();
        assertEquals("Disable Save Logs For Debug", saveLogs.getText().toString());
        // A logged line must show in the output as "tag: message" once the log is refreshed.
        Logger.debug("DrawerTest", "hello debug log");
        debug.findViewById(R.id.refresh_debug_log_button).performClick();
        TextView output = (TextView) debug.findViewById(R.id.debug_output);
        assertTrue(output.getText().toString().contains("DrawerTest: hello debug log"));

        // Sharing starts a chooser, and the intent inside it carries the log text.
        debug.findViewById(R.id.share_debug_log_button).performClick();
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("hello debug log"));
        // Saved logs are turned off, then cleared, after which the output reports that the log
        // file does not exist.
        saveLogs.performClick();
        debug.findViewById(R.id.clear_debug_log_button).performClick();
        assertEquals("in getLogFileContents: File does not exist.", output.getText().toString());

        Button consoleLogs = (Button) debug.findViewById(R.id.toggle_console_logs_button);
        String consoleLabel = consoleLogs.getText().toString();
        // Each toggle is clicked twice: the first click must change its label, and the second
        // flips the setting back.
        consoleLogs.performClick();
        assertFalse(consoleLabel.equals(consoleLogs.getText().toString()));
        consoleLogs.performClick();
        Button webViewDebugging = (Button) debug.findViewById(R.id.toggle_webview_debugging_button);
        String webViewLabel = webViewDebugging.getText().toString();
        webViewDebugging.performClick();
        assertFalse(webViewLabel.equals(webViewDebugging.getText().toString()));
        webViewDebugging.performClick();
        // Toggling the controls hides their container.
        debug.findViewById(R.id.toggle_controls_button).performClick();
        assertEquals(View.GONE, debug.findViewById(R.id.debug_controls_container).getVisibility());

        // Clearing user auth must post to Devices with clearUserAuth, updateNotificationChannels
        // and this device's unique id in the query.
        debug.findViewById(R.id.clear_user_auth_button).performClick();
        assertTrue(AppTestSupport.settle(() -> api.requests().contains("POST /v1/Devices/?clearUserAuth=true&updateNotificationChannels=true&essenzaUniqueId="
                + PayloadRepository.getUniqueId()), 5000));
    }

    /**
     * Opens Home and answers a first-run location prompt with its negative button, if one is
     * showing.
     */
    private void start() {
        activity = AppTestSupport.startHome();
        // The first-run location prompt is answered first.
        AlertDialog prompt = latestAlertDialog();
        // No prompt may be showing, and then there is nothing to dismiss.
        if (prompt != null) {
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
    }

    /**
     * Returns the newest dialog only when it is a showing AlertDialog, otherwise null.
     */
    private static AlertDialog latestAlertDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null dialog fails the instanceof test, so the call gives null when no dialog was
        // shown.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /**
     * Turns navigation items into their names, so the tests can check for a label with contains.
     */
    private static java.util.List<String> names(java.util.List<NavigationItem> items) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (NavigationItem item : items) {
            names.add(item.getName());
        }
        return names;
    }
}
