package com.cyretra.essenzaapp.data.repositories;

import android.os.AsyncTask;

/***
 * A background task used to load the payload from disk.
 */
class PayloadLoadTask extends AsyncTask<Void, Void, Void> {

    //region Instance Members
    final PayloadRepository repository;
    //endregion

    //region Constructors
    PayloadLoadTask(PayloadRepository repository) {
        this.repository = repository;
    }
    //endregion

    //region Overrides
    @Override
    protected Void doInBackground(Void... options) {
        // Runs off the main thread, so the fields it writes are read later on the main thread.
        repository.loadPayloadFromDisk();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after the disk read, so validation and events happen there.
        repository.verifyCachedPayload();
    }
    //endregion

}
