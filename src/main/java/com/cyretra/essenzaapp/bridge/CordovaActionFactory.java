/*
 * Turns an action string received from the Cordova bridge into a ready-to-run CordovaAction. The
 * caller passes the action name, the module id as text and the Cordova call context. create picks
 * the matching subclass, hands it that context through setup and returns it without running it, so
 * the caller still has to call execute. Each call builds a fresh instance, so one action object
 * serves exactly one bridge call and its CallbackContext. Names come from BridgeMethodNames, and
 * each name in its METHOD_NAMES array has a branch here.
 */
package com.cyretra.essenzaapp.bridge;

import com.cyretra.essenzaapp.bridge.actions.BridgeMethodNames;
import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.bridge.actions.app.BeginCommerceTransactionAction;
import com.cyretra.essenzaapp.bridge.actions.app.ExitModuleAction;
import com.cyretra.essenzaapp.bridge.actions.app.GetAllBridgeMethodNamesAction;
import com.cyretra.essenzaapp.bridge.actions.app.LoadingIndicatorAction;
import com.cyretra.essenzaapp.bridge.actions.app.NavigateToModuleAction;
import com.cyretra.essenzaapp.bridge.actions.app.NavigateToModuleByIdAction;
import com.cyretra.essenzaapp.bridge.actions.app.OnModuleReadyAction;
import com.cyretra.essenzaapp.bridge.actions.app.SandboxAppLoginAction;
import com.cyretra.essenzaapp.cordova.actions.app.GetApplicationInfoAction;
import com.cyretra.essenzaapp.bridge.actions.info.GetEssenzaUniqueIdAction;
import com.cyretra.essenzaapp.cordova.actions.app.GetModuleInfoAction;
import com.cyretra.essenzaapp.cordova.actions.app.GetModuleSettingsAction;
import com.cyretra.essenzaapp.cordova.actions.app.GetNavigationAction;
import com.cyretra.essenzaapp.cordova.actions.app.SetKeyValuesAction;
import com.cyretra.essenzaapp.cordova.actions.logging.LogAction;
import com.cyretra.essenzaapp.cordova.actions.logging.LogErrorAction;
import com.cyretra.essenzaapp.cordova.actions.notifications.CancelLocalNotificationAction;
import com.cyretra.essenzaapp.cordova.actions.notifications.GetUnreadNotificationCountAction;
import com.cyretra.essenzaapp.cordova.actions.notifications.LogoutAction;
import com.cyretra.essenzaapp.cordova.actions.notifications.ScheduleLocalNotificationAction;
import com.cyretra.essenzaapp.cordova.actions.device.AddCalendarEventAction;
import com.cyretra.essenzaapp.bridge.actions.device.AddContactAction;
import com.cyretra.essenzaapp.cordova.actions.device.ScanBarcodeAction;
import com.cyretra.essenzaapp.cordova.actions.device.SetShareTextAction;
import com.cyretra.essenzaapp.cordova.actions.device.ShareAction;
import com.cyretra.essenzaapp.cordova.actions.user.AddRemoveUserRolesAction;
import com.cyretra.essenzaapp.cordova.actions.user.AddUserRoleAction;
import com.cyretra.essenzaapp.cordova.actions.user.GetUserDataAction;
import com.cyretra.essenzaapp.cordova.actions.user.GetUserIdAction;
import com.cyretra.essenzaapp.cordova.actions.user.GetUserNameAction;
import com.cyretra.essenzaapp.cordova.actions.user.GetUserRolesAction;
import com.cyretra.essenzaapp.cordova.actions.user.RefreshUserAction;
import com.cyretra.essenzaapp.cordova.actions.user.RemoveUserRoleAction;
import com.cyretra.essenzaapp.cordova.actions.user.SetUserDataAction;
import com.cyretra.essenzaapp.cordova.actions.user.SetUserIdAction;
import com.cyretra.essenzaapp.cordova.actions.user.SetUserNameAction;
import com.cyretra.essenzaapp.util.Logger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

public class CordovaActionFactory {

    /**
     * Returns null for an unknown name, so callers must check before calling execute. The module
     * id string is only stored here and is parsed later by getModuleId, so a non-numeric id
     * surfaces as a NumberFormatException when an action asks for it rather than here.
     */
    public static CordovaAction create(String action, String moduleIdString, CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext) {
        CordovaAction cordovaAction;

        // Each test calls equalsIgnoreCase on the constant, so the incoming name may use any
        // casing; for example "GETUSERID" still reaches GetUserIdAction. A null action fails every
        // test and ends in the error branch instead of throwing.
        if (BridgeMethodNames.ADD_CALENDAR_EVENT.equalsIgnoreCase(action)) {
            cordovaAction = new AddCalendarEventAction();
        } else if (BridgeMethodNames.ADD_CONTACT.equalsIgnoreCase(action)) {
            cordovaAction = new AddContactAction();
        } else if (BridgeMethodNames.ADD_USER_ROLE.equalsIgnoreCase(action)) {
            cordovaAction = new AddUserRoleAction();
        } else if (BridgeMethodNames.BEGIN_COMMERCE_TRANSACTION.equalsIgnoreCase(action)) {
            cordovaAction = new BeginCommerceTransactionAction();
        } else if (BridgeMethodNames.CLEAR_USER_AUTHENTICATION.equalsIgnoreCase(action)) {
            cordovaAction = new RefreshUserAction();
        } else if (BridgeMethodNames.ERROR.equalsIgnoreCase(action)) {
            cordovaAction = new LogErrorAction();
        } else if (BridgeMethodNames.EXIT_MODULE.equalsIgnoreCase(action)) {
            cordovaAction = new ExitModuleAction();
        } else if (BridgeMethodNames.GET_ALL_METADATA.equalsIgnoreCase(action)) {
            cordovaAction = new GetModuleSettingsAction();
        } else if (BridgeMethodNames.GET_APPLICATION_INFO.equalsIgnoreCase(action)) {
            cordovaAction = new GetApplicationInfoAction();
        } else if (BridgeMethodNames.GET_ESSENZA_UNIQUE_ID.equalsIgnoreCase(action)) {
            cordovaAction = new GetEssenzaUniqueIdAction();
        } else if (BridgeMethodNames.GET_MODULE_INFO.equalsIgnoreCase(action)) {
            cordovaAction = new GetModuleInfoAction();
        } else if (BridgeMethodNames.GET_USER_DATA.equalsIgnoreCase(action)) {
            cordovaAction = new GetUserDataAction();
        } else if (BridgeMethodNames.GET_USER_ID.equalsIgnoreCase(action)) {
            cordovaAction = new GetUserIdAction();
        } else if (BridgeMethodNames.GET_USER_NAME.equalsIgnoreCase(action)) {
            cordovaAction = new GetUserNameAction();
        } else if (BridgeMethodNames.GET_USER_ROLES.equalsIgnoreCase(action)) {
            cordovaAction = new GetUserRolesAction();
        } else if (BridgeMethodNames.LOG.equalsIgnoreCase(action)) {
            cordovaAction = new LogAction();
        } else if (BridgeMethodNames.NAVIGATE_TO_MODULE.equalsIgnoreCase(action)) {
            cordovaAction = new NavigateToModuleAction();
        } else if (BridgeMethodNames.ON_MODULE_READY.equalsIgnoreCase(action)) {
            cordovaAction = new OnModuleReadyAction();
        } else if (BridgeMethodNames.REMOVE_USER_ROLE.equalsIgnoreCase(action)) {
            cordovaAction = new RemoveUserRoleAction();
        } else if (BridgeMethodNames.SET_SHARE_TEXT.equalsIgnoreCase(action)) {
            cordovaAction = new SetShareTextAction();
        } else if (BridgeMethodNames.SET_USER_DATA.equalsIgnoreCase(action)) {
            cordovaAction = new SetUserDataAction();
        } else if (BridgeMethodNames.SET_USER_ID.equalsIgnoreCase(action)) {
            cordovaAction = new SetUserIdAction();
        } else if (BridgeMethodNames.SET_USER_NAME.equalsIgnoreCase(action)) {
            cordovaAction = new SetUserNameAction();
        } else if (BridgeMethodNames.TRACK.equalsIgnoreCase(action)) {
            cordovaAction = new SetKeyValuesAction();
        } else if (BridgeMethodNames.GET_UNREAD_NOTIFICATION_COUNT.equalsIgnoreCase(action)) {
            cordovaAction = new GetUnreadNotificationCountAction();
        } else if (BridgeMethodNames.CLEAR_UNREAD_NOTIFICATION_COUNT.equalsIgnoreCase(action)) {
            cordovaAction = new LogoutAction();
        } else if (BridgeMethodNames.GET_ALL_BRIDGE_METHOD_NAMES.equalsIgnoreCase(action)) {
            cordovaAction = new GetAllBridgeMethodNamesAction();
        } else if (BridgeMethodNames.ADD_REMOVE_USER_ROLES.equalsIgnoreCase(action)) {
            cordovaAction = new AddRemoveUserRolesAction();
        } else if (BridgeMethodNames.SANDBOX_APP_LOGIN.equalsIgnoreCase(action)) {
            cordovaAction = new SandboxAppLoginAction();
        } else if (BridgeMethodNames.GET_NAVIGATION.equalsIgnoreCase(action)) {
            cordovaAction = new GetNavigationAction();
        } else if (BridgeMethodNames.NAVIGATE_TO_MODULE_BY_ID.equalsIgnoreCase(action)) {
            cordovaAction = new NavigateToModuleByIdAction();
        } else if (BridgeMethodNames.SHARE.equalsIgnoreCase(action)) {
            cordovaAction = new ShareAction();
        } else if (BridgeMethodNames.SCAN_BARCODE.equalsIgnoreCase(action)) {
            cordovaAction = new ScanBarcodeAction();
        } else if (BridgeMethodNames.SHOW_LOADING_INDICATOR.equalsIgnoreCase(action)) {
            cordovaAction = new LoadingIndicatorAction(true);
        } else if (BridgeMethodNames.HIDE_LOADING_INDICATOR.equalsIgnoreCase(action)) {
            cordovaAction = new LoadingIndicatorAction(false);
        } else if (BridgeMethodNames.ADD_SCHEDULED_LOCAL_NOTIFICATION.equalsIgnoreCase(action)) {
            cordovaAction = new ScheduleLocalNotificationAction();
        } else if (BridgeMethodNames.CANCEL_SCHEDULED_LOCAL_NOTIFICATION.equalsIgnoreCase(action)) {
            cordovaAction = new CancelLocalNotificationAction();
        } else {
            Logger.error("CordovaActionFactory", "Invalid cordova action alias!" + action);
            return null;
        }

        // setup must run before execute because every getter on CordovaAction reads the fields it
        // fills; returning the action unexecuted lets the caller decide when to run it.
        cordovaAction.setup(moduleIdString, cordova, args, callbackContext);

        return cordovaAction;
    }
}
