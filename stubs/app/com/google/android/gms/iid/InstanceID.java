/*
 * Stand-in for Google Play services' InstanceID (not served by a registry). No push server can be
 * reached, so it hands out a random token per sender and scope and keeps it until refresh().
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid.stand-in", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * Never blocks or throws IOException here, unlike Play services, which fetches the token over
     * the network.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras) {
        String key = authorizedEntity + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(key, token).commit();
        }
        return token;
    }

    /**
     * Forgets every token, so the next getToken hands out a new one.
     */
    public synchronized void refresh() {
        store.edit().clear().commit();
    }
}
