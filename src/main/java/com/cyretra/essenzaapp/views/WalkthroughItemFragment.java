/*
 * Shows one tutorial HTML file from the app's files directory in a WebView, with a spinner visible
 * until the page has loaded. newInstance stores the file name under the "url" argument, and
 * onCreateView builds a file URL from it. WalkthroughWebViewClient calls showContent when loading
 * finishes, which swaps the spinner for the web view.
 */
package com.cyretra.essenzaapp.views;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cyretra.essenzaapp.util.ColorUtility;
import com.cyretra.essenzaapp.util.FileUtility;

import edu.linfield.traditions.R;

public class WalkthroughItemFragment extends Fragment {
    WebView webView;
    private ProgressBar loadingBar;

    public static WalkthroughItemFragment newInstance(String htmlFile) {
        WalkthroughItemFragment f = new WalkthroughItemFragment();
        Bundle args = new Bundle();
        args.putString("url", htmlFile);
        f.setArguments(args);
        return f;
    }

    final void showContent() {
        loadingBar.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_walkthrough_item,
                container, false);

        // Setup and loading happen only while webView is unset, that is, on this instance's first
        // view creation.
        if (webView == null) {
            webView = (WebView) v.findViewById(R.id.walkthrough_item_webview);
            loadingBar = (ProgressBar) v.findViewById(R.id.walkthrough_loading);
            loadingBar.getIndeterminateDrawable().setColorFilter(ColorUtility.getActivityIndicatorColor(),
                    PorterDuff.Mode.SRC_IN);
            webView.setWebViewClient(new WalkthroughWebViewClient(this));
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);

            Bundle args = getArguments();
            String url = args.getString("url");
            String path = String.format("file:///%s/%s/%s",
                    FileUtility.getFilesDirectory(getActivity()).getPath(), "/tutorial/", url);

            webView.loadUrl(path);
        }

        return v;
    }
}
