/*
 * Processes one downloaded module off the main thread and hands the outcome back to the
 * application. doInBackground runs processModuleFile, which asks the application's sync manager to
 * process the module; on success it records the module version as downloaded and saves state, on
 * failure it logs and reports the message. onPostExecute then posts a ModuleResultCallback
 * carrying the same result.
 */
package com.cyretra.essenzaapp;

import android.os.AsyncTask;

import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.config.ModuleProcessResult;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/**
 * AsyncTask is used raw, so the overrides take Object and cast; the casts hold because execute
 * gets a Void array and doInBackground returns a ModuleProcessResult.
 */
class ModuleProcessingTask extends AsyncTask {

    final ModuleDownloadListener listener;
    final PartnerClientModule module;

    ModuleProcessingTask(ModuleDownloadListener listener, PartnerClientModule module) {
        this.listener = listener;
        this.module = module;
    }

    @Override
    protected  ModuleProcessResult doInBackground(Object[] params) {
        return processModuleFile((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        postResult((ModuleProcessResult) result);
    }

    // Processes the downloaded module file off the main thread and records the module version on success
    protected  ModuleProcessResult processModuleFile(Void[] params) {
        Logger.debug("EssenzaApplication", String.format("Finished downloading module zip file: %s for module id: %s",
            module.getPackageName(), module.getModuleID()));
         ModuleProcessResult result = listener.application.syncManager.processModule(module);
        if (!result.isSuccess()) {
            String message = String.format("Error in processModuleFileDownloadComplete. Message: %s", result.getMessage());
            Logger.error("EssenzaApplication", message, result.getThrowable());
            CrashReportingUtility.reportMessage(message);
        } else {
            Logger.debug("ModuleFileDownloadRequestListener", String.format("Module is runnable, saving state and calling onModuleReady(). Name: %s, PCMID: %s, MID: %s",
                module.getName(), module.getID(), module.getModuleID()));
            // The version is stored only on success, so a failed module is not marked downloaded
            // at this version.
            ModuleRepository.setModuleVersionDownloaded(module.getModuleID(), module.getVersion());
            listener.application.saveState();
        }
        return result;
    }

    /**
     * Called from onPostExecute on the main thread; handling is deferred once more through
     * application.post.
     */
    protected void postResult( ModuleProcessResult result) {
        listener.application.post(new ModuleResultCallback(this, result));
    }
}
