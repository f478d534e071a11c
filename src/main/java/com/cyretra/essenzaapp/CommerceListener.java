/*
 * Maps the outcomes of a commerce transaction onto the main activity and the module web view.
 * Success and failure re-enable the navigation drawer, leave the payment screen and pass the
 * result as JSON to a JavaScript handler. Cancel does the same but leaves the drawer as it is.
 * Processing and error lock the drawer, and error also shows a dialog.
 */
package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.callbacks.CommerceCallback;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.FragmentUtility;

/*package*/ class CommerceListener implements CommerceCallback {
    final MainActivity activity;
    CommerceListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(CommerceTransactionResult result) {
        activity.navigationDrawerFragment.setDrawerEnabled(true);
        activity.backFromOtherFragment();
        // The JSON goes in unquoted as the argument, as in Essenza.onCommerceSuccess({...});, so
        // toJsonString must yield a valid JavaScript literal.
        FragmentUtility.getModuleFragment().executeJavaScript(String.format("Essenza.onCommerceSuccess(%s);", result.toJsonString()));
    }

    @Override
    public void onFailure(CommerceTransactionResult result) {
        activity.navigationDrawerFragment.setDrawerEnabled(true);
        activity.backFromOtherFragment();
        FragmentUtility.getModuleFragment().executeJavaScript(String.format("Essenza.onCommerceFailure(%s);", result.toJsonString()));
    }

    @Override
    public void onCancelled() {
        // Unlike success and failure, the drawer's enabled state is not changed here.
        activity.backFromOtherFragment();
        FragmentUtility.getModuleFragment().executeJavaScript("Essenza.onCommerceCancel();");
    }

    @Override
    public void onProcessing() {
        // The drawer stays locked while the payment is being processed.
        activity.navigationDrawerFragment.setDrawerEnabled(false);
    }

    @Override
    public void onError() {
        // On error the drawer is locked and stays locked until a later success or failure
        // re-enables it.
        activity.navigationDrawerFragment.setDrawerEnabled(false);
        activity.showCommerceErrorDialog(false);
    }
}
