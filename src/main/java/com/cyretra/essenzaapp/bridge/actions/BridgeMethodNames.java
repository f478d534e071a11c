/*
 * Holds the action strings a web module can send over the Cordova bridge, each as a constant that
 * CordovaActionFactory matches against the incoming name, plus METHOD_NAMES listing all 37 of them
 * for GetAllBridgeMethodNamesAction to report. Changing a value changes the name callers must
 * send. A new constant needs both a factory branch and an array entry to be usable and advertised.
 */
package com.cyretra.essenzaapp.bridge.actions;

public class BridgeMethodNames {
    /**
     * Values are compared case-insensitively by the factory, so two names differing only in case
     * would both reach whichever branch comes first.
     */
    public final static String LOG = "log";
    public final static String ERROR = "error";

    public final static String GET_MODULE_INFO = "getModuleInfo";
    public final static String GET_APPLICATION_INFO = "getApplicationInfo";
    public final static String GET_ALL_METADATA = "getAllMetadata";

    public final static String GET_ESSENZA_UNIQUE_ID = "getEssenzaUniqueId";

    public final static String GET_USER_ID = "getUserId";
    public final static String GET_USER_NAME = "getUserName";
    public final static String GET_USER_ROLES = "getUserRoles";
    public final static String GET_USER_DATA = "getUserData";
    public final static String GET_UNREAD_NOTIFICATION_COUNT = "getUnreadNotificationCount";
    public final static String CLEAR_UNREAD_NOTIFICATION_COUNT = "clearUnreadNotificationCount";

    public final static String TRACK = "track";

    public final static String EXIT_MODULE = "exitModule";
    public final static String ON_MODULE_READY = "onModuleReady";

    public final static String SET_USER_ID = "setUserId";
    public final static String SET_USER_NAME = "setUserName";
    public final static String SET_USER_DATA = "setUserData";

    public final static String ADD_USER_ROLE = "addUserRole";
    public final static String REMOVE_USER_ROLE = "removeUserRole";

    /**
     * The wire name clearUserAuth is shorter than the constant name, and the factory serves it
     * with RefreshUserAction.
     */
    public final static String CLEAR_USER_AUTHENTICATION = "clearUserAuth";

    public final static String ADD_CONTACT = "addContact";
    public final static String ADD_CALENDAR_EVENT = "addCalendarEvent";

    public final static String SET_SHARE_TEXT = "setShareText";
    public final static String NAVIGATE_TO_MODULE = "navigateToModule";

    /**
     * The wire name is obtainCC, not a form of the constant name, so callers must send obtainCC to
     * start a commerce transaction.
     */
    public final static String BEGIN_COMMERCE_TRANSACTION = "obtainCC";

    public final static String GET_ALL_BRIDGE_METHOD_NAMES = "getAllBridgeMethodNames";

    public final static String ADD_REMOVE_USER_ROLES = "addRemoveUserRoles";
    public final static String SANDBOX_APP_LOGIN = "sandboxAppLogin";
    public final static String GET_NAVIGATION = "getNavigation";
    public final static String NAVIGATE_TO_MODULE_BY_ID = "navigateToModuleById";
    public final static String SHARE = "share";
    public final static String SCAN_BARCODE = "scanBarcode";

    /**
     * Both names reach LoadingIndicatorAction, whose instances differ only by their visibility
     * flag.
     */
    public final static String SHOW_LOADING_INDICATOR = "showLoadingIndicator";
    public final static String HIDE_LOADING_INDICATOR = "hideLoadingIndicator";

    public final static String ADD_SCHEDULED_LOCAL_NOTIFICATION = "addScheduledLocalNotification";
    public final static String CANCEL_SCHEDULED_LOCAL_NOTIFICATION = "cancelScheduledLocalNotification";

    /**
     * Every constant above appears here exactly once, though not in declaration order.
     * GetAllBridgeMethodNamesAction serializes this array with Gson in this order, so reordering
     * it changes the JSON list callers receive.
     */
    public static final String[] METHOD_NAMES = {
            LOG,
            ERROR,
            GET_MODULE_INFO,
            GET_APPLICATION_INFO,
            GET_ALL_METADATA,
            GET_ESSENZA_UNIQUE_ID,
            GET_USER_ID,
            GET_USER_NAME,
            GET_USER_ROLES,
            GET_USER_DATA,
            TRACK,
            EXIT_MODULE,
            ON_MODULE_READY,
            SET_USER_ID,
            SET_USER_NAME,
            SET_USER_DATA,
            ADD_USER_ROLE,
            REMOVE_USER_ROLE,
            CLEAR_USER_AUTHENTICATION,
            ADD_CONTACT,
            ADD_CALENDAR_EVENT,
            SET_SHARE_TEXT,
            NAVIGATE_TO_MODULE,
            GET_UNREAD_NOTIFICATION_COUNT,
            CLEAR_UNREAD_NOTIFICATION_COUNT,
            BEGIN_COMMERCE_TRANSACTION,
            GET_ALL_BRIDGE_METHOD_NAMES,
            ADD_REMOVE_USER_ROLES,
            SANDBOX_APP_LOGIN,
            GET_NAVIGATION,
            NAVIGATE_TO_MODULE_BY_ID,
            SHARE,
            SCAN_BARCODE,
            SHOW_LOADING_INDICATOR,
            HIDE_LOADING_INDICATOR,
            ADD_SCHEDULED_LOCAL_NOTIFICATION,
            CANCEL_SCHEDULED_LOCAL_NOTIFICATION
    };
}
