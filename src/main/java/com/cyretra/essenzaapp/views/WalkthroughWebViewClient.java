/*
 * Tells its walkthrough item fragment to swap the spinner for the web view once a page finishes
 * loading, after the default handling runs.
 */
package com.cyretra.essenzaapp.views;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WalkthroughWebViewClient extends WebViewClient {
    final WalkthroughItemFragment fragment;

    WalkthroughWebViewClient(WalkthroughItemFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        fragment.showContent();
    }
}
