/*
 * Runnable started on a new thread by copySystemAssetsAsync. It copies the system assets first and
 * then the tutorial files; each step is skipped when its files are already present on disk.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;

final class SystemAssetCopyTask implements Runnable {

    final Context context;

    SystemAssetCopyTask(Context appContext) {
        context = appContext;
    }

    @Override
    public void run() {

        SystemAssetFileUtility.ensureSystemAssetsCopied(context);
        SystemAssetFileUtility.ensureTutorialFilesCopied(context);
    }
}
