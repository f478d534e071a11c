/*
 * Forwards taps on the confirm button to submitPayment, which encrypts the card fields and sends
 * the payment request.
 */
package com.cyretra.essenzaapp.views;

import android.view.View;

class ConfirmButtonClickListener implements View.OnClickListener {
    final BraintreeCommerceTransactionFragment fragment;

    ConfirmButtonClickListener(BraintreeCommerceTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPayment();
    }
}
