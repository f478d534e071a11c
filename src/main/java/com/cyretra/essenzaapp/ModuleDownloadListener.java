package com.cyretra.essenzaapp;

import com.a.a.ac;
import com.a.a.w;
import com.a.a.x;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

/**
 * Handles a module download; success starts background processing and failure goes to the
 * application's error path.
 */
class ModuleDownloadListener implements w, x<PartnerClientModule> {

    final EssenzaApplication application;

    ModuleDownloadListener(EssenzaApplication essenzaapplication) {
        application = essenzaapplication;
    }

    @Override
    public void a(PartnerClientModule module) {
        // Processing runs in an AsyncTask so the module file is not handled on the thread that
        // delivered the response.
        new ModuleProcessingTask(this, module).execute(new Void[0]);
    }

    @Override
    public void a(ac volleyError) {
        // The cause is passed separately so the underlying exception reaches the log.
        Logger.error("ModuleFileDownloadRequestListener", (new StringBuilder()).append("Error downloading module files. Message: ").append(volleyError.getMessage()).toString(), volleyError.getCause());
        CrashReportingUtility.reportMessage("Error downloading module files.");
        application.onError(volleyError);
    }
}
