package com.cyretra.essenzaapp;

import com.google.a.c.a_2;

import java.util.HashSet;

/*package*/ class VisitedPcmIdsTypeToken extends a_2<HashSet<Integer>> {
    /**
     * Carries the HashSet<Integer> type for reading visited ids.
     */
    final EssenzaApplication app;

    VisitedPcmIdsTypeToken(EssenzaApplication essenzaApplication) {
        app = essenzaApplication;
    }
}
