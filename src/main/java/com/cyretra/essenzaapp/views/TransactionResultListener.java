/*
 * Routes a parsed payment response to the fragment's callback: onFailure when isSuccess is false
 * and onSuccess otherwise. The same result object is passed through in both cases.
 */
package com.cyretra.essenzaapp.views;

import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;
import com.cyretra.essenzaapp.util.Logger;

class TransactionResultListener implements Response.Listener<CommerceTransactionResult> {
    final BraintreeCommerceTransactionFragment fragment;

    TransactionResultListener(BraintreeCommerceTransactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(CommerceTransactionResult result) {
        Logger.verbose("TransactionListener", String.format("onResponse. success: %s, result json: %s", result.isSuccess(), result.toJsonString()));
        // A response that arrives but reports failure goes to onFailure with its own result,
        // unlike network errors, which get the generic one.
        if (!result.isSuccess()) {
            fragment.listener.onFailure(result);
        } else {
            fragment.listener.onSuccess(result);
        }
    }
}
