/*
 * Application object that holds the current user, the downloaded asset versions and the visited
 * ids, saves them to default shared preferences, and drives loading and file sync. startLoading
 * sets the download flags and runs InitTask, which reads saved state in the background and then
 * calls onDataReady on the main thread. onDataReady, also reached from the device-registered
 * event, copies device roles to the user and builds the download manager once. Activities register
 * ready callbacks that are notified through notifyAssetsReady and notifyModuleReady. Errors cancel
 * this application's queued requests and clear the downloading flag.
 */
package com.cyretra.essenzaapp;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import de.greenrobot.event.EventBus;

import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.cyretra.essenzaapp.callbacks.ReadyCallback;
import com.cyretra.essenzaapp.data.models.core.User;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.events.device.DeviceRefreshedEvent;
import com.cyretra.essenzaapp.events.payload.DeviceRegisteredEvent;
import com.cyretra.essenzaapp.location.LocationProvider;
import com.cyretra.essenzaapp.notifications.PushNotificationDeviceTokenUtility;
import com.cyretra.essenzaapp.util.AnalyticsUtility;
import com.cyretra.essenzaapp.util.ColorUtility;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.DownloadParams;
import com.cyretra.essenzaapp.util.FilesDownloadUtility;
import com.cyretra.essenzaapp.util.JsonUtility;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class EssenzaApplication extends MultiDexApplication {
    /**
     * Can be null or replaced by a default, so readers should go through getCurrentUser rather
     * than the field.
     */
    private User user;
    /**
     * Set only at the end of loadPersistedState; isReady and onDataReady both require it.
     */
    boolean dataLoaded;
    /**
     * A ConcurrentHashMap which contains all of the
     * downloaded asset ids and their versions.
     */
    ConcurrentHashMap<Integer, Integer> assetVersions;
    /**
     * Null until loadPersistedState has run, so markPcmVisited needs loading to have finished
     * first.
     */
    private Set<Integer> visitedPcmIds;
    /**
     * Set once by startLoading and never cleared, so the init task starts at most once per
     * process.
     */
    private boolean downloadQueued;
    /**
     * Shared with ConnectionCheckTask and cleared on errors and teardown; while it is true,
     * canDownload returns false and startLoading does nothing.
     */
    boolean downloading;
    /**
     * Guards startSync so that only one download manager is created until ConnectionCheckTask
     * clears the flag.
     */
    boolean listenersStarted;

    FilesDownloadUtility syncManager;
    private RequestQueue apiClient;

    /**
     * Both callbacks are set by setCallbacks and may be null, which the notify and error methods
     * check.
     */
    private ReadyCallback moduleCallback;
    private ReadyCallback assetsCallback;


    public User getCurrentUser() {

        // Falls back to the default user when nothing was loaded or the user was just reset.
        if (user == null) {
            user = User.getDefaultUser();
        }
        return user;
    }

    public void setUserId(String userId) {
        getCurrentUser().setId(userId);

        // Each user setter saves the whole state, then passes the user to crash reporting.
        saveState();
        saveUser();
    }

    public void setUserData(String key, String value) {
        getCurrentUser().setData(key, value);

        saveState();
        saveUser();
    }

    public void setUserName(String userName) {
        getCurrentUser().setName(userName);

        saveState();
        saveUser();
    }

    public void addUserRole(String role) {
        // Goes through the server path with no callback; removeUserRole mirrors this.
        updateRoles(Arrays.asList(role), null, false, null);
    }

    public void removeUserRole(String role) {
        updateRoles(null, Arrays.asList(role), false, null);
    }

    public void updateRoles(List<String> addRoles, List<String> removeRoles, boolean skipUpdatingServerRoles, Runnable callback) {

        // The local path applies and saves the change and runs the callback at once, but skips
        // saveUser. Otherwise the payload repository owns both the request and the callback.
        if (skipUpdatingServerRoles) {
            Logger.debug("EssenzaApplication", "skipUpdatingServerRoles is true, setting roles locally but not contacting the server.");
            getCurrentUser().addRemoveUserRoles(addRoles, removeRoles);
            saveState();
            if (callback != null) {
                callback.run();
            }
            return;
        }

        PayloadRepository.updateRoles(addRoles, removeRoles, callback);
    }

    public void resetUser(Runnable callback) {
        // The default user is not saved here; it is written on the next saveState.
        user = User.getDefaultUser();
        PayloadRepository.updateChannels(callback);
    }

    public void clearUser() {
        // Resets in memory only, with no channel update and no save.
        user = User.getDefaultUser();
    }

    public boolean isReady() {
        // The null check on the partner client must come before asking it about assets, or the
        // last condition would throw.
        return dataLoaded
                && PayloadRepository.isPayloadReady()
                && PayloadRepository.getPayload().getPartnerClient() != null
                && PayloadRepository.getPayload().getPartnerClient().areAllAssetsDownloaded(assetVersions);
    }

    public boolean canDownload() {
        return PayloadRepository.isPayloadReady() && !downloading;
    }

    public final Set<Integer> getVisitedPcmIds() {
        return visitedPcmIds;
    }

    public void markPcmVisited(Integer pcmId) {
        // The set is backed by a concurrent map, so duplicates are ignored and adds from other
        // threads are allowed. Every visit triggers a full saveState.
        visitedPcmIds.add(pcmId);
        saveState();
    }

    @Override
    public void onCreate() {

        super.onCreate();
        CrashReportingUtility.initCrashReporting(this);

        Logger.setContext(this);
        PreferencesUtility.setContext(this);
        // Logger gets its context first so this first log call can use it.
        Logger.verbose("EssenzaApplication", "STARTING EssenzaApplication.");
        ColorUtility.setContext(this);
        // Registration lets the onEventMainThread methods receive device events.
        EventBus.getDefault().register(this);
        PayloadRepository.init(this);
        // The request queue exists only after onCreate, and handleError and teardown both use it.
        apiClient = com.android.volley.toolbox.Volley.newRequestQueue(this);
        ModuleRepository.setContext(this);
        AnalyticsUtility.initAnalytics(this);
        PushNotificationDeviceTokenUtility.initialize(this);
    }

    @Override
    public void onTerminate() {
        Logger.verbose("EssenzaApplication", "TERMINATING EssenzaApplication.");
        // State is saved and work stopped before the superclass finishes terminating.
        teardown();
        super.onTerminate();
    }

    public void setCallbacks(ReadyCallback assetsReadyCallback, ReadyCallback moduleReadyCallback) {
        assetsCallback = assetsReadyCallback;
        moduleCallback = moduleReadyCallback;
    }

    public void clearCallbacks() {
        assetsCallback = null;
        moduleCallback = null;
    }

    private void teardown() {
        // Saves state first, then drops callbacks so nothing is notified while network, location
        // and push work are stopped.
        saveState();
        clearCallbacks();

        PayloadRepository.cancelRequests();
        LocationProvider.stop();

        PushNotificationDeviceTokenUtility.unregister();

        apiClient.stop();
        // Stops the queue's dispatchers, then cancels requests whose tag is this application.
        apiClient.cancelAll(this);

        downloading = false;
    }

    void refreshAssets(Runnable callback) {
        // The task updates the download flags off the main thread and then runs callback on it.
        ConnectionCheckTask checkDownloadStatusTask = new ConnectionCheckTask(this, callback);
        checkDownloadStatusTask.execute();
    }

    public void startLoading() {
        // start loading everything
        if (!downloadQueued && !downloading) {
            // Both flags are set before the task starts. Because downloadQueued is never cleared,
            // a second call starts nothing even after downloading drops to false.
            downloading = true;
            downloadQueued = true;
            // Loads the saved state in the background,
            // then starts the sync once it is done
            startInitTask();
        }
    }

     /**
      * Delivered on the main thread; sync proceeds only if saved state has also loaded.
      */
     public void onEventMainThread(DeviceRegisteredEvent event) {
        onDataReady();
    }

    public void onEventMainThread(DeviceRefreshedEvent event) {
        // Roles come from the payload's device, so a refresh before the payload is ready is logged
        // and otherwise ignored.
        if (!PayloadRepository.isPayloadReady()) {
            Logger.error("EssenzaApplication", "Payload is not ready in DeviceRefreshedEvent, can not set roles from device.");
        } else {
            syncRolesFromDevice();
        }
    }

    /* package */ final void onDataReady() {
        // Reached from both InitTask and device registration. Whichever arrives second finds both
        // conditions true and starts the sync.
        if (dataLoaded && PayloadRepository.isPayloadReady()) {
            syncRolesFromDevice();
            startSync();
        }
    }

    /* package */ final void notifyAssetsReady() {
        if (assetsCallback != null) {
            assetsCallback.onReady();
        }
    }

    /* package */ final void notifyModuleReady() {
        if (moduleCallback != null) {
            moduleCallback.onReady();
        }
    }

    private void syncRolesFromDevice() {
        // Replaces the user's roles wholesale with the device's, then saves state and the crash
        // user.
        getCurrentUser().setRoleList(PayloadRepository.getPayload().getDevice().getRolesArray());
        saveState();
        saveUser();
    }

    public void onError(VolleyError error) {
        handleError(error.getMessage(), error.getCause());
    }

    void handleError(String message, Throwable cause) {
        Logger.error("EssenzaApplication", String.format("Error downloading file! Cancelling queue! Error: %s", message), cause);

        // The assets callback hears of the error before pending requests tagged with this
        // application are cancelled.
        if (assetsCallback != null) {
            assetsCallback.onError(message, cause);
        }

        apiClient.cancelAll(this);
        downloading = false;

    }

    /**
     * Runs the runnable on the main thread.
     */
    void post(Runnable runnable) {
        // Creates a new Handler on each call, and the runnable runs later on the main looper,
        // never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void startInitTask() {
        InitTask initTask = new InitTask(this);
        initTask.execute();
    }

    /* package */ final void loadPersistedState() {
        // Each read uses a type token so Gson can rebuild the generic type; null results are
        // handled below.
        user = PreferencesUtility.getJson("User_Key", new UserTypeToken(this));
        if (user != null) {
            user.ensureRoleListPopulated();
        }

        assetVersions = PreferencesUtility.getJson("Asset_Versions_Key", new AssetVersionsTypeToken(this));

        HashSet<Integer> vpis = PreferencesUtility.getJson("Visited_PCMIDS_Key", new VisitedPcmIdsTypeToken(this));
        // The loaded HashSet is copied into a concurrent set so visits can be added from any
        // thread. A null or empty result leaves the set empty.
        visitedPcmIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
        if (vpis != null && vpis.size() > 0) {
            visitedPcmIds.addAll(vpis);
        }

        if (assetVersions == null) {
            assetVersions = new ConcurrentHashMap<Integer, Integer>();
        }

        if (visitedPcmIds == null) {
            visitedPcmIds = Collections.newSetFromMap(new ConcurrentHashMap<Integer, Boolean>());
        }

        // Set last, after every field has been filled or defaulted.
        dataLoaded = true;
    }

    /* package */ final void saveState() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("User_Key", JsonUtility.toJson(getCurrentUser()));
        editor.putString("Asset_Versions_Key", JsonUtility.toJson(assetVersions));
        editor.putString("Visited_PCMIDS_Key", JsonUtility.toJson(visitedPcmIds));
        // commit writes synchronously, so all three values are stored before the modules are
        // saved.
        editor.commit();

        ModuleRepository.saveModules();
    }

    private void startSync() {
        // Later calls do nothing until ConnectionCheckTask clears listenersStarted.
        if (!listenersStarted) {
            listenersStarted = true;

            ModuleDownloadListener moduleDownloadListener = new ModuleDownloadListener(this);
            AssetDownloadListener assetDownloadListener = new AssetDownloadListener(this);

            // Each download listener fills two parameters. The manager also gets the shared
            // assetVersions map and two ready listeners built on this application.
            syncManager = FilesDownloadUtility.create(
                    new DownloadParams(
                            apiClient,
                            this,
                            moduleDownloadListener,
                            moduleDownloadListener,
                            assetDownloadListener,
                            assetDownloadListener,
                            new ApplicationModuleReadyListener(this),
                            assetVersions,
                            new ApplicationAssetsReadyListener(this))
                    );
        }
    }

    private void saveUser() {
        // Only updates crash reporting; preferences are written by saveState.
        CrashReportingUtility.setCrashUser(user);
    }
}
