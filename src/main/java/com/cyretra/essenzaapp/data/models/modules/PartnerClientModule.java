package com.cyretra.essenzaapp.data.models.modules;

import com.cyretra.essenzaapp.data.models.core.User;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A module (small web app) as the partner client shows it; field names are the JSON keys.
 * SystemType is empty for an ordinary module, or one of HomePage, Login and NotificationHistory.
 */
public class PartnerClientModule {
    private int ID;
    private int ModuleID;
    private String Name;
    private String Alias;
    private String Icon;
    private int Version;
    private String Path;
    private String PackageName;
    /**
     * Compared ignoring case; null or any other value makes all three is...SystemType checks
     * false.
     */
    private String SystemType;
    private boolean HideFromHomeNav;
    private boolean HideFromLeftNav;
    private boolean AllowPinchZoom;
    private String HomeTileBackgroundColor;
    private String HomeTileForegroundColor;
    private String HomeTileReverseBackgroundColor;
    private String HomeTileReverseForegroundColor;
    private HashMap<String, String> Settings;
    private Manifest Manifest;
    private Roles Roles;

    /**
     * The module's main file and the files it is made of.
     */
    public static class Manifest {
        private String Main;
        private ArrayList<ModuleFile> Files;

        public String getMain() {
            return Main;
        }

        public ArrayList<ModuleFile> getFiles() {
            // A missing list gives a new empty list, so callers can loop without a null check.
            return Files == null ? new ArrayList<ModuleFile>() : Files;
        }
    }

    public static class ModuleFile {
        private String Name;

        public String getName() {
            return Name;
        }
    }

    /**
     * Roles that may see the module (Grant, or at least one of View) and roles that may not (Deny).
     */
    public static class Roles {
        private String[] Grant;
        private String[] Deny;
        private String[] View;

        public String[] getGrant() {
            // Only Grant gets an empty default; Deny and View are returned as they are and may be
            // null.
            return Grant == null ? new String[0] : Grant;
        }

        public String[] getDeny() {
            return Deny;
        }

        public String[] getView() {
            return View;
        }
    }

    public int getID() {
        return ID;
    }

    public int getModuleID() {
        return ModuleID;
    }

    public String getName() {
        return Name;
    }

    public String getAlias() {
        return Alias;
    }

    public String getIcon() {
        return Icon;
    }

    public int getVersion() {
        return Version;
    }

    public String getPath() {
        return Path;
    }

    public String getPackageName() {
        return PackageName;
    }

    public boolean isHideFromHomeNav() {
        return HideFromHomeNav;
    }

    public boolean isHideFromLeftNav() {
        return HideFromLeftNav;
    }

    public boolean isAllowPinchZoom() {
        return AllowPinchZoom;
    }

    public String getHomeTileBackgroundColor() {
        return HomeTileBackgroundColor;
    }

    public String getHomeTileForegroundColor() {
        return HomeTileForegroundColor;
    }

    public String getHomeTileReverseBackgroundColor() {
        return HomeTileReverseBackgroundColor;
    }

    public String getHomeTileReverseForegroundColor() {
        return HomeTileReverseForegroundColor;
    }

    /**
     * May be null; getSettingsForPartnerClientModule turns that into an empty map.
     */
    public HashMap<String, String> getSettings() {
        return Settings;
    }

    public Manifest getManifestObject() {
        // Returned as is, so null when the payload has no Manifest; no default is made, unlike
        // getRoleObject.
        return Manifest;
    }

    public Roles getRoleObject() {
        // A module without Roles gets an empty Roles: no grants, with Deny and View null.
        return Roles == null ? new Roles() : Roles;
    }

    public boolean isHomePageSystemType() {
        return "HomePage".equalsIgnoreCase(SystemType);
    }

    public boolean isLoginSystemType() {
        return "Login".equalsIgnoreCase(SystemType);
    }

    public boolean isNotificationHistorySystemType() {
        return "NotificationHistory".equalsIgnoreCase(SystemType);
    }

    /**
     * Modules of these system types are opened by the app itself and are left out of navigation.
     */
    public boolean isIgnoredSystemType() {
        return isNotificationHistorySystemType();
    }

    public boolean isVisibleTo(User user) {
        // The decision is left to User.isInRoles; user must be non-null.
        return user.isInRoles(getRoleObject().getGrant(), getRoleObject().getDeny(), getRoleObject().getView());
    }
}
