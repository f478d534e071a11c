/*
 * Runnable that records an analytics event for opening a module tile, adding the module's own ID,
 * name, module ID and version to the base properties.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.util.AnalyticsUtility;

import java.util.Map;

class LoadTileTrackingRunnable implements Runnable {
    final MainActivity activity;
    final PartnerClientModule module;

    LoadTileTrackingRunnable(MainActivity activity, PartnerClientModule module) {
        this.activity = activity;
        this.module = module;
    }

    @Override
    public void run() {
        // The map is written to below, so getAnalyticsProperties must return a mutable map.
        Map<String, String> map = AnalyticsUtility.getAnalyticsProperties(activity.getEssenzaApp());
        map.put("PartnerClientModuleId", Integer.toString(module.getID()));
        map.put("ModuleName", module.getName());
        map.put("ModuleId", Integer.toString(module.getModuleID()));
        map.put("ModuleVersion", Integer.toString(module.getVersion()));
        // The event name carries the module name, so a module named News yields "LoadTile - News".
        AnalyticsUtility.trackEvent(String.format("LoadTile - %s", module.getName()), map);
    }
}
