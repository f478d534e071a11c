/*
 * Robolectric tests of the Essenza bridge that open the News module, id 11, before each test and
 * then act as its page through BridgeCalls. call waits for the result the plugin sends back, while
 * run only executes and settles briefly. The tests cover info and logging calls, user data and
 * roles kept across a restart and synced to the API, navigation, sandbox login and logout, and
 * calls with unknown names or null arguments. onEvent captures a SandboxCodeEmptyException once
 * the test registers on the default EventBus.
 */
package com.cyretra.essenzaapp.views;

import com.cyretra.essenzaapp.AppTestCase;
import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.bridge.actions.BridgeMethodNames;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItemType;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.events.payload.SandboxCodeEmptyException;
import com.cyretra.essenzaapp.util.FragmentUtility;

import org.apache.cordova.CordovaArgs;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import de.greenrobot.event.EventBus;
import edu.linfield.traditions.R;

import static com.cyretra.essenzaapp.views.BridgeCalls.call;
import static com.cyretra.essenzaapp.views.BridgeCalls.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Bridge calls made as the module's page makes them, through the plugin that
 * Cordova created for the open module.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest extends AppTestCase {
    private MainActivity activity;
    /**
     * Set by onEvent only after the test registers on the EventBus.
     */
    private SandboxCodeEmptyException sandboxFailure;

    @Before
    public void setUp() throws Exception {
        startAndOpenNews();
    }

    @Test
    public void infoAndLoggingCalls() throws Exception {
        // 11 is the News module's id and 1 is the default partner client.
        assertEquals(11, new JSONObject(call("getModuleInfo")).getInt("PartnerClientModuleId"));
        assertEquals(1, new JSONObject(call("getApplicationInfo")).getInt("PartnerClientId"));
        assertEquals("Campus news", new JSONObject(call("getAllMetadata")).getString("FeedTitle"));
        assertEquals(PayloadRepository.getUniqueId(), call("getEssenzaUniqueId"));
        assertEquals("News", new JSONArray(call("getNavigation")).getJSONObject(0).getString("Name"));
        // The bridge reports exactly as many method names as BridgeMethodNames lists.
        assertEquals(BridgeMethodNames.METHOD_NAMES.length, new JSONArray(call("getAllBridgeMethodNames")).length());

        // The arguments are category, action and properties. The analytics key joins category and
        // action as "Home - Tap", and the properties arrive under segmentation.
        run("track", "Home", "Tap", new JSONObject().put("Source", "test"));
        JSONObject event = AppTestSupport.lastAnalyticsEvent();
        assertEquals("Home - Tap", event.getString("key"));
        assertEquals("test", event.getJSONObject("segmentation").getString("Source"));
        // Without a properties object, or with number and boolean values, the event is still recorded.
        run("track", "Home", "Open");
        assertEquals("Home - Open", AppTestSupport.lastAnalyticsEvent().getString("key"));
        run("track", "Home", "Rate", new JSONObject().put("Stars", 5).put("Shared", true));
        event = AppTestSupport.lastAnalyticsEvent().getJSONObject("segmentation");
        // Number and boolean properties are recorded as the strings "5" and "true".
        assertEquals("5", event.getString("Stars"));
        assertEquals("true", event.getString("Shared"));

        run("log", "hello from the module", "Map");
        run("error", "module failed", false);
        // The expected log formats are "LogAction - <tag> - <message>" and "ErrorAction -
        // <message>".
        assertTrue(com.d.a.a_2.logs.contains("LogAction - Map - hello from the module"));
        assertTrue(com.d.a.a_2.logs.contains("ErrorAction - module failed"));
    }

    @Test
    public void userCallsPersistAndReachTheApi() throws Exception {
        run("setUserId", "u-42");
        run("setUserName", "Pat");
        run("setUserData", "house", "north");
        assertEquals("u-42", call("getUserId"));
        assertEquals("Pat", call("getUserName"));

        // A restart keeps the user.
        activity.finish();
        // The restart and reopening of News show that the user id and data outlive the process.
        AppTestSupport.freshProcess();
        startAndOpenNews();
        assertEquals("u-42", call("getUserId"));
        assertEquals("north", new JSONObject(call("getUserData")).getString("house"));

        String euid = PayloadRepository.getUniqueId();
        run("addUserRole", "Student");
        // Role changes reach the API asynchronously, so the roles are polled for up to 10000.
        assertTrue(AppTestSupport.settle(() -> userRoles().contains("Student"), 10000));
        assertTrue(api.device(euid).get("RolesArray").toString().contains("Student"));
        run("removeUserRole", "Student");
        assertTrue(AppTestSupport.settle(() -> !userRoles().contains("Student"), 10000));

        assertEquals("Success", call("addRemoveUserRoles", new JSONArray().put("Staff"), new JSONArray().put("Everyone").put("Unknown")));
        // The expected list keeps Everyone, adds Staff and drops Unknown.
        assertEquals(Arrays.asList("Everyone", "Staff"), userRoles());

        // clearUserAuth resets the user and the device's roles on the API.
        assertEquals("Success", call("clearUserAuth"));
        // The reset returns the roles to Everyone and Unknown, both locally and on the device
        // record, and clears the user id.
        assertEquals(Arrays.asList("Everyone", "Unknown"), userRoles());
        assertEquals("[\"Everyone\",\"Unknown\"]", api.device(euid).get("RolesArray").toString());
        assertNull(call("getUserId"));
    }

    @Test
    public void navigationCalls() throws Exception {
        CordovaModuleFragment news = FragmentUtility.getModuleFragment();
        run("showLoadingIndicator");
        assertEquals(android.view.View.VISIBLE, news.getView().findViewById(R.id.module_loading).getVisibility());
        // onModuleReady hides the loading view and marks module 11's loading state finished.
        run("onModuleReady");
        assertEquals(android.view.View.GONE, news.getView().findViewById(R.id.module_loading).getVisibility());
        assertTrue(ViewModelRegistry.getLoadingState(11).hasFinishedLoading());

        // Navigating by the name "events" opens module 12, by id opens 13, and exitModule returns
        // to Home.
        run("navigateToModule", "events");
        assertEquals(12, FragmentUtility.getModuleFragment().getPartnerClientModule().getID());
        run("navigateToModuleById", 13);
        assertEquals(13, FragmentUtility.getModuleFragment().getPartnerClientModule().getID());
        run("exitModule");
        assertTrue(FragmentUtility.isHomeFragment());
    }

    @Test
    public void sandboxLoginAndLogout() throws Exception {
        run("sandboxAppLogin", "demo");
        // The wait needs both the ready payload and the Sandbox logout drawer entry before Home is
        // checked.
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady()
                && AppTestSupport.drawerItems(activity).contains("Sandbox logout"), 15000));
        assertEquals(2, PayloadRepository.getPayload().getPartnerClient().getID());
        assertTrue(AppTestSupport.settleUntilHomeReady(activity));
        assertEquals("Guide", AppTestSupport.homeTiles(activity).get(0).getText().toString());

        // Logout through the drawer item type returns to client 1 and removes the logout entry.
        activity.onNavigationItemTypeSelected(NavigationItemType.SANDBOX_LOGOUT);
        assertTrue(AppTestSupport.settle(() -> PayloadRepository.isPayloadReady()
                && PayloadRepository.getPayload().getPartnerClient().getID() == 1
                && !AppTestSupport.drawerItems(activity).contains("Sandbox logout"), 15000));
    }

    @Test
    public void callsWithUnknownNamesOrMissingArgumentsDoNothing() throws Exception {
        // An unknown action makes execute return false.
        assertFalse(BridgeCalls.plugin().execute("noSuchMethod", new CordovaArgs(new JSONArray()), new BridgeCalls.Capture()));

        run("addUserRole", JSONObject.NULL);
        run("setUserData", JSONObject.NULL, "x");
        run("addRemoveUserRoles", JSONObject.NULL, JSONObject.NULL);
        run("obtainCC", JSONObject.NULL);
        // None of the calls with null arguments changed the roles, the user data or the open
        // module.
        assertEquals(Arrays.asList("Everyone", "Unknown"), userRoles());
        assertTrue(activity.getEssenzaApp().getCurrentUser().getData().isEmpty());
        assertTrue(FragmentUtility.isModuleFragment());

        EventBus.getDefault().register(this);
        // An empty sandbox code posts SandboxCodeEmptyException. The client stays 1 and the device
        // still has no NotificationDeviceToken on the server.
        run("sandboxAppLogin", "");
        assertTrue(sandboxFailure != null);
        assertEquals(1, PayloadRepository.getPayload().getPartnerClient().getID());
        assertNull(api.device(PayloadRepository.getUniqueId()).get("NotificationDeviceToken"));
    }

    public void onEvent(SandboxCodeEmptyException event) {
        sandboxFailure = event;
    }

    private void startAndOpenNews() {
        // Used by setUp and again after the restart, so both paths open the same module.
        activity = AppTestSupport.startHome();
        activity.navigateToModuleById(11);
    }

    private java.util.List<String> userRoles() {
        return activity.getEssenzaApp().getCurrentUser().getRoleList();
    }
}
