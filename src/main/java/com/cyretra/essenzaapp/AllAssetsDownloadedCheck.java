package com.cyretra.essenzaapp;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;

/**
 * Posted after each asset download; the module is reported ready only once the last outstanding
 * asset has arrived.
 */
class AllAssetsDownloadedCheck implements Runnable {
    final AssetDownloadListener listener;

    AllAssetsDownloadedCheck(AssetDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Continue only once every asset of the partner client has a downloaded version
        if (PayloadRepository.getPayload().getPartnerClient().areAllAssetsDownloaded(listener.application.assetVersions)) {
            // Runs for whichever download completes the set, which is after every asset has
            // recorded a version.
            listener.application.notifyModuleReady();
        }
    }
}
