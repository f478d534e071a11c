/*
 * Gson type token for reading stored visited ids as a HashSet of integers, which the application
 * then copies into a concurrent set.
 */
package com.cyretra.essenzaapp;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

/*package*/ class VisitedPcmIdsTypeToken extends TypeToken<HashSet<Integer>> {
    final EssenzaApplication app;

    VisitedPcmIdsTypeToken(EssenzaApplication essenzaApplication) {
        app = essenzaApplication;
    }
}
