/*
 * Loads the application's persisted state on a background thread, then calls onDataReady on the
 * main thread so that sync can begin once the payload is also ready.
 */
package com.cyretra.essenzaapp;

import android.os.AsyncTask;

/*package*/ class InitTask extends AsyncTask<Void, Void, Void> {
    final EssenzaApplication app;
    InitTask(EssenzaApplication application) {
        this.app = application;
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        return loadData(objects);
    }



    @Override
    protected void onPostExecute(Void o) {
        onLoaded(o);
    }

    protected Void loadData(Void[] params) {
        // Runs off the main thread because it reads shared preferences and parses JSON.
        app.loadPersistedState();
        return null;
    }

    protected void onLoaded(Void result) {
        app.onDataReady();
    }
}
