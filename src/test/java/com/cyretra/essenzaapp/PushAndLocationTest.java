/*
 * Runs the push and location flows against the local API server with Robolectric. runService runs
 * IntentService work on a separate thread while settle keeps the main looper going, so network
 * replies posted back to the main thread are handled. Each test first starts MainActivity and
 * waits until Home is ready. Checks then read what the server recorded per device, keyed by the
 * unique id from PayloadRepository. The location consent dialog is found as the latest shown alert
 * dialog whose message starts with a fixed question.
 */
package com.cyretra.essenzaapp;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.location.LocationUpdateHandler;
import com.cyretra.essenzaapp.notifications.EssenzaNotificationBuilder;
import com.cyretra.essenzaapp.notifications.PushNotificationGcmInstanceIDListenerService;
import com.cyretra.essenzaapp.notifications.PushNotificationGcmListenerService;
import com.cyretra.essenzaapp.notifications.PushNotificationGcmRegistrationIntentService;
import com.cyretra.essenzaapp.util.FragmentUtility;
import com.google.android.gms.iid.InstanceID;
import com.google.android.gms.location.LocationServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import edu.linfield.traditions.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push token reaches the API, push messages show notifications, and with
 * consent and permission the device's location is posted to the API.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndLocationTest extends AppTestCase {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Test
    public void pushTokenReachesTheApiAndIsRenewedOnRefresh() throws Exception {
        start();
        String euid = PayloadRepository.getUniqueId();
        // Starting the app queues a start of the registration service, which Robolectric records
        // without running. The test takes that intent and runs the service itself.
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PushNotificationGcmRegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        runService(PushNotificationGcmRegistrationIntentService.class, registration);
        assertTrue(AppTestSupport.settle(() -> api.device(euid).has("NotificationDeviceToken"), 10000));
        String token = api.device(euid).get("NotificationDeviceToken").getAsString();
        // The token must also reach the device held in the payload, which happens after the server
        // replies, so it is waited for separately.
        assertTrue(AppTestSupport.settle(() -> token.equals(PayloadRepository.getPayload().getDevice().getNotificationDeviceToken()), 5000));

        // An unchanged token is not sent again.
        int requests = api.requests().size();
        runService(PushNotificationGcmRegistrationIntentService.class, registration);
        // The short settle gives any request time to arrive before the count is compared; it shows
        // absence only within those 300 ms.
        AppTestSupport.settle(300);
        assertEquals(requests, api.requests().size());

        // Refreshing the instance id yields a new token. The listener service then queues a fresh
        // registration run, whose intent is taken and run like the first.
        InstanceID.getInstance(activity).refresh();
        Robolectric.buildService(PushNotificationGcmInstanceIDListenerService.class).create().startCommand(0, 1);
        runService(PushNotificationGcmRegistrationIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(AppTestSupport.settle(() -> !token.equals(api.device(euid).get("NotificationDeviceToken").getAsString()), 10000));
    }

    @Test
    public void tokenIsNotSentInSandboxMode() throws Exception {
        start();
        // Sandbox login with the code "demo" switches the partner client. The payload must be
        // ready and marked changed before registration runs.
        PayloadRepository.loginSandbox("demo");
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady() && PayloadRepository.isPartnerClientChanged(), 10000));
        runService(PushNotificationGcmRegistrationIntentService.class, new Intent(activity, PushNotificationGcmRegistrationIntentService.class));
        AppTestSupport.settle(500);
        for (String request : api.requests()) {
            // Every request recorded in this test is checked, not only those made after the
            // service ran.
            assertFalse(request, request.contains("deviceToken="));
        }
    }

    @Test
    public void pushMessageShowsNotificationThatOpensItsModule() {
        start();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // Without "o" the notification opens no module.
        Robolectric.buildService(PushNotificationGcmListenerService.class, push("Hello", null)).create().startCommand(0, 1);
        // Both pushes are read back under notification id 1. The saved intent inside the pending
        // intent is what a tap on the notification would deliver.
        Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
        assertFalse(open.hasExtra(EssenzaNotificationBuilder.NOTIFICATION_INTENT_ACTION_OPEN_MODULE_KEY));
        // newIntent delivers the intent to the running activity as a tap would, and Home must stay
        // shown.
        controller.newIntent(open);
        assertTrue(FragmentUtility.isHomeFragment());

        Robolectric.buildService(PushNotificationGcmListenerService.class, push("New events posted", "12")).create().startCommand(0, 1);
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals("New events posted", shadowOf(notification).getContentText());
        controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        // The "o" value 12 must become the partner client module id of the opened module fragment.
        assertEquals(12, FragmentUtility.getModuleFragment().getPartnerClientModule().getID());
    }

    @Test
    public void locationIsPostedAfterConsentAndPermission() throws Exception {
        start();
        // Accepting consent leads to a permission request first. The null pending intent confirms
        // that no location updates are requested before permission is granted.
        locationPrompt().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.settle(100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        assertNull(LocationServices.FusedLocationApi.getPendingIntent());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Robolectric does not answer the request by itself, so the permissions are granted on the
        // shadow application and the result is passed to the activity by hand, with two grant
        // codes.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(AppTestSupport.settle(() -> LocationServices.FusedLocationApi.getPendingIntent() != null, 5000));

        Location location = new Location("fused");
        location.setLatitude(45.2);
        location.setLongitude(-123.2);
        assertTrue(LocationServices.FusedLocationApi.deliver(location));
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have started since, so started intents are skipped until the location
        // update handler's appears. If none comes, getNextStartedService returns null and the loop
        // fails with a NullPointerException.
        while (!LocationUpdateHandler.class.getName().equals(update.getComponent().getClassName())) {
            update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        runService(LocationUpdateHandler.class, update);
        String euid = PayloadRepository.getUniqueId();
        assertTrue(AppTestSupport.settle(() -> api.location(euid) != null, 10000));
        assertEquals(45.2, api.location(euid).get("lat").getAsDouble(), 0.0001);
    }

    @Test
    public void consentIsAskedOnceAndNoConsentSendsNothing() throws Exception {
        start();
        // After refusing consent and starting a fresh process, the app must neither ask again nor
        // start location updates. The answer therefore has to survive in storage that freshProcess
        // leaves intact.
        locationPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        activity.finish();

        AppTestSupport.freshProcess();
        start();
        assertNull(locationPrompt());
        assertNull(LocationServices.FusedLocationApi.getPendingIntent());
    }

    private void start() {
        controller = AppTestSupport.startMainActivity();
        activity = controller.get();
        // Every test waits until Home shows its tiles before acting.
        assertTrue(AppTestSupport.settleUntilHomeReady(activity));
    }

    private static AlertDialog locationPrompt() {
        // Only the latest dialog is checked, so another dialog shown after the prompt makes this
        // return null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            // The prompt is recognized by the start of its message text, so changing that wording
            // in the app breaks these tests.
            if (message.getText().toString().startsWith("May this app send your location")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    private Intent push(String text, String moduleId) {
        Intent message = new Intent(activity, PushNotificationGcmListenerService.class);
        // "from" and "text" form the push message the listener service reads; "o" is added only
        // when a module id is given.
        message.putExtra("from", "sender");
        message.putExtra("text", text);
        if (moduleId != null) {
            message.putExtra("o", moduleId);
        }
        return message;
    }

    /**
     * Runs an IntentService's work as the system would, on a worker thread, while the main looper
     * keeps delivering responses.
     */
    private static void runService(Class<? extends android.app.IntentService> serviceClass, Intent intent) throws Exception {
        // The service is created but not started, so Robolectric does not run onHandleIntent on
        // the main thread. The test calls it by reflection on a worker thread instead.
        android.app.IntentService service = Robolectric.buildService(serviceClass, intent).create().get();
        // onHandleIntent is protected, so it is looked up on IntentService and made accessible.
        // Invoking it still dispatches to the subclass override.
        java.lang.reflect.Method handle = android.app.IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                handle.invoke(service, intent);
            } catch (Exception e) {
                // An exception thrown here ends only the worker thread. The test notices a failure
                // through its later assertions, not through this exception.
                throw new RuntimeException(e);
            }
        });
        worker.start();
        // The main looper keeps running while the worker waits for API replies. After 15 seconds
        // the test goes on even if the worker is still alive.
        AppTestSupport.settle(() -> !worker.isAlive(), 15000);
    }
}
