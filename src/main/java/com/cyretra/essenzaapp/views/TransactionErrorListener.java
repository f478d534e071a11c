package com.cyretra.essenzaapp.views;

import com.a.a.ac;
import com.a.a.w;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.Logger;

class TransactionErrorListener implements w {
    final BraintreeCommerceTransactionFragment fragment;

    TransactionErrorListener(BraintreeCommerceTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(ac error) {
        Logger.error("TransactionErrorListener", "Error making commeerce transaction request to our API. Message: " + error.getMessage(), error.getCause());
        fragment.listener.onFailure(CommerceTransactionResult.getGenericErrorResult());
    }
}
