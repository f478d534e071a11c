/*
 * Stand-in for Google Play services' GoogleApiClient (not served by a registry). No Play services
 * run here, so connect() succeeds at once and reports onConnected on the main thread.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle bundle);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final ConnectionCallbacks connectionCallbacks;
        private final OnConnectionFailedListener failedListener;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
            this.context = context;
            this.connectionCallbacks = connectionCallbacks;
            this.failedListener = failedListener;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            // The failure listener is dropped here, so onConnectionFailed is never called, unlike
            // the real client, which calls it when a connection fails.
            return new GoogleApiClient(context, connectionCallbacks, apis);
        }
    }

    private final Context context;
    private final ConnectionCallbacks connectionCallbacks;
    private final List<Api> apis;
    private boolean connected;

    GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks, List<Api> apis) {
        this.context = context;
        this.connectionCallbacks = connectionCallbacks;
        this.apis = apis;
    }

    public Context getContext() {
        return context;
    }

    public boolean hasApi(Api api) {
        return apis.contains(api);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        // Here isConnected() turns true at once, while the real client reports false until the
        // connection has completed.
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    connectionCallbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connected = false;
    }
}
