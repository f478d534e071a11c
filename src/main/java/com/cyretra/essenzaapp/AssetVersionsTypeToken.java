/*
 * Gson type token for reading persisted JSON back as a concurrent map from integer keys to integer
 * values.
 */
package com.cyretra.essenzaapp;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;

/*package*/ class AssetVersionsTypeToken extends TypeToken<ConcurrentHashMap<Integer, Integer>> {
    final EssenzaApplication app;


    AssetVersionsTypeToken(EssenzaApplication app) {
        this.app = app;
    }

}
