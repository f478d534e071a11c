/*
 * Forwards taps on the cancel button to the fragment's onCancel, which reports a cancellation only
 * while no payment has been submitted.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class CancelButtonClickListener implements View.OnClickListener {
    final BraintreeCommerceTransactionFragment fragment;

    CancelButtonClickListener(BraintreeCommerceTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onCancel();
    }
}
