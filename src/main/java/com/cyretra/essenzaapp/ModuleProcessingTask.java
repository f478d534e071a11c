package com.cyretra.essenzaapp;

import android.os.AsyncTask;

import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.config.ModuleProcessResult;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/**
 * Processes a downloaded module in the background, then posts the result so the application reacts
 * on its own queue.
 */
class ModuleProcessingTask extends AsyncTask {

    final ModuleDownloadListener listener;
    final PartnerClientModule module;

    ModuleProcessingTask(ModuleDownloadListener moduledownloadlistener, PartnerClientModule partnerclientmodule) {
        super();
        listener = moduledownloadlistener;
        module = partnerclientmodule;
    }

    @Override
    protected  ModuleProcessResult doInBackground(Object aobj[]) {
        // The raw AsyncTask passes Object arrays, so this casts to the typed entry point.
        return processModuleFile((Void[])aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        // onPostExecute runs on the main thread; the result is still routed through the
        // application's post queue.
        postResult((ModuleProcessResult)obj);
    }

    // Processes the downloaded module file off the main thread and records the module version on success
    protected  ModuleProcessResult processModuleFile(Void avoid[]) {
        Logger.debug("EssenzaApplication", String.format("Finished downloading module zip file: %s for module id: %s", new Object[] {
            module.getPackageName(), Integer.valueOf(module.getModuleID())
        }));
         // Failure is reported in two places: it is logged here, and the returned result also
         // reaches handleError through ModuleResultCallback.
         ModuleProcessResult moduleprocessresult = listener.application.syncManager.processModule(module);
        if (!moduleprocessresult.isSuccess()) {
            String s = String.format("Error in processModuleFileDownloadComplete. Message: %s", new Object[] {
                moduleprocessresult.getMessage()
            });
            Logger.error("EssenzaApplication", s, moduleprocessresult.getThrowable());
            CrashReportingUtility.reportMessage(s);
        } else {
            Logger.debug("ModuleFileDownloadRequestListener", String.format("Module is runnable, saving state and calling onModuleReady(). Name: %s, PCMID: %s, MID: %s", new Object[] {
                module.getName(), Integer.valueOf(module.getID()), Integer.valueOf(module.getModuleID())
            }));
            // The downloaded version is recorded only on success, so a failed module is not marked
            // as current.
            ModuleRepository.setModuleVersionDownloaded(Integer.valueOf(module.getModuleID()), Integer.valueOf(module.getVersion()));
            // State is saved right after the version is recorded, while still on the background
            // thread.
            listener.application.saveState();
        }
        return moduleprocessresult;
    }

    protected void postResult( ModuleProcessResult moduleprocessresult) {
        listener.application.post(new ModuleResultCallback(this, moduleprocessresult));
    }
}
