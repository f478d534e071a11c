/*
 * Holds the partner client as read from the payload and answers lookups over its module list: by
 * id, by alias ignoring case, by system type, and by role visibility for a given user. Asset
 * versions stored on the device are compared with the payload's asset versions to tell whether
 * every asset is current. Each lookup scans Modules in payload order and returns the first match.
 * With duplicate ids, aliases or system types, the earlier entry wins.
 */
package com.cyretra.essenzaapp.data.models.core;

import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The partner client whose content the app shows; field names are the JSON keys.
 */
public class PartnerClient {
    private int ID;
    private String Name;
    private String APIKey;
    private String APIPhoneSecret;
    private ArrayList<PartnerClientModule> Modules;
    private ArrayList<Asset> Assets;

    public int getID() {
        return ID;
    }

    public String getAPIKey() {
        return APIKey;
    }

    public String getAPIPhoneSecret() {
        return APIPhoneSecret;
    }

    public ArrayList<PartnerClientModule> getModules() {
        return Modules;
    }

    public ArrayList<Asset> getAssets() {
        // A missing Assets key yields a fresh empty list, so callers can loop without a null
        // check; adding to that list does not change this client.
        return Assets == null ? new ArrayList<Asset>() : Assets;
    }

    /**
     * True when every asset has a downloaded version equal to its payload version.
     */
    public boolean areAllAssetsDownloaded(Map<Integer, Integer> assetVersions) {
        for (Asset asset : getAssets()) {
            Integer version = assetVersions.get(asset.getID());
            // A missing entry counts as not downloaded. For example, asset 7 at payload version 3
            // with a stored version 2 makes the method return false. With no assets the loop is
            // skipped and the result is true.
            if (version == null || version != asset.getVersion()) {
                return false;
            }
        }
        return true;
    }

    public PartnerClientModule getPartnerClientModuleById(int partnerClientModuleId) {
        for (PartnerClientModule module : Modules) {
            if (module.getID() == partnerClientModuleId) {
                return module;
            }
        }
        return null;
    }

    public PartnerClientModule getPartnerClientModuleByAlias(String alias) {
        for (PartnerClientModule module : Modules) {
            if (alias.equalsIgnoreCase(module.getAlias())) {
                return module;
            }
        }
        return null;
    }

    /**
     * The settings of the module with both ids, or an empty map.
     */
    public Map<String, String> getSettingsForPartnerClientModule(int partnerClientModuleId, int moduleId) {
        PartnerClientModule module = getPartnerClientModuleById(partnerClientModuleId);
        // The module type id must match too, so a partner client module id that points at a
        // different module gets no settings. A null Settings map is also turned into an empty one.
        if (module == null || module.getModuleID() != moduleId || module.getSettings() == null) {
            return new HashMap<>();
        }
        return module.getSettings();
    }

    public boolean hasLoginPartnerClientModule() {
        for (PartnerClientModule module : Modules) {
            if (module.isLoginSystemType()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when a home page module exists that the user may see.
     */
    public boolean hasHomePagePartnerClientModule(User user) {
        return getHomePagePartnerClientModule(user) != null;
    }

    public PartnerClientModule getHomePagePartnerClientModule(User user) {
        for (PartnerClientModule module : Modules) {
            if (module.isHomePageSystemType() && module.isVisibleTo(user)) {
                return module;
            }
        }
        return null;
    }

    public PartnerClientModule getNotificationHistoryPartnerClientModule() {
        for (PartnerClientModule module : Modules) {
            if (module.isNotificationHistorySystemType()) {
                return module;
            }
        }
        return null;
    }
}
