/*
 * Handles an asset download request through Volley. A returned asset stores its version under its
 * ID in the application's assetVersions map, saves state and posts an AllAssetsDownloadedCheck; a
 * failure is logged, reported and passed to application.onError.
 */
package com.cyretra.essenzaapp;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.cyretra.essenzaapp.data.models.core.Asset;
import com.cyretra.essenzaapp.util.CrashReportingUtility;
import com.cyretra.essenzaapp.util.Logger;

class AssetDownloadListener implements Response.ErrorListener, Response.Listener<Asset> {
    final EssenzaApplication application;

    AssetDownloadListener(EssenzaApplication app) {
        application = app;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.error("AssetFileDownloadRequestListener", "Error downloading asset file. Message: " + volleyError.getMessage(), volleyError.getCause());
        CrashReportingUtility.reportMessage("Error downloading asset file");
        application.onError(volleyError);
    }

    @Override
    public void onResponse(Asset asset) {
        // A repeated asset ID overwrites the version stored before.
        application.assetVersions.put(asset.getID(), asset.getVersion());
        application.saveState();

        application.post(new AllAssetsDownloadedCheck(this));
    }
}
