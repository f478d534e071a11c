package com.cyretra.essenzaapp;

import com.google.a.c.a_2;

import java.util.concurrent.ConcurrentHashMap;

/*package*/ class AssetVersionsTypeToken extends a_2<ConcurrentHashMap<Integer, Integer>> {
    /**
     * Carries the map's generic type so JSON restores Integer keys and values.
     */
    final EssenzaApplication app;


    AssetVersionsTypeToken(EssenzaApplication app) {
        this.app = app;
    }

}
