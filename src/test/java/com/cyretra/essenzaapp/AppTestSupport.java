/*
 * Test helpers that reset the app's process-wide state, start a local API server from files under
 * stubs/api/data and point BuildConfig.apiBaseUrl at it, then start MainActivity through
 * Robolectric. Background work runs on other threads, but Robolectric only runs main-looper tasks
 * when told to. settle therefore idles the main looper repeatedly and polls a condition until it
 * holds or a timeout passes. The Home and drawer helpers read the grid and list adapters directly.
 * AppTestCase calls freshProcess and then startApi before each test.
 */
package com.cyretra.essenzaapp;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.data.models.viewmodels.NavigationItem;
import com.cyretra.essenzaapp.views.ViewModelRegistry;

import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationServices;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import edu.linfield.traditions.R;
import ly.count.android.sdk.Countly;
import standin.api.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for tests and the start example: the API stand-in on 127.0.0.1, the app's
 * API setting pointed at it, MainActivity started as the launcher would, and the main looper run
 * while background work finishes.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static ApiStandIn startApi() throws IOException {
        // The server's base URL replaces the static apiBaseUrl setting, so requests the app builds
        // after this call go to this server.
        ApiStandIn api = new ApiStandIn(new File("stubs/api/data")).start(0);
        BuildConfig.apiBaseUrl = api.apiBaseUrl();
        return api;
    }

    public static ActivityController<MainActivity> startMainActivity() {
        // setup drives the activity through create, start, resume and the steps that follow, as a
        // launcher start would.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Starts MainActivity and waits until Home shows the runnable tiles.
     */
    public static MainActivity startHome() {
        MainActivity activity = startMainActivity().get();
        if (!settleUntilHomeReady(activity)) {
            throw new AssertionError("Home did not become ready");
        }
        return activity;
    }

    /**
     * Runs the main looper until the condition holds; false after the timeout.
     */
    public static boolean settle(BooleanSupplier condition, long timeoutMillis) {
        // Polls about every 20 ms. Each pass first runs all queued main-looper tasks, so replies
        // posted by background threads are handled before the condition is checked. A 100 ms
        // timeout, for example, gives roughly five passes.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller can still see it, and reports the
                // condition as not met.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    public static void settle(long millis) {
        // A condition that never holds turns settle into a plain wait of the given time that keeps
        // the main looper running.
        settle(() -> false, millis);
    }

    public static boolean settleUntilHomeReady(MainActivity activity) {
        // Home counts as ready only when downloading is allowed, at least one tile exists, and the
        // first tile's name text is non-empty.
        return settle(() -> activity.getEssenzaApp().canDownload() && !homeTiles(activity).isEmpty()
                && !homeTiles(activity).get(0).getText().toString().isEmpty(), 20000);
    }

    public static List<android.widget.TextView> homeTiles(MainActivity activity) {
        List<android.widget.TextView> names = new ArrayList<>();
        // Tiles are built from the adapter with getView rather than taken from the laid-out grid,
        // so every entry is included. A missing grid or adapter yields an empty list.
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.home_module_grid);
        if (grid == null || grid.getAdapter() == null) {
            return names;
        }
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            android.view.View tile = grid.getAdapter().getView(i, null, grid);
            names.add((android.widget.TextView) tile.findViewById(R.id.home_module_grid_item_name));
        }
        return names;
    }

    public static List<String> drawerItems(MainActivity activity) {
        List<String> items = new ArrayList<>();
        ListView list = (ListView) activity.findViewById(R.id.navigation_drawer_list);
        if (list.getAdapter() == null) {
            return items;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Entries of another type or without a name are left out.
            if (item instanceof NavigationItem && ((NavigationItem) item).getName() != null) {
                items.add(((NavigationItem) item).getName());
            }
        }
        return items;
    }

    /**
     * Taps the drawer item with this name, as the user would.
     */
    public static void pickDrawerItem(MainActivity activity, String name) {
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer_list);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            Object item = drawer.getAdapter().getItem(i);
            if (item instanceof NavigationItem && name.equals(((NavigationItem) item).getName())) {
                // performItemClick goes through the list's item click listener with the position
                // as the id. A short settle afterwards lets the resulting screen change run.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                AppTestSupport.settle(100);
                return;
            }
        }
        // The message lists the drawer names that were found, to show what was there instead.
        throw new AssertionError("No drawer item " + name + " in " + AppTestSupport.drawerItems(activity));
    }

    /**
     * Clears what the app keeps in static fields and creates the application again, so each test
     * starts like a new process.
     */
    public static void freshProcess() throws Exception {
        // Each singleton or cache held in a static field is set to null so the next access builds
        // it again for this test. The class and field names are strings, so renaming one in the
        // app breaks this only at run time.
        setStatic("com.cyretra.essenzaapp.data.repositories.PayloadRepository", "instance", null);
        setStatic("com.cyretra.essenzaapp.data.repositories.ModuleRepository", "modules", null);
        setStatic("com.cyretra.essenzaapp.notifications.PushNotificationDeviceTokenUtility", "instance", null);
        setStatic("com.cyretra.essenzaapp.location.LocationProvider", "instance", null);
        setStatic("com.cyretra.essenzaapp.util.BraintreeEncryptionUtility", "br", null);
        setStatic("com.cyretra.essenzaapp.data.models.core.Installation", "id", null);
        setStatic("de.greenrobot.event.EventBus", "defaultInstance", null);
        // These maps are static final, so they are emptied in place rather than replaced.
        for (String name : new String[] {"webViews", "loadingStates", "shareTexts"}) {
            Field field = ViewModelRegistry.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(null)).clear();
        }
        for (String name : new String[] {"client", "pendingIntent"}) {
            Field field = FusedLocationProviderApi.class.getDeclaredField(name);
            field.setAccessible(true);
            // The shared fused location API object keeps its client and pending intent between
            // tests, so both are cleared. PushAndLocationTest relies on a null pending intent
            // before permission is granted.
            field.set(LocationServices.FusedLocationApi, null);
        }
        // Halts the analytics library's shared instance before the same application object runs
        // onCreate again.
        Countly.sharedInstance().halt();
        RuntimeEnvironment.getApplication().onCreate();
    }

    /** The newest event that the analytics library keeps for its next send. */
    public static JSONObject lastAnalyticsEvent() throws JSONException {
        // Stored events are joined with ":::" and only the last one is parsed. With no stored
        // events, the default empty text is parsed, which throws JSONException.
        String[] events = RuntimeEnvironment.getApplication().getSharedPreferences("COUNTLY_STORE", Context.MODE_PRIVATE)
                .getString("EVENTS", "").split(":::");
        return new JSONObject(events[events.length - 1]);
    }

    private static void setStatic(String className, String fieldName, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that class, not inherited ones.
        // setAccessible opens private fields, and the null target in set means a static field.
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(null, value);
    }
}
