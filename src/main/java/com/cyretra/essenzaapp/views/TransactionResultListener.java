package com.cyretra.essenzaapp.views;

import com.a.a.x;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.Logger;

class TransactionResultListener implements x<CommerceTransactionResult> {
    final BraintreeCommerceTransactionFragment fragment;

    TransactionResultListener(BraintreeCommerceTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(CommerceTransactionResult result) {
        Logger.verbose("TransactionListener", String.format("onResponse. success: %s, result json: %s", result.isSuccess(), result.toJsonString()));
        if (!result.isSuccess()) {
            fragment.listener.onFailure(result);
        } else {
            fragment.listener.onSuccess(result);
        }
    }
}
