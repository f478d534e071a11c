/*
 * Host operations that bridge actions call; CordovaAction.getBridge supplies them by casting the
 * Cordova activity to MainActivity, which therefore implements this interface.
 */
package com.cyretra.essenzaapp.bridge;

import org.json.JSONObject;

public interface BridgeCallbacks {

    void exitModule(int moduleId, String title, String remainingTitle, boolean markComplete);

    void onModuleReady(int moduleId, boolean isLastModule);

    void navigateToModuleByAlias(String moduleAlias);

    void shareContent(String title, String message);

    void showCommerceTransaction(JSONObject jsonObject);

    void navigateToModuleById(int moduleId);

    void setLoadingIndicator(int moduleId, boolean isVisible);

    void onPayloadChanged();

    void launchAuthFlow();

    void onMenuInvalidated();
}
