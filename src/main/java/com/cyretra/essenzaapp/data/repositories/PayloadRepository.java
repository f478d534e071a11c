package com.cyretra.essenzaapp.data.repositories;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.cyretra.essenzaapp.events.device.DeviceRefreshedEvent;
import com.cyretra.essenzaapp.events.device.DeviceUpdateFailedEvent;
import com.cyretra.essenzaapp.events.payload.DataChangedEvent;
import com.cyretra.essenzaapp.events.payload.DeviceRegisteredEvent;
import com.cyretra.essenzaapp.events.payload.PayloadEvent;
import com.cyretra.essenzaapp.events.payload.SandboxCodeEmptyException;
import com.cyretra.essenzaapp.events.payload.SandboxLoginStartedEvent;
import com.cyretra.essenzaapp.data.models.core.DeviceAddRemoveRolesModel;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.request.DeviceAddRemoveRolesRequest;
import com.cyretra.essenzaapp.request.DeviceClearUserAuthRequest;
import com.cyretra.essenzaapp.request.DeviceLookupRequest;
import com.cyretra.essenzaapp.request.PartnerMobileAppRequest;
import com.cyretra.essenzaapp.request.SandboxPayloadRequest;
import com.cyretra.essenzaapp.request.SetDeviceUnreadNotificationCountRequest;
import com.cyretra.essenzaapp.util.FilesDownloadUtility;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.PreferencesUtility;
import com.cyretra.essenzaapp.util.SystemAssetFileUtility;

import java.util.List;

/***
 * The PayloadRepository is responsible providing access to central database objects and state within the runtime of the app.
 */
public class PayloadRepository {

    //region Instance Members
    private static volatile PayloadRepository instance;
    private Context context;
    private RequestQueue requestQueue;

    private boolean initialized;

    MobileAppPayload payload;
    private MobileAppPayload cachedPayload;

    boolean loading, // If true a listener will set this to false
            refreshingDevice, // if true a device listener will set this to false
            payloadError; // if true there was an error loading the payload and should be set to false when proper data/state is restored
    //endregion

    //region Instance Methods
    /***
     * Accesses the singleton instance of the repository.
     *
     * @return The singleton.
     */
    private static PayloadRepository getInstance() {
        // The instance is volatile so the unlocked first check never sees a half-built object.
        if (instance == null) {
            // Double-checked lazy init for thread safety
            synchronized (PayloadRepository.class) {
                if (instance == null) {
                    instance = new PayloadRepository();
                }
            }
        }

        return instance;
    }

    /***
     * Sets the context of the class, if it has not been set yet.
     *
     * @param context The context of the current process.
     */
    public static void init(Context context) {
        // Only the first context passed in is kept; later calls are ignored.
        if (getInstance().context == null)
            getInstance().context = context;
    }

    /***
     * Initializes the payload system.
     * This method will play nicely if called more than once.
     * This method should be called once the context has been set and you are ready to start the payload lifecycle.
     * It will trigger the load payload event and/or begin the API refresh of any current payload.
     */
    public static void initialize() {
        getInstance().initializeOnce();
    }

    private void initializeOnce() {
        // The flag is set before loading starts so a second call does nothing even while the load
        // runs.
        if (!initialized) {
            initialized = true;

            // The queue is built from the context, so init must run before this.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(context);

            // Loading stays true until the listener or verifyCachedPayload clears it, which blocks
            // refresh and sandbox login meanwhile.
            loading = true;

            loadPayloadAsync();
        }
    }

    /***
     * Cancels any network request in the request queue (all pending requests).
     */
    public static void cancelRequests() {
        // Throws if called before initialize has created the queue.
        getInstance().requestQueue.stop();
    }

    /***
     * Indicates that the data has been loaded and all pre-requisites for an unblocked runtime are satisfied.
     * This method will return true, for example, even if other state data within the system is being updated but the application is still ready to execute.
     *
     * @return True if the user can start using the application, otherwise false.
     */
    public static boolean isPayloadReady() {
        return getInstance().payload != null && !getInstance().loading && !getInstance().payloadError;
    }

    /***
     * Indicates that a payload request failed.
     *
     * @return True if there was an error, false otherwise.
     */
    public static boolean hasPayloadError() {
        return getInstance().payloadError;
    }

    /***
     * Indicates if the current device is being refreshed.
     *
     * @return True if the device is being refreshed, otherwise false.
     */
    public static boolean isDeviceRefreshing() {
        return getInstance().refreshingDevice;
    }

    /***
     * Indicates if the partner client has changed since app instance was initiated.
     *
     * @return True if the cached data does not match the current data, otherwise false.
     */
    public static boolean isPartnerClientChanged() {
        // Compares ids with !=, so the result depends on the id type being primitive.
        return isPayloadReady() && getCachedPayload() != null && getCachedPayload().getPartnerClient().getID() != getPayload().getPartnerClient().getID();
    }

    /***
     * Returns the current {@link MobileAppPayload} object which contains all configuration data and more for the client application.
     *
     * @returns The current application payload.
     */
    public static MobileAppPayload getPayload() {
        return getInstance().payload;
    }

    /***
     * Returns the payload loaded from the asset file, loading it if needed.
     *
     * @returns The cached application payload.
     */
    public static MobileAppPayload getCachedPayload() {
        // Reading the asset also overwrites the live payload, not just the cached copy.
        if (getInstance().cachedPayload == null)
            getInstance().loadInitialPayload();

        return getInstance().cachedPayload;
    }

    /***
     * Loads the payload saved in the preferences.
     *
     * @return The saved payload.
     */
    public static MobileAppPayload loadPayloadFromPrefs() {
        return MobileAppPayload.GetFromJsonString(PreferencesUtility.getString("Payload_Key"));
    }

    /***
     * Returns a unique essenza ID associated with every install of the application.
     *
     * @return The essenza ID.
     */
    public static String getUniqueId() {
        return PreferencesUtility.getString("EssenzaUniqueId_Key");
    }

    /***
     * Refreshes the payload from the API.
     */
    public static void refreshPayload() {
        // Without this guard overlapping fetches could both write the payload.
        PayloadRepository prInstance = getInstance();
        // Can only perform this action once loading is false, no state specifically around payload error
        if (!prInstance.loading)
            prInstance.fetchPayload();
    }

    /***
     * Refreshes the payload data if the data is stale, otherwise posts {@link DataChangedEvent}.
     */
    public static void refreshPayloadIfStale() {
        PayloadRepository prInstance = getInstance();
        if (isPayloadReady()) {
            // If payload data is stale, refresh from server, otherwise send dataChangedEvent
            if (!prInstance.payload.isStale()) {
                // Fresh data only re-posts DataChangedEvent, so app-settings validation runs
                // again.
                prInstance.postPayloadRefreshed();
            } else {
                Logger.debug("PayloadRespository", "In refreshPayloadIfStale - payload is stale! Refreshing now...");
                refreshPayload();
            }
        }
    }

    /***
     * Refreshes the payload using the login info for a sandbox login.
     */
    public static void loginSandbox(String login) {
        PayloadRepository prInstance = getInstance();
        // A login attempt during any load is ignored with no event posted.
        if (!prInstance.loading) {
            // Loading is set before the started event so listeners see the login as in progress.
            prInstance.loading = true;

            prInstance.postSandboxLoginStarted();

            // Check for valid payload code, then fetch payload from server
            if (login != null && !login.isEmpty()) {
                prInstance.fetchPayloadFromServer(login);
            } else {
                // Loading is cleared before the failure event so a handler may retry at once.
                prInstance.loading = false;
                prInstance.postPayloadEvent(new SandboxCodeEmptyException("Sandbox code empty", null));
            }
        }
    }

    /***
     * Deletes the client's local files in the background, then reloads the payload from the API.
     */
    public static void logout() {
        getInstance().clearCachedPayload();
    }

    /***
     * Forces a refresh of the current device.
     * Invokers of this method should listen for {@link DeviceRefreshedEvent} to fire before calling device method.
     */
    public static void refreshDevice() {
        PayloadRepository prInstance = getInstance();
        // Can only perform this action once loading is false and no device refresh is already queued
        if (isPayloadReady() && !prInstance.refreshingDevice)
            prInstance.refreshDeviceFromServer();
    }

    /***
     * Adds and removes roles for the current device.
     *
     * @param addRoles The roles to be added.
     * @param removeRoles The roles to be removed.
     *
     * Invokers of this method should listen for {@link DeviceRefreshedEvent} to fire before calling device update method.
     */
    public static void updateRoles(List<String> addRoles, List<String> removeRoles, Runnable callback) {
        PayloadRepository prInstance = getInstance();
        // Can only perform this action once loading is false and no device refresh is already queued
        if (isPayloadReady() && !prInstance.refreshingDevice)
            prInstance.updateDeviceRoles(addRoles, removeRoles, callback);
    }

    public static void updateChannels(Runnable callback) {
        PayloadRepository prInstance = getInstance();
        // Can only perform this action once loading is false and no device refresh is already queued
        if (isPayloadReady() && !prInstance.refreshingDevice)
            prInstance.syncDevice(callback);
    }

    /***
     * Modifies the unread count for the current device.
     * This action will queue up a call to the API service responsible for updating the device value.
     * The method will update local state immediately to reflect the changes on the device as will a post request to the API.
     *
     * @param count The value to set the unread counter to.
     */
    public static void setUnreadCount(int count) {
        PayloadRepository prInstance = getInstance();
        // Can only perform this action once loading is false and no device refresh is already queued
        if (isPayloadReady() && !prInstance.refreshingDevice) {
            // The local count changes before the server call and stays even if that call fails.
            prInstance.payload.getDevice().setUnreadNotificationCount(count);

            // Local save
            prInstance.savePayload();

            // Post to server
            prInstance.postUnreadCount(count);
        }
    }

    /***
     * Updates the notification registration and ID for the current device.
     *
     * @param token The platform specific notification ID or token.
     */
    public static void setNotificationToken(String token) {
        PayloadRepository prInstance = getInstance();
        // Can only perform this action once loading is false and no device refresh is already queued
        if (isPayloadReady() && !prInstance.refreshingDevice) {
            prInstance.payload.getDevice().setNotificationDeviceToken(token);

            // Local save
            prInstance.savePayload();
        }
    }

    //region lifecycle methods
    // Loads the payload, async initially.
    private void loadPayloadAsync() {
        // Start from the bundled initial payload
        loadInitialPayload();
        // The asset payload is set first so payload is non-null while the disk read runs.
        startLoadTask();
    }

    private void startLoadTask() {
        // Async for slow local load operation
        PayloadLoadTask loadTask = new PayloadLoadTask(this);
        loadTask.execute();
    }

    // Loads up the initial payload from the asset file. This payload is what we default to if there is no saved payload yet.
    private void loadInitialPayload() {
        String data = SystemAssetFileUtility.readAssetFile(context, "initialPayload.json");
        // Parsed twice so payload and cachedPayload are separate objects and later changes to
        // payload leave the cached copy intact.
        this.payload = MobileAppPayload.GetFromJsonString(data);
        this.cachedPayload = MobileAppPayload.GetFromJsonString(data);
    }

    // Load payload from disk, this is triggered by the async load task we launch when we've first started loading up a new payload.
    final void loadPayloadFromDisk() {
        // Replaces the asset payload; a missing or unparsable stored value leaves payload null.
        payload = MobileAppPayload.GetFromJsonString(PreferencesUtility.getString("Payload_Key"));

        if (payload == null)
            return;

        // Without modules there is nothing to check for back compat
        if (payload.getPartnerClient() == null || payload.getPartnerClient().getModules() == null || payload.getPartnerClient().getModules().size() <= 0)
            return;

        // Else do back compat checks and null payload reset
        PartnerClientModule v = payload.getPartnerClient().getModules().get(0);
        // A stored payload whose first module has no package name is dropped so the app refetches.
        if (v == null || v.getPackageName() == null || v.getPackageName().isEmpty())
            payload = null;
    }

    // Refreshes the current payload from the API.
    final void fetchPayload() {
        fetchPayloadFromServer(null);
    }

    // Refreshes or fetches a new payload from the API.
    // Pass a login string if this is a request made for a sandbox type login.
    private void fetchPayloadFromServer(String login) {
        // Set loading true; a request listener will set it back to false.
        loading = true;

        // Needed after logout or back-compat checks null the payload, since the normal request
        // reads its partner client id.
        if (payload == null)
            payload = cachedPayload;

        // If we have a sandbox code, we do a sandbox login, otherwise do normal payload request.
        // The normal request falls back to the cached payload for the partnerClientId, in case the payload object has been nulled.
        if (login != null && !login.isEmpty()) {
            SandboxPayloadRequestListener listener = new SandboxPayloadRequestListener(this);
            requestQueue.add(new SandboxPayloadRequest(login, listener, listener, context));
        } else {
            PayloadRequestListener listener = new PayloadRequestListener(this);
            // Throws if both payload and cachedPayload are null.
            requestQueue.add(new PartnerMobileAppRequest(payload.getPartnerClient().getID(), listener, listener, context));
        }
    }

    // Updates the device data from the API
    private void refreshDeviceFromServer() {
        // Mark the device refresh as running; the device listener will clear it.
        refreshingDevice = true;

        // Send device lookup request to API
        DeviceRefreshListener listener = new DeviceRefreshListener(this, null);
        // Only the lookup listener has no callback; the role and channel updates pass theirs
        // through.
        requestQueue.add(new DeviceLookupRequest(listener, listener, payload.getDevice().getEssenzaUniqueId()));
    }

    // Updates the device roles on the API
    private void updateDeviceRoles(List<String> addRoles, List<String> removeRoles, Runnable callback) {
        // Mark the device refresh as running; the device listener will clear it.
        refreshingDevice = true;

        // Create model with the role changes
        DeviceAddRemoveRolesModel model = new DeviceAddRemoveRolesModel();
        model.setAddRoles(addRoles);
        model.setRemoveRoles(removeRoles);
        model.setEssenzaUniqueId(payload.getDevice().getEssenzaUniqueId());
        // Asks the server to refresh notification channels along with the role change.
        model.setUpdateNotificationChannels(true);

        DeviceRefreshListener listener = new DeviceRefreshListener(this, callback);
        // Send request to API to update roles
        requestQueue.add(new DeviceAddRemoveRolesRequest(model, listener, listener));
    }

    private void syncDevice(Runnable callback) {
        // Mark the device refresh as running; the device listener will clear it.
        refreshingDevice = true;

        DeviceRefreshListener listener = new DeviceRefreshListener(this, callback);
        // Send request to API to clear the user auth of the device.
        requestQueue.add(new DeviceClearUserAuthRequest(payload.getDevice().getEssenzaUniqueId(), listener, listener));
    }

    // Updates current device unread count on API
    private void postUnreadCount(int count) {
        requestQueue.add(new SetDeviceUnreadNotificationCountRequest(payload.getDevice().getEssenzaUniqueId(), count));
    }

    // Verifies the loaded payload data.
    // If it's not valid or is stale, it will initiate a refresh of the payload data from the API.
    final void verifyCachedPayload() {
        // Must run before isCacheValid so a payload with missing keys counts as invalid and is
        // refetched.
        validateBackCompat();

        // If cache is valid, run with the cached data. Else refetch the payload from the API.
        if (isCacheValid()) {
            Logger.verbose("PayloadRespository", "In verifyPayloadLoadedFromCache, cache was valid! Calling postPayloadLoadedEvent.");
            postPayloadLoaded();
        } else {
            Logger.verbose("PayloadRespository", "In verifyPayloadLoadedFromCache, cache was not valid or was stale, loading data from disk, then api.");
            fetchPayload();
        }
    }

    private void validateBackCompat() {
        // If the cached payload lacks AppSettings, PartnerClient, APIKey or APIPhoneSecret, null out the payload to force a reset.
        if (payload != null) {
            if (payload.getAppSettings() == null
                    || payload.getPartnerClient() == null
                    || payload.getPartnerClient().getAPIKey() == null
                    || payload.getPartnerClient().getAPIKey().isEmpty()
                    || payload.getPartnerClient().getAPIPhoneSecret() == null
                    || payload.getPartnerClient().getAPIPhoneSecret().isEmpty()) {
                Logger.debug("PayloadRespository", "verifyPayloadLoadedFromCacheBackCompat found an issue with the payload for back compat reasons, nulling the payload!");
                payload = null;
            }
        }
    }

    // Deletes the client files and then triggers refresh to get a fresh payload after data is successfully deleted.
    private void clearCachedPayload() {
        // Only perform this operation if we are not already loading
        if (!loading)
            FilesDownloadUtility.deleteClientFilesInBackground(context, new ClearPayloadRunnable(this));
    }

    // A payload is considered valid if exists and is not stale, and if partner client and device and non-null.
    private boolean isCacheValid() {
        // A stale but complete payload is still refetched, not used.
        return payload != null && !payload.isStale() && payload.getPartnerClient() != null && payload.getDevice() != null;
    }
    //endregion

    //region postToBus methods
    // finishes loading and posts the loaded and data changed events
    final void postPayloadLoaded() {
        // Both flags are cleared before the events so handlers calling isPayloadReady get true.
        loading = false;
        payloadError = false;

        de.greenrobot.event.EventBus.getDefault().post(new DeviceRegisteredEvent());

        postPayloadRefreshed();
    }

    // posts a general data changed event
    private void postPayloadRefreshed() {
        // Runs before DataChangedEvent, so bad settings throw before any listener sees the data.
        validateAppSettings();
        de.greenrobot.event.EventBus.getDefault().post(new DataChangedEvent());
    }

    // posts new sandbox login event
    private void postSandboxLoginStarted() {
        de.greenrobot.event.EventBus.getDefault().post(new SandboxLoginStartedEvent());
    }

    // posts a device refreshed event
    final void postDeviceUpdated() {
        de.greenrobot.event.EventBus.getDefault().post(new DeviceRefreshedEvent());
    }

    // posts a device update failed event
    final void postDeviceUpdateFailed() {
        de.greenrobot.event.EventBus.getDefault().post(new DeviceUpdateFailedEvent());
    }

    // posts the provided payload event
    final void postPayloadEvent(PayloadEvent payloadEvent) {
        de.greenrobot.event.EventBus.getDefault().post(payloadEvent);
    }

    // Saves payload to disk
    final void savePayload() {
        // Throws if payload is null.
        PreferencesUtility.putString("Payload_Key", payload.toJsonString());
    }

    // Saves the unique ID of the current device to disk
    final void saveUniqueId() {
        if (payload != null && payload.getDevice() != null)
            PreferencesUtility.putString("EssenzaUniqueId_Key", payload.getDevice().getEssenzaUniqueId().toString());
    }

    /***
     * Makes sure important app settings are good to go, throw RuntimeExceptions if not.
     */
    private void validateAppSettings() {
        // Ensure we have all appSettings that are required for client... throw runtime error if we don't.
        String merchId = payload.getAppSettings().getBraintreeMerchantId();

        // Braintree keys are only required when a merchant id is present.
        if (merchId != null && !merchId.isEmpty()) {
            String csEncKey = payload.getAppSettings().getBraintreeClientSideEncryptionKey();
            String buttonText = payload.getAppSettings().getDefaultCommerceButtonText();

            if (csEncKey == null || csEncKey.isEmpty() || buttonText == null || buttonText.isEmpty())
                throw new RuntimeException(String.format("Braintree merchant id is populated but missing other braintree keys: csEncKey: %s, buttonText: %s", csEncKey, buttonText));
        }

        String shareText = payload.getAppSettings().getDefaultShareText();
        // Share text is required for every payload, with or without Braintree.
        if (shareText == null || shareText.isEmpty())
            throw new RuntimeException("Payload DefaultShareText is null or empty.");
    }
    //endregion
    //endregion
}
