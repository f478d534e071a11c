/*
 * Holds one navigation entry (a name, an icon, an optional module and a type) and builds the lists
 * the adapters show. getModuleNavigationFromModuleList turns modules into NORMAL entries after
 * role and visibility filtering. getDrawerNavigationFromModuleList puts Home in front of those and
 * fixed action entries, dividers and trailing padding behind them. Logout, debug and sandbox
 * logout entries are added only when their conditions hold. The debug flag lives in preferences
 * under a single key.
 */
package com.cyretra.essenzaapp.data.models.viewmodels;

import android.content.Context;

import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.User;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.util.PreferencesUtility;

import edu.linfield.traditions.R;

import java.util.ArrayList;

public class NavigationItem {

    /**
     * Preference key read by isEnableDebugView and written by setEnableDebugView.
     */
    public static final String ENABLE_DEBUG_VIEW_KEY = "enableDebugView";

    private String name;
    private String icon;
    /**
     * Set only on NORMAL items built from a module; the fixed entries leave it null.
     */
    private PartnerClientModule partnerClientModule;
    private NavigationItemType itemType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        // A null icon is returned as is; otherwise every occurrence of "fa-users" in the stored
        // value is rewritten to "fa-group" on each read, while the field itself is unchanged.
        return icon == null ? icon : icon.replace("fa-users", "fa-group");
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public PartnerClientModule getPartnerClientModule() {
        return partnerClientModule;
    }

    public void setPartnerClientModule(PartnerClientModule partnerClientModule) {
        this.partnerClientModule = partnerClientModule;
    }

    public NavigationItemType getItemType() {
        return itemType;
    }

    public void setItemType(NavigationItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * With two visible modules and no optional entries the result is Home, module 1, module 2,
     * divider, refresh, settings, help, about, padding: nine rows. Logout goes between settings
     * and help, debug goes after about, and a second divider plus sandbox logout go just before
     * padding.
     */
    public static ArrayList<NavigationItem> getDrawerNavigationFromModuleList(ArrayList<PartnerClientModule> pcmList, User user, Context context) {
        // The drawer keeps modules hidden only from the home grid and drops those hidden from the
        // left navigation.
        ArrayList<NavigationItem> navigationItems = getModuleNavigationFromModuleList(pcmList, user, false, true);

        // Home is inserted at index 0, which shifts the module items to start at index 1.
        navigationItems.add(0, getHomeNavigationItem(context));
        navigationItems.add(getDividerNavigationItem());
        navigationItems.add(getRefreshNavigationItem(context));
        navigationItems.add(getSettingsNavigationItem(context));

        if (shouldShowLogout(user)) {
            navigationItems.add(getLogoutNavigationItem(context));
        }

        navigationItems.add(getHelpNavigationItem(context));
        navigationItems.add(getAboutNavigationItem(context));

        // The debug entry appears when the stored flag is on or, if nothing is stored, when
        // verbose logging is configured.
        if(isEnableDebugView()){
            navigationItems.add(getDebugNavigationItem(context));
        }

        // If the partner client has changed, add the sandbox logout option
        // to the navigation drawer
        if (PayloadRepository.isPartnerClientChanged()) {
            navigationItems.add(getDividerNavigationItem());
            navigationItems.add(getSandboxLogoutNavigationItem(context));
        }

        // Padding is always the last row.
        navigationItems.add(getPaddingNavigationItem());

        return navigationItems;
    }

    /**
     * The order of the checks matters: the user is tested for null before its roles are read, and
     * isPayloadReady is tested before getPayload is dereferenced. The role test is an exact match
     * on the string "Unknown".
     */
    private static boolean shouldShowLogout(User currentUser) {
        // Show logout if a payload exists, the current user's role list does not contain unknown
        // and the partner client has a login module
        return currentUser != null &&
                PayloadRepository.isPayloadReady() &&
                !currentUser.getRoleList().contains("Unknown") &&
                PayloadRepository.getPayload().getPartnerClient().hasLoginPartnerClientModule();
    }

    private static NavigationItem getHelpNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-question-circle");
        i.setName(context.getResources().getString(R.string.action_help));
        i.setItemType(NavigationItemType.HELP);

        return i;
    }

    private static NavigationItem getSettingsNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-cog");
        i.setName(context.getResources().getString(R.string.action_settings));
        i.setItemType(NavigationItemType.SETTINGS);

        return i;
    }

    private static NavigationItem getDividerNavigationItem() {
        NavigationItem i = new NavigationItem();
        i.setItemType(NavigationItemType.DIVIDER);

        return i;
    }

    private static NavigationItem getHomeNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-home");
        i.setName(context.getResources().getString(R.string.title_home));
        i.setItemType(NavigationItemType.HOME);

        return i;
    }

    private static NavigationItem getRefreshNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-refresh");
        i.setName(context.getResources().getString(R.string.action_refresh));
        i.setItemType(NavigationItemType.REFRESH);

        return i;
    }

    private static NavigationItem getLogoutNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-lock");
        i.setName(context.getResources().getString(R.string.action_logout));
        i.setItemType(NavigationItemType.LOGOUT);

        return i;
    }

    private static NavigationItem getAboutNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-info-circle");
        i.setName(context.getResources().getString(R.string.action_about));
        i.setItemType(NavigationItemType.ABOUT);

        return i;
    }

    private static NavigationItem getDebugNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-bug");
        // The label is a fixed literal rather than a string resource, so it is not localized.
        i.setName("Debug");
        i.setItemType(NavigationItemType.DEBUG);

        return i;
    }

    private static NavigationItem getSandboxLogoutNavigationItem(Context context) {
        NavigationItem i = new NavigationItem();
        i.setIcon("fa-eject");
        i.setName(context.getResources().getString(R.string.action_sandbox_logout));
        i.setItemType(NavigationItemType.SANDBOX_LOGOUT);

        return i;
    }

    private static NavigationItem getPaddingNavigationItem() {
        NavigationItem i = new NavigationItem();
        i.setItemType(NavigationItemType.PADDING);

        return i;
    }

    /**
     * Convert list of PartnerClientModules to NavigationItems
     * @param pcmList List of PartnerClientModules to convert
     * @param user The user object
     * @param filterHomeHidden True to filter out items hidden from the home navigation
     * @param filterLeftHidden True to filter out items hidden from the drawer navigation
     * @return the navigation items for the visible modules
     */
    public static ArrayList<NavigationItem> getModuleNavigationFromModuleList(ArrayList<PartnerClientModule> pcmList, User user, boolean filterHomeHidden, boolean filterLeftHidden) {

        // A null module list yields an empty list; a non-empty list requires a non-null user,
        // since isInRoles is called on it. Input order is preserved.
        ArrayList<NavigationItem> list = new ArrayList<>();
        if (pcmList != null) {
            // A module is kept only if all four conditions hold; e.g. with filterLeftHidden true,
            // a module marked hidden from the left navigation is dropped even when the user's
            // roles allow it.
            for (PartnerClientModule m : pcmList) {
                // If the user is in the allowed roles, add the item
                if (user.isInRoles(m.getRoleObject().getGrant(), m.getRoleObject().getDeny(), m.getRoleObject().getView())
                        && !m.isIgnoredSystemType()
                        && !(filterHomeHidden && m.isHideFromHomeNav())
                        && !(filterLeftHidden && m.isHideFromLeftNav())) {

                    // Each kept module becomes a NORMAL item carrying the module together with its
                    // name and icon.
                    NavigationItem i = new NavigationItem();
                    i.setIcon(m.getIcon());
                    i.setName(m.getName());
                    i.setPartnerClientModule(m);
                    i.setItemType(NavigationItemType.NORMAL);
                    list.add(i);
                }
            }
        }

        return list;
    }

    public static boolean isEnableDebugView() {
        // When no value has been stored, the default is BuildConfig.verboseLogging.
        return PreferencesUtility.getBoolean(ENABLE_DEBUG_VIEW_KEY, BuildConfig.verboseLogging);
    }

    public static void setEnableDebugView(boolean enableDebugView) {
        PreferencesUtility.putBoolean(ENABLE_DEBUG_VIEW_KEY, enableDebugView);
    }
}
