/*
 * Starts a barcode scan through the host activity. When that activity forwards the scan's activity
 * result here, the scanned text becomes the action's result, so the two methods run in that order
 * across an activity round trip.
 */
package com.cyretra.essenzaapp.cordova.actions.device;

import android.content.Intent;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;

/**
 * Action for having the app scan a one or two-dimensional barcode.
 */
public class ScanBarcodeAction extends SessionAction {

    @Override
    protected void runAction() {
        getActivity().scanBarcode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        com.google.zxing.integration.android.IntentResult scanningResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // parseActivityResult gives null for results that are not the scanner's, so those leave no
        // result; a cancelled scan passes with null contents.
        if (scanningResult != null) {
            //we have a result
            String scanContent = scanningResult.getContents();

            setResult(scanContent);
        }
    }
}
