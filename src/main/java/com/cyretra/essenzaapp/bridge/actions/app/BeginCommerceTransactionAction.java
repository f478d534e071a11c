/*
 * Opens a commerce transaction on the UI thread from the JSON object passed as argument zero,
 * hiding the soft keyboard first. A null or non-object argument is only logged, and no path of
 * this action sends a reply.
 */
package com.cyretra.essenzaapp.bridge.actions.app;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.SoftKeyboardUtility;

import org.json.JSONException;

public class BeginCommerceTransactionAction extends SessionAction {

    @Override
    protected void runAction() {
        String TAG = "BeginCommerceTransactionAction";

        if(!getArgs().isNull(0)) {

            try {
                SoftKeyboardUtility.hideSoftKeyboard(getActivity());

                getBridge().showCommerceTransaction(getArgs().getJSONObject(0));
            } catch (JSONException e) {
                Logger.error(TAG, "Error getting json object from argument zero!", e);
            }
        } else {
            Logger.error(TAG, "Cordova arguments at index zero is NULL!");
        }
    }
}
