/*
 * Volley handler for module downloads. A returned module goes to a new ModuleProcessingTask, which
 * processes it in the background and posts the outcome back; a failure is logged, reported and
 * passed to application.onError.
 */
package com.cyretra.essenzaapp;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

class ModuleDownloadListener implements Response.ErrorListener, Response.Listener<PartnerClientModule> {

    final EssenzaApplication application;

    ModuleDownloadListener(EssenzaApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(PartnerClientModule module) {
        // A new task is made for each response because an AsyncTask instance can execute only
        // once; the empty Void array passes no parameters.
        new ModuleProcessingTask(this, module).execute(new Void[0]);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("ModuleFileDownloadRequestListener", "Error downloading module files. Message: " + volleyError.getMessage(), volleyError.getCause());
        CrashReportingUtility.reportMessage("Error downloading module files.");
        application.onError(volleyError);
    }
}
