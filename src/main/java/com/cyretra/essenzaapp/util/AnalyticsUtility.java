/*
 * Thin wrapper over the shared Countly instance. initAnalytics starts it with the app key from the
 * cached payload's settings. trackEvent records each event with a count of one.
 * getAnalyticsProperties builds segmentation values from the live payload.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;

import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

import ly.count.android.sdk.Countly;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtility {

    public static void trackEvent(String key, Map<String, String> segmentation) {

        Countly.sharedInstance().recordEvent(key, segmentation, 1);
    }

    public static Map<String, String> getAnalyticsProperties(EssenzaApplication app) {

        Map<String, String> analyticsProperties = new HashMap<>();

        // Without a ready payload the map comes back empty rather than null, so callers can still
        // pass it to trackEvent.
        if (PayloadRepository.isPayloadReady()) {

            analyticsProperties.put("PartnerClientId", Integer.toString(PayloadRepository.getPayload().getPartnerClient().getID()));
            analyticsProperties.put("EssenzaUniqueId", PayloadRepository.getPayload().getDevice().getEssenzaUniqueId().toString());
        }

        return analyticsProperties;
    }


    public static void initAnalytics(Context ctx) {

        Countly.sharedInstance()
                .init(ctx, "https://cloud.count.ly", PayloadRepository.getCachedPayload().getAppSettings().getCountlyAppKey());
    }
}
