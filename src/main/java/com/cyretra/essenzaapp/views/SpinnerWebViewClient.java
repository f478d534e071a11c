/*
 * Web view client that completes a delayed reveal. When a page finishes, it reads the module's
 * shared loading state from ViewModelRegistry. If onModuleReady asked for a delay and loading has
 * finished, it clears the delay flag and shows the web view.
 */
package com.cyretra.essenzaapp.views;

import android.webkit.WebView;

import com.cyretra.essenzaapp.util.Logger;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class SpinnerWebViewClient extends SystemWebViewClient {
    final CordovaModuleFragment fragment;

    SpinnerWebViewClient(CordovaModuleFragment fragment, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        // The Cordova superclass runs first so its own page-finished handling is kept.
        super.onPageFinished(view, url);

        ModuleLoadingState state = ViewModelRegistry.getLoadingState(fragment.getPartnerClientModule().getID());
        if (state.isDelayShowingWebView()) {
            if (state.hasFinishedLoading()) {
                Logger.info("Brightpath.CordovaModuleFragment", "Finished delayed hiding spinner");
                // Clearing the flag makes later page loads skip this branch.
                state.setDelayShowingWebView(false);

                // Then show the webview
                fragment.showWebView();
            }
        }
    }
}
