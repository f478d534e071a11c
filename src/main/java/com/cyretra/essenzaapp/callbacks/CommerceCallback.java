package com.cyretra.essenzaapp.callbacks;

import com.cyretra.essenzaapp.data.models.core.CommerceTransactionResult;

/**
 * Outcome of a commerce transaction started from a module.
 */
public interface CommerceCallback {

    void onSuccess(CommerceTransactionResult result);

    void onFailure(CommerceTransactionResult result);

    void onCancelled();

    void onProcessing();

    void onError();
}
