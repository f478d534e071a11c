/*
 * Turns any Volley failure of the payment request into the generic failure result on the
 * fragment's callback, after logging the error message and cause. The error itself is not passed
 * to the callback.
 */
package com.cyretra.essenzaapp.views;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.Logger;

class TransactionErrorListener implements Response.ErrorListener {
    final BraintreeCommerceTransactionFragment fragment;

    TransactionErrorListener(BraintreeCommerceTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.error("TransactionErrorListener", "Error making commeerce transaction request to our API. Message: " + error.getMessage(), error.getCause());
        fragment.listener.onFailure(CommerceTransactionResult.getGenericErrorResult());
    }
}
