/*
 * Checks in the background whether the application still needs to download anything, then runs a
 * callback on the main thread. doInBackground sets the application's shared downloading and
 * listenersStarted flags from the payload and module repositories. onPostExecute runs the optional
 * callback.
 */
package com.cyretra.essenzaapp;

import android.os.AsyncTask;

import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

class ConnectionCheckTask extends AsyncTask<Void, Void, Void> {
    final EssenzaApplication app;
    final Runnable callback;

    ConnectionCheckTask(EssenzaApplication app, Runnable callback) {
        this.app = app;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        return checkConnection(objects);
    }

    @Override
    protected void onPostExecute(Void object) {
        runCallback(object);
    }

    // Decides in the background whether a download is still needed
    protected Void checkConnection(Void[] objects) {

        // A payload error stops downloading but leaves listenersStarted as it was.
        if (PayloadRepository.hasPayloadError()) {
            app.downloading = false;
        } else if (app.dataLoaded
                && PayloadRepository.isPayloadReady()
                && PayloadRepository.getPayload().getPartnerClient() != null
                && ModuleRepository.areAllModulesRunnable()
                && PayloadRepository.getPayload().getPartnerClient().areAllAssetsDownloaded(app.assetVersions)) {
            // Everything is loaded, all modules are runnable and all assets match their recorded
            // versions, so nothing is left to fetch. Clearing listenersStarted lets a later
            // startSync build a new download manager.
            app.downloading = false;
            app.listenersStarted = false;
        } else {
            // Something is still missing, so canDownload reports false until the flag is cleared.
            app.downloading = true;
        }
        return null;
    }

    protected void runCallback(Void result) {
        // callback is optional, and a null one is skipped.
        if (callback != null) {
            callback.run();
        }
    }
}
