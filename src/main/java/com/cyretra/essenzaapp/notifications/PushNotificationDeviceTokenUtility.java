/*
 * Keeps the server's copy of this device's push token in step with the newest token from the
 * registration service. The newest token is stored in preferences. syncDeviceTokenIfNeeded sends
 * it only when the payload is ready, the client is outside sandbox mode, and the token differs
 * from the one in the payload's Device. A confirmed send writes the token into the payload, so
 * later syncs find a match and stop. initialize must supply a context before any send, and the
 * send blocks its thread for up to ten seconds.
 */
package com.cyretra.essenzaapp.notifications;

import de.greenrobot.event.EventBus;

import android.content.Context;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.cyretra.essenzaapp.data.models.core.Device;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.events.payload.DeviceRegisteredEvent;
import com.cyretra.essenzaapp.request.SetNotificationDeviceTokenRequest;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * This class is used for ensuring that our repository's Device property has the latest DeviceToken.
 * <p>
 * The gcm registration intent service drops the token in this class, which tracks the latest fresh token
 * and sends it to the server once the payload is ready and the payload's token differs from it.
 */
public class PushNotificationDeviceTokenUtility {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PushNotificationDeviceTokenUtility instance = null;

    /**
     * Set once, by initialize. Volley needs it to create the request queue for each send.
     */
    private Context context;

    private boolean inProgress;

    public static PushNotificationDeviceTokenUtility getInstance() {
        if (instance == null) {
            synchronized(PushNotificationDeviceTokenUtility.class) {
                if (instance == null) {
                    instance = new PushNotificationDeviceTokenUtility();
                }
            }
        }
        return instance;
    }

    public static void initialize(Context context) {
        final PushNotificationDeviceTokenUtility instance = getInstance();

        // Only the first call stores the context and subscribes to EventBus; later calls do
        // nothing, so the instance is never registered twice.
        if (instance.context == null) {
            instance.context = context;
            EventBus.getDefault().register(instance);
        }
    }

    public static void unregister(){
        // Removes only the subscription. The context stays set, so a later initialize call does
        // not subscribe again.
        EventBus.getDefault().unregister(getInstance());
    }

    /**
     * Used to subscribe to the DeviceRegisteredEvent.  It may do a bit of duplicate work since we try to update the device token after being called in onDeviceTokenUpdate as well.
     */
    @SuppressWarnings("unused")
    public void onEventAsync(DeviceRegisteredEvent event) {
        // EventBus delivers onEventAsync on a background thread, which the blocking send needs.
        syncDeviceTokenIfNeeded();
    }

    public void onDeviceTokenUpdate(String newToken){
        if(newToken == null || newToken.isEmpty()) {
            Logger.error(TAG, "Null or empty token passed to onDeviceTokenUpdate somehow.");
            return;
        }

        // The token is saved before syncing so that a token arriving before the payload is ready
        // is kept and sent on a later DeviceRegisteredEvent.
        saveLatestDeviceToken(newToken);
        syncDeviceTokenIfNeeded();
    }

    /**
     * Synchronized, and the send runs inside it. A second caller therefore waits for the first
     * send and then compares against the updated payload token.
     */
    private synchronized void syncDeviceTokenIfNeeded() {
        if(inProgress){
            return;
        }

        if(!PayloadRepository.isPayloadReady()){
            return;
        }

        final String latestToken = getLatestDeviceToken();
        if(latestToken == null || latestToken.isEmpty()){
            return;
        }

        // Don't set the device token while in sandbox mode.
        if(PayloadRepository.isPartnerClientChanged()){
            Logger.verbose(TAG, "Skipping setting device token while in sandbox mode.");
            return;
        }

        final String payloadToken = PayloadRepository.getPayload().getDevice().getNotificationDeviceToken();
        // This comparison is case-sensitive, while the server's echo below is compared ignoring
        // case. For example, a null payload token against a latest token of "abc" does not match,
        // so a send follows.
        final boolean tokenMatches = payloadToken!=null && payloadToken.equals(latestToken);
        if(tokenMatches){
            // no need to execute if the device token is the same.
            return;
        }

        sendDeviceTokenToServer();
    }

    private void sendDeviceTokenToServer() {
        inProgress = true;

        final String euid = PayloadRepository.getUniqueId();
        final String latestDeviceToken = getLatestDeviceToken();

        RequestQueue queue = Volley.newRequestQueue(context);
        Logger.verbose(TAG, String.format("About to sendDeviceTokenToServer, latestDeviceToken: %s, euid: %s", latestDeviceToken, euid));

        RequestFuture<Device> future = RequestFuture.newFuture();
        SetNotificationDeviceTokenRequest request = new SetNotificationDeviceTokenRequest(euid,latestDeviceToken, future, future);
        queue.add(request);
        try {
            // Blocks for up to ten seconds. The future is both the success and the error listener,
            // so a server error arrives here as an ExecutionException.
            final Device d = future.get(10, TimeUnit.SECONDS);
            if(d == null || d.getNotificationDeviceToken() == null || d.getNotificationDeviceToken().isEmpty()){
                Logger.error(TAG, "Device returned from api, or the device token in it, is empty.");
                return;
            }

            if(!d.getNotificationDeviceToken().equalsIgnoreCase(latestDeviceToken)){
                Logger.error(TAG, String.format("Device returned from api has a different token than the one we sent! From api: %s, and our latest: %s", d.getNotificationDeviceToken(), latestDeviceToken));
                return;
            }

            Logger.debug(TAG, "Successfully finished sending device token to api.");

            // Only a confirmed echo updates the payload. After any failure the preference still
            // holds the latest token, so the next sync sends it again.
            PayloadRepository.setNotificationToken(latestDeviceToken);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Logger.error(TAG, "Exception thrown while waiting for device token request. Message: " + e.getMessage(), e);
        } finally {
            // Reset in finally so that an error or timeout cannot leave the flag set. The per-send
            // queue is stopped here as well.
            inProgress = false;
            queue.stop();
        }
    }

    private String getLatestDeviceToken(){
        return PreferencesUtility.getString(PREFERENCE_KEY_LATEST_DEVICE_TOKEN);
    }

    private void saveLatestDeviceToken(String deviceToken){
        PreferencesUtility.putString(PREFERENCE_KEY_LATEST_DEVICE_TOKEN, deviceToken);
    }

    private static final String PREFERENCE_KEY_LATEST_DEVICE_TOKEN = "PushNotificationDeviceTokenUtility.latestDeviceToken";

    private static final String TAG = "PushNotificationDeviceTokenUtility";
}
