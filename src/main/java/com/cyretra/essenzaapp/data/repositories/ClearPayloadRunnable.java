package com.cyretra.essenzaapp.data.repositories;

/***
 * A runnable used to clear the in-memory payload and trigger a refresh.
 */
class ClearPayloadRunnable implements Runnable {

    //region Instance Members
    final PayloadRepository repository;
    //endregion

    //region Constructors
    ClearPayloadRunnable(PayloadRepository repository) {
        this.repository = repository;
    }
    //endregion

    //region Overrides
    @Override
    public void run() {
        // Nulling first makes fetchPayload fall back to cachedPayload for the partner client id.
        repository.payload = null;
        repository.fetchPayload();
    }
    //endregion

}
