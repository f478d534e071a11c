/*
 * Checks that device calls from a module become Android intents: a share through a chooser, the
 * calendar and contact insert screens, and a barcode scan started for a result. setUp opens Home
 * and module 11 before every test. Robolectric's getNextStartedActivity takes the oldest recorded
 * intent off its queue, so each check uses up the intent it reads and the checks must follow the
 * order of the calls. sharedIntent unwraps the chooser to reach the SEND intent inside it.
 */
package com.cyretra.essenzaapp.views;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.CalendarContract;
import android.provider.ContactsContract;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import edu.linfield.traditions.R;

import static com.cyretra.essenzaapp.views.BridgeCalls.call;
import static com.cyretra.essenzaapp.views.BridgeCalls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share, calendar, contact and barcode calls from a module.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest extends AppTestCase {
    /**
     * Set by setUp; its shadow records the intents each test reads.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppTestSupport.startHome();
        activity.navigateToModuleById(11);
    }

    @Test
    public void shareSendsTextAndPhotoAndTheShareItemUsesTheModuleText() throws Exception {
        run("share", "Look at this", "content://photos/1");
        Intent shared = sharedIntent();
        assertEquals("Look at this", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content://photos/1", shared.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertEquals("image/*", shared.getType());

        // Before setShareText is called, the share menu item uses a default text. After it, the
        // item shares the text the module set.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("Shared from the Traditions app", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));
        run("setShareText", "News of the day");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals("News of the day", sharedIntent().getStringExtra(Intent.EXTRA_TEXT));

        // A null text with an empty photo must start no activity at all.
        run("share", null, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void calendarEventAndContactOpenTheirInsertScreens() throws Exception {
        // The start and end times are ISO strings with different offsets, and the last argument is
        // the all-day flag.
        run("addCalendarEvent", "Concert", "Choir", "Hall", "2026-12-24T18:00:00Z", "2026-12-24T20:00:00-05:00", false);
        Intent event = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        assertEquals("Concert", event.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hall", event.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(new DateTime("2026-12-24T18:00:00Z").getMillis(), event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // An end of 20:00 at offset -05:00 must equal 01:00 UTC on the next day, so the offset is
        // applied when the time is turned into millis.
        assertEquals(new DateTime("2026-12-25T01:00:00Z").getMillis(), event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        // The default of true makes this pass only when the extra is really stored as false.
        assertFalse(event.getBooleanExtra(CalendarContract.Events.ALL_DAY, true));

        // The null last argument must leave the company extra out instead of storing an empty
        // value.
        run("addContact", "Pat Doe", "555-0100", "pat@example.org", null);
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("Pat Doe", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("555-0100", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertFalse(contact.hasExtra(ContactsContract.Intents.Insert.COMPANY));
    }

    @Test
    public void scannedBarcodeReachesTheModule() throws Exception {
        // Registers an activity for the scan action in Robolectric's package manager, so the scan
        // intent has an activity that resolves it.
        Intent scan = new Intent("com.google.zxing.client.android.SCAN");
        scan.addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.google.zxing.client.android";
        scanner.activityInfo.name = "CaptureActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(scan, scanner);

        // run returns a Capture. Its result stays empty until the bridge answers, which here
        // happens only after the activity result comes back.
        BridgeCalls.Capture capture = run("scanBarcode");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", started.intent.getAction());

        Intent result = new Intent();
        result.putExtra("SCAN_RESULT", "9780201633610");
        // Delivers RESULT_OK with a SCAN_RESULT extra to the activity, which hands the code back
        // to the module.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, result);
        assertEquals("9780201633610", capture.result);
    }

    /**
     * Takes the next started intent, asserts it is a chooser, and returns the SEND intent it
     * wraps.
     */
    private Intent sharedIntent() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        return shared;
    }
}
