package com.cyretra.essenzaapp.cordova.actions.app;

import java.util.Iterator;
import java.util.Map;

import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.util.AnalyticsUtility;

import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * Sets all of the keys and values in the JSON object as event analytics properties
 */
public class SetKeyValuesAction extends CordovaAction {

    /**
     * Merges the passed object's keys over the shared analytics properties and records one event
     * named from args 0 and 1.
     */
    @Override
    protected void runAction() {

        CordovaArgs args = getArgs();
        Map<String, String> eventProperties = AnalyticsUtility.getAnalyticsProperties(this.getApplication());
        // Example: args "Home" and "Tap" give the event name "Home - Tap".
        String actionName = args.optString(0) + " - " + args.optString(1);
        JSONObject properties = args.optJSONObject(2);
        if (properties == null) properties = new JSONObject();

        // put the properties into the analytics properties
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Numbers and booleans are recorded as their text.
            eventProperties.put(key, properties.optString(key));
        }

        // record the event
        AnalyticsUtility.trackEvent(actionName, eventProperties);
    }
}
