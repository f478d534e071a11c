/*
 * Robolectric tests of the app's start against the ApiStandIn server held in the api field
 * inherited from AppTestCase. The first test checks Home's tiles and title, the stored file server
 * URL and the roles registered for the device. The second stops the server before start, waits for
 * the payload error dialog, restarts the server on the same port and presses retry. The third
 * changes the client's phone secret on the server so the app's request is refused.
 * payloadErrorDialog finds the error dialog by the start of its message.
 */
package com.cyretra.essenzaapp;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.api.ApiStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start registers the device with the API and shows Home from the payload it gets;
 * an unreachable or refusing API gives the payload error dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestCase {

    @Test
    public void startRegistersDeviceAndShowsHomeFromTheApi() throws Exception {
        MainActivity activity = AppTestSupport.startHome();
        List<String> tiles = new ArrayList<>();
        for (TextView tile : AppTestSupport.homeTiles(activity)) {
            tiles.add(tile.getText().toString());
        }
        assertEquals(Arrays.asList("News", "Events", "Login"), tiles);
        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());

        String essenzaUniqueId = PayloadRepository.getUniqueId();
        assertEquals(api.fileServerUrl(), PayloadRepository.getPayload().getFileServerUrl());
        // The device record is looked up by the unique id the app sent. A newly registered device
        // carries Everyone and Unknown, both on the server and on the app's current user.
        assertEquals("[\"Everyone\",\"Unknown\"]", api.device(essenzaUniqueId).get("RolesArray").toString());
        assertEquals(Arrays.asList("Everyone", "Unknown"), activity.getEssenzaApp().getCurrentUser().getRoleList());
    }

    @Test
    public void unreachableApiShowsErrorDialogAndRetryAsksAgain() throws Exception {
        // The API setting points at the stand-in's port, closed while the app starts.
        int port = new java.net.URL(api.apiBaseUrl()).getPort();
        // The port is read before stopping, so a new server can later listen on exactly the port
        // the app still calls.
        api.stop();
        MainActivity activity = AppTestSupport.startMainActivity().get();

        // The assertion fails if the error dialog has not appeared within the 15000 limit.
        assertTrue(AppTestSupport.settle(() -> payloadErrorDialog() != null, 15000));
        assertTrue(PayloadRepository.hasPayloadError());

        // Same data directory and same port, so the retry reaches a server like the one that was
        // stopped.
        api = new ApiStandIn(new File("stubs/api/data")).start(port);
        payloadErrorDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady(), 15000));
        assertTrue(api.requests().contains("POST /v1/mobileApp/?partnerClientId=1"));
        // After a successful retry, the activity no longer records an error dialog as shown.
        assertFalse(activity.errorDialogShown);
    }

    @Test
    public void wrongCredentialsShowErrorDialog() throws Exception {
        // Client 1's APIPhoneSecret on the server no longer matches what the app sends, so
        // registration is refused and no payload becomes ready.
        api.client(1).getAsJsonObject("PartnerClient").addProperty("APIPhoneSecret", "another-secret");
        AppTestSupport.startMainActivity();

        assertTrue(AppTestSupport.settle(() -> payloadErrorDialog() != null, 15000));
        assertFalse(PayloadRepository.isPayloadReady());
    }

    private static AlertDialog payloadErrorDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            TextView message = (TextView) dialog.findViewById(android.R.id.message);
            // Only an alert whose message starts with the payload error text counts. Any other
            // dialog gives null, so a caller polling for it keeps waiting.
            if (message != null && message.getText().toString().startsWith("The content could not be loaded")) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
