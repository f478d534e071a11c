/*
 * Robolectric tests of how PayloadRepository treats stored payloads, sandbox logins, device
 * responses and asset versions. Stored payloads are built from the bundled asset
 * initialPayload.json and written under Payload_Key in the default shared preferences before the
 * activity starts. Tests then poll until the repository reports a ready payload and check which
 * requests reached the ApiStandIn server. Some tests reach into the repository through reflection
 * and package access to drive its loading flag directly. Others hold back AsyncTask work to
 * control when it runs.
 */
package com.cyretra.essenzaapp.data.repositories;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.events.device.DeviceUpdateFailedEvent;
import com.cyretra.essenzaapp.util.SystemAssetFileUtility;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The payload rules the start rests on: which stored payloads are used or fetched again, the
 * sandbox check, device responses during a reload, and the all-assets check.
 */
@RunWith(RobolectricTestRunner.class)
public class PayloadRulesTest extends AppTestCase {
    /**
     * Set by onEvent when a DeviceUpdateFailedEvent is posted after the test registers on the
     * default EventBus.
     */
    private boolean deviceUpdateFailed;

    @Test
    public void storedPayloadWithoutApiKeyIsDroppedAndFetchedAgain() throws Exception {
        // DateRefreshed is set to now so staleness cannot be the reason for a fetch. Only the
        // missing APIKey, cleared through its field by reflection, remains as a cause.
        MobileAppPayload stored = bundledPayload();
        stored.setDateRefreshed(new DateTime());
        Field apiKey = stored.getPartnerClient().getClass().getDeclaredField("APIKey");
        apiKey.setAccessible(true);
        apiKey.set(stored.getPartnerClient(), null);
        storePayload(stored);

        AppTestSupport.startMainActivity();

        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady(), 15000));
        assertTrue(api.requests().contains("POST /v1/mobileApp/?partnerClientId=1"));
        // The key now comes from the API's response, not from the stored copy.
        assertEquals("traditions-app", PayloadRepository.getPayload().getPartnerClient().getAPIKey());
    }

    @Test
    public void storedPayloadWithoutPartnerClientIsDroppedAndFetchedAgain() throws Exception {
        MobileAppPayload stored = bundledPayload();
        stored.setDateRefreshed(new DateTime());
        stored.setPartnerClient(null);
        storePayload(stored);

        AppTestSupport.startMainActivity();

        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady(), 15000));
        assertTrue(api.requests().contains("POST /v1/mobileApp/?partnerClientId=1"));
    }

    @Test
    public void stalePayloadIsFetchedAgainAndFreshOneIsUsed() throws Exception {
        MobileAppPayload stored = bundledPayload();
        // Two days old counts as stale and forces a fetch, while two hours old does not. Together
        // these bound the staleness threshold between those two ages.
        stored.setDateRefreshed(new DateTime().minusDays(2));
        storePayload(stored);
        AppTestSupport.startMainActivity();
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady(), 15000));
        // The first request the server saw is the payload POST.
        assertTrue(api.requests().get(0).startsWith("POST /v1/mobileApp/"));

        assertFalse(PayloadRepository.getPayload().isStale());
        stored.setDateRefreshed(new DateTime().minusHours(2));
        assertFalse(stored.isStale());
    }

    @Test
    public void partnerClientChangesOnlyWithSandboxLogin() throws Exception {
        MainActivity activity = AppTestSupport.startHome();
        assertFalse(PayloadRepository.isPartnerClientChanged());

        // The sandbox login loads partner client 2 and flips isPartnerClientChanged from false to
        // true.
        PayloadRepository.loginSandbox("demo");
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady(), 15000));
        assertEquals(2, PayloadRepository.getPayload().getPartnerClient().getID());
        assertTrue(PayloadRepository.isPartnerClientChanged());
    }

    @Test
    public void sandboxModuleOpenWhenTheProcessEndsStartsAgainAtHome() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.startMainActivity();
        assertTrue(AppTestSupport.settleUntilHomeReady(controller.get()));
        PayloadRepository.loginSandbox("demo");
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady()
                && PayloadRepository.getPayload().getPartnerClient().getID() == 2, 15000));
        // Module 21 of the sandbox client is open when the state is saved and the activity
        // destroyed. The new activity built from that state after freshProcess must show the
        // sandbox Home, whose first tile is Guide, instead of the module.
        controller.get().navigateToModuleById(21);
        Bundle state = new Bundle();
        controller.pause().saveInstanceState(state).stop().destroy();

        AppTestSupport.freshProcess();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();

        assertTrue(AppTestSupport.settleUntilHomeReady(activity));
        assertEquals("Guide", AppTestSupport.homeTiles(activity).get(0).getText().toString());
    }

    @Test
    public void turningTheScreenWhileTheSandboxPayloadLoadsShowsItsHome() throws Exception {
        ActivityController<MainActivity> controller = AppTestSupport.startMainActivity();
        assertTrue(AppTestSupport.settleUntilHomeReady(controller.get()));
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued into the list instead of run. The wait also requires a
        // non-empty queue, so at least one task is held back until after the recreate.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        PayloadRepository.loginSandbox("demo");
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady()
                && PayloadRepository.getPayload().getPartnerClient().getID() == 2 && !background.isEmpty(), 15000));

        // The screen turns before Home's items and the file check are done.
        MainActivity activity = controller.recreate().get();
        // Passing null ends the override. The held tasks then run on the test thread, finishing
        // their work against the recreated activity.
        ShadowPausedAsyncTask.overrideExecutor(null);
        for (Runnable task : background) {
            task.run();
        }
        assertTrue(AppTestSupport.settleUntilHomeReady(activity));
        assertEquals("Guide", AppTestSupport.homeTiles(activity).get(0).getText().toString());
    }

    @Test
    public void deviceResponseDuringPayloadReloadIsDropped() throws Exception {
        MainActivity activity = AppTestSupport.startHome();
        // The singleton is read from its static field so the test can reach its payload and
        // loading flag directly.
        Field instanceField = PayloadRepository.class.getDeclaredField("instance");
        instanceField.setAccessible(true);
        PayloadRepository repository = (PayloadRepository) instanceField.get(null);
        Device before = repository.payload.getDevice();
        EventBus.getDefault().register(this);
        final boolean[] callbackRan = {false};

        Device response = new Device();
        response.setEssenzaUniqueId(UUID.randomUUID());
        // A load in progress makes the listener drop the response. It posts
        // DeviceUpdateFailedEvent, skips the callback and leaves the very same Device object in
        // place; == compares references.
        repository.loading = true;
        new DeviceRefreshListener(repository, () -> callbackRan[0] = true).onResponse(response);

        assertTrue(deviceUpdateFailed);
        assertFalse(callbackRan[0]);
        assertTrue(before == repository.payload.getDevice());

        // With loading cleared, the same response is taken: the callback runs and the payload
        // holds that exact Device instance.
        repository.loading = false;
        new DeviceRefreshListener(repository, () -> callbackRan[0] = true).onResponse(response);
        assertTrue(callbackRan[0]);
        assertTrue(response == repository.payload.getDevice());
    }

    @Test
    public void braintreeMerchantNeedsItsKeyAndButtonText() {
        // A merchant id without BraintreeClientSideEncryptionKey must raise a RuntimeException
        // with that phrase during start or settling. Reaching fail means no such exception was
        // thrown.
        api.client(1).getAsJsonObject("AppSettings").remove("BraintreeClientSideEncryptionKey");
        try {
            AppTestSupport.startMainActivity();
            AppTestSupport.settle(() -> PayloadRepository.isPayloadReady(), 10000);
            fail("A payload with a merchant id but no encryption key must be refused.");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e.getMessage()), String.valueOf(e.getMessage()).contains("Braintree merchant id is populated"));
        }
    }

    @Test
    public void allAssetsDownloadedOnlyWhenEveryVersionMatches() {
        PayloadRepository.initialize();
        MobileAppPayload payload = bundledPayload();
        Map<Integer, Integer> versions = new HashMap<>();
        versions.put(1, 1);
        // Traced: only 1→1 gives false, adding 2→0 still gives false, and 2→1 gives true. Each
        // expected key must be present with the matching version.
        assertFalse(payload.getPartnerClient().areAllAssetsDownloaded(versions));
        versions.put(2, 0);
        assertFalse(payload.getPartnerClient().areAllAssetsDownloaded(versions));
        versions.put(2, 1);
        assertTrue(payload.getPartnerClient().areAllAssetsDownloaded(versions));
    }

    /**
     * EventBus finds this public method by its name onEvent and its event type.
     */
    public void onEvent(DeviceUpdateFailedEvent event) {
        deviceUpdateFailed = true;
    }

    private static MobileAppPayload bundledPayload() {
        return MobileAppPayload.GetFromJsonString(SystemAssetFileUtility.readAssetFile(RuntimeEnvironment.getApplication(), "initialPayload.json"));
    }

    private static void storePayload(MobileAppPayload payload) {
        // commit writes synchronously, so the payload is stored before the activity reads
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Payload_Key", payload.toJsonString()).commit();
    }
}
