/*
 * Fragment that runs one partner client module inside a Cordova web view. The module ID and a
 * cache flag come from the arguments bundle. onCreateView shows a spinner until
 * onPayloadAndFilesReady, or builds the view at once through initWebView. initWebView reuses a web
 * view held in ViewModelRegistry or creates one that loads the module's main file. onModuleReady
 * marks the shared ModuleLoadingState finished and shows the view, or leaves the reveal to
 * SpinnerWebViewClient. Lifecycle callbacks pause, resume and destroy the view, and detachWebView
 * either keeps it in the registry or removes it.
 */
package com.cyretra.essenzaapp.views;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyretra.essenzaapp.AppCordovaInterface;
import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.config.BuildConfig;
import com.cyretra.essenzaapp.data.repositories.ModuleRepository;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;
import com.cyretra.essenzaapp.plugins.EssenzaCordovaPlugin;
import com.cyretra.essenzaapp.util.AppUtils;
import com.cyretra.essenzaapp.util.ColorUtility;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.util.SoftKeyboardUtility;

import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

import edu.linfield.traditions.R;

public class CordovaModuleFragment extends Fragment
{

    // The default for this will be set when the static variable is initialized. 
    // All instances of the Module Fragments will be impacted when it is changed.
    private static boolean webViewDebugging = BuildConfig.debugMode;

    /**
     * Package-visible so BackButtonListener can check its history. It is null before initWebView
     * and after resetWebView, detachWebView or onDestroy.
     */
    CordovaWebViewImpl webView;

    /**
     * Holds the web view; its visibility alternates with the spinner's in showWebView and
     * showSpinner.
     */
    private FrameLayout webViewPlaceholder;
    private ProgressBar loadingSpinner;

    /**
     * Resolved on first use from the payload and then reused.
     */
    private PartnerClientModule partnerClientModule;

    public CordovaModuleFragment()
    {
        // Runs on every construction, so a value set through setWebViewDebugging applies to
        // fragments created afterwards.
        configureWebViewDebugging();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void configureWebViewDebugging()
    {
        // setWebContentsDebuggingEnabled exists only from KitKat (API 19), so older devices skip
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            if (CordovaModuleFragment.webViewDebugging)
            {
                // This switch is process-wide, and the code here only ever turns it on.
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
    }

    private EssenzaApplication getEssenzaApplication()
    {
        // Valid only while the fragment is attached, since getActivity returns null otherwise.
        return (EssenzaApplication)getActivity().getApplication();
    }

    public PartnerClientModule getPartnerClientModule() {
        // The first call needs the payload loaded, because the lookup goes through
        // PayloadRepository.getPayload().
        if (partnerClientModule == null) {
            int partnerClientModuleId = getArguments().getInt("PartnerClientModuleId");
            partnerClientModule = PayloadRepository.getPayload().getPartnerClient().getPartnerClientModuleById(partnerClientModuleId);
        }
        return partnerClientModule;
    }

    private boolean shouldCacheWebView() {
        return getArguments().getBoolean("ShouldCacheWebView");
    }

    public static CordovaModuleFragment newInstance(int partnerClientModuleId, boolean cacheWebView)
    {
        CordovaModuleFragment fragment = new CordovaModuleFragment();
        Bundle args = new Bundle();
        // These are the keys getPartnerClientModule and shouldCacheWebView read back from the
        // arguments.
        args.putInt("PartnerClientModuleId", partnerClientModuleId);
        args.putBoolean("ShouldCacheWebView", false);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the keyboard, destroys the current web view, drops any registry copy and empties the
     * placeholder, so the next initWebView builds a fresh view.
     */
    public void resetWebView() {
        SoftKeyboardUtility.hideSoftKeyboard(getActivity());

        // Reset all views
        if (this.webView != null) {
            this.webView.handleDestroy();
        }
        // With the field nulled first, detachWebView takes its removeWebView branch and never
        // registers this destroyed instance.
        this.webView = null;

        ViewModelRegistry.removeWebView(getPartnerClientModule().getID());

        this.detachWebView();
    }

    /**
     * Adds a "javascript:" prefix unless the text already starts with it in any letter case. For
     * example, "foo()" becomes "javascript:foo()", while "JavaScript:foo()" is sent unchanged.
     * webView must be non-null here.
     */
    public void executeJavaScript(String javascript) {
        if (!javascript.toLowerCase().startsWith("javascript:")) {
            javascript = String.format("javascript:%s", javascript);
        }

        Logger.debug("Brightpath.CordovaModuleFragment", String.format("Sending javascript to the webview: %s", javascript));
        webView.loadUrl(javascript);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_cordova_module, container, false);

        webViewPlaceholder = (FrameLayout)rootView.findViewById(R.id.moduleWebViewPlaceholder);
        loadingSpinner = (ProgressBar)rootView.findViewById(R.id.module_loading);

        // Set the color of the loading indicator.
        loadingSpinner.getIndeterminateDrawable().setColorFilter(ColorUtility.getActivityIndicatorColor(), android.graphics.PorterDuff.Mode.SRC_IN);

        // Until the application reports canDownload, building the web view is left to
        // onPayloadAndFilesReady.
        if (!getEssenzaApplication().canDownload()) {
            Logger.debug("Brightpath.CordovaModuleFragment", "In onCreateView but payload is not ready yet. Only showing the spinner and waiting for the onReady.");
            showSpinner();
        } else {
            initWebView();
        }

        return rootView;
    }

    /**
     * Initializes the webview once the payload is ready. If the webview is already initialized then we do nothing.
     */
    public void onPayloadAndFilesReady()
    {
        if (webView != null)
        {
            Logger.debug("Brightpath.CordovaModuleFragment", "in onPayloadAndFilesReady, not calling initWebView because the webview is already initialized.");
        }
        else
        {
            Logger.debug("Brightpath.CordovaModuleFragment", "in onPayloadAndFilesReady, about to call initWebView now that we have a payload.");
            initWebView();
        }
    }

    /**
     * Gets the cached webView or creates a new one, then places it on the webViewPlaceholder.
     */
    private void initWebView()
    {
        Logger.debug("Brightpath.CordovaModuleFragment", "In initWebView: module manifest 'main file': " + getPartnerClientModule().getManifestObject().getMain());

        // With caching on, a web view kept for the same module ID is reused instead of loading the
        // module again.
        if (shouldCacheWebView()) {
            // Get the webview from the registry
            webView = ViewModelRegistry.getWebView(getPartnerClientModule().getID());
        }

        if (webView == null) {
            // If we aren't caching the webview OR there is nothing cached in our registry then we will make a new webview
            Logger.debug("Brightpath.CordovaModuleFragment", "webView is null, getting a new one.");
            webView = createWebView();
        } else {
            Logger.debug("Brightpath.CordovaModuleFragment", "webView found in RAM, using it");
            // A reused view replaces the spinner only when the registry says this module finished
            // loading. Otherwise onModuleReady or updateLoadingState shows it later.
            if (ViewModelRegistry.getLoadingState(getPartnerClientModule().getID()).hasFinishedLoading()) {
                showWebView();
            }
        }

        SystemWebView systemWebView = (SystemWebView) webView.getEngine().getView();

        // Detach the webView from its parent (if necessary)
        ViewGroup parent = (ViewGroup) systemWebView.getParent();
        // A view can have only one parent, so a reused web view still attached elsewhere is
        // detached before addView. removeAllViews also clears any other children of that old
        // parent.
        if (parent != null) {
            parent.removeAllViews();
        }

        // Then add it back to this fragment
        webViewPlaceholder.addView(systemWebView);

        // Zoom works by gesture only: built-in zoom is on, but the on-screen zoom buttons are
        // hidden.
        if (getPartnerClientModule() != null && getPartnerClientModule().isAllowPinchZoom()) {
            WebSettings webSettings = systemWebView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(true);
        }

        systemWebView.requestFocus();

        // The plugin registered under "Essenza" receives this module's ID on every attach,
        // including for a reused web view.
        EssenzaCordovaPlugin essenzaCordovaPlugin =  (EssenzaCordovaPlugin) webView.getPluginManager().getPlugin("Essenza");
        essenzaCordovaPlugin.setPluginId(getPartnerClientModule().getID());

        // Back presses go to the activity once the web view has no history left; before that, the
        // key is not consumed here.
        systemWebView.setOnKeyListener(new BackButtonListener(this));
    }

    /**
     * Called when the module is ready. Shows the webview unless showing it should be delayed.
     */
    public void onModuleReady(boolean shouldDelayShowingWebView)
    {
        Logger.debug("Brightpath.CordovaModuleFragment", String.format("in onModuleReady, hiding loading and showing the webview. PCMID: %s", getPartnerClientModule().getID()));
        ModuleLoadingState state = ViewModelRegistry.getLoadingState(getPartnerClientModule().getID());
        // The state is shared by module ID through ViewModelRegistry and read by initWebView,
        // onResume, detachWebView and SpinnerWebViewClient.
        state.setFinishedLoading(true);

        // The view is registered only after loading finishes, so a cached view belongs to a module
        // that has loaded.
        if (shouldCacheWebView()) {
            // Save the webview in our registry
            ViewModelRegistry.putWebView(getPartnerClientModule().getID(), webView);
        }

        // When delayed, SpinnerWebViewClient clears this flag and shows the web view on the next
        // finished page load.
        state.setDelayShowingWebView(shouldDelayShowingWebView);

        if (!shouldDelayShowingWebView) {
            showWebView();
        } else {
            Logger.info("Brightpath.CordovaModuleFragment", "Delaying hiding the spinner");
        }
    }

    /**
     * Shows the spinner while loading, otherwise the webview.
     */
    public void updateLoadingState(boolean isLoading)
    {
        if (isLoading)
        {
            showSpinner();
        }
        else
        {
            showWebView();
        }
    }

    /**
     * Only show the WebView and force the spinner to be hidden (GONE)
     */
    final void showWebView()
    {
        loadingSpinner.setVisibility(View.GONE);
        webViewPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Only show the spinner and hide the WebView
     */
    private void showSpinner()
    {
        loadingSpinner.setVisibility(View.VISIBLE);
        webViewPlaceholder.setVisibility(View.GONE);
    }

    /**
     * Builds a Cordova web view with the shared AppCordovaInterface plugins and preferences, wires
     * the console and spinner clients, and starts loading the module.
     */
    private CordovaWebViewImpl createWebView()
    {
        SystemWebViewEngine webViewEngine = createWebViewEngine();
        SystemWebView systemWebView = (SystemWebView)webViewEngine.getView();
        CordovaWebViewImpl cordovaWebViewImpl = new CordovaWebViewImpl(webViewEngine);

        cordovaWebViewImpl.init(AppCordovaInterface.getInstance(), AppCordovaInterface.getInstance().getPluginEntries(), AppCordovaInterface.getInstance().getPreferences());

        // Clears the WebView resource cache so module files are not served from an earlier copy.
        cordovaWebViewImpl.clearCache();

        // Both clients hold this fragment to reach its module ID; the spinner client also calls
        // showWebView.
        systemWebView.setWebChromeClient(new ConsoleLogChromeClient(this, webViewEngine));
        systemWebView.setWebViewClient(new SpinnerWebViewClient(this, webViewEngine));

        systemWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Appends the app version to the default agent, giving "<default agent>
        // BrightpathApp/<version>".
        systemWebView.getSettings().setUserAgentString(String.format("%s BrightpathApp/%s", systemWebView.getSettings().getUserAgentString(), AppUtils.getAppVersion(getActivity())));

        cordovaWebViewImpl.loadUrl(String.format("file:///%s/%s", ModuleRepository.getModuleRunnablePath(getPartnerClientModule().getModuleID()), getPartnerClientModule().getManifestObject().getMain()));

        return cordovaWebViewImpl;
    }

    private SystemWebViewEngine createWebViewEngine()
    {
        return new SystemWebViewEngine(getActivity(), AppCordovaInterface.getInstance().getPreferences());
    }

    /**
     * Caches or releases the webview and removes it from this fragment.
     */
    private void detachWebView()
    {
        // The id comes from the arguments, since the payload in hand may not hold the module yet.
        int partnerClientModuleId = getArguments().getInt("PartnerClientModuleId");
        boolean hasFinishedLoading = ViewModelRegistry.getLoadingState(partnerClientModuleId).hasFinishedLoading();
        // The view is kept only when it exists, its module has loaded and caching is on. In every
        // other case the module's registry entry is removed.
        if (webView != null && hasFinishedLoading && shouldCacheWebView())
        {
            // We detach the webview from the Fragment here since it is coming back again,
            // just not attached to this current object.
            ViewModelRegistry.putWebView(partnerClientModuleId, webView);
        }
        else
        {
            // We don't want in-app caching, just destroy the resources.
            ViewModelRegistry.removeWebView(partnerClientModuleId);
        }

        // Clears the field so this fragment no longer drives a view that may now belong to the
        // registry.
        webView = null;

        // This is null when onCreateView never ran.
        if (webViewPlaceholder != null)
        {
            // Emptying the placeholder leaves the web view with no parent, so a later fragment can
            // attach it.
            webViewPlaceholder.removeAllViews();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // webView is null while the payload is pending or after a reset.
        if (webView != null)
        {
            // Pause the webview but keep its timers running.
            webView.handlePause(true);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Resumes only a web view that exists and whose module finished loading. In both other
        // cases the spinner is shown instead.
        if (!getEssenzaApplication().canDownload())
        {
            Logger.debug("Brightpath.CordovaModuleFragment", "In onResume but payload is not ready yet. Only showing the spinner and waiting for the onReady.");
            showSpinner();
        }
        else if (webView != null && ViewModelRegistry.getLoadingState(getPartnerClientModule().getID()).hasFinishedLoading())
        {
            // This branch changes no visibility, so the view stays as last set.
            webView.handleResume(true);
        }
        else
        {
            showSpinner();
        }
    }

    @Override
    public void onDestroy()
    {
        Logger.debug("Brightpath.CordovaModuleFragment", "onDestroy()");

        super.onDestroy();

        if (webView != null)
        {
            // Fires Cordova's destroy channel so page handlers can run first. Errors are caught in
            // the page and logged to its console.
            webView.loadUrl("javascript:try{cordova.require('cordova/channel').onDestroy.fire();}catch(e){console.log('exception firing destroy event from native');};");
            // Loading a blank page unloads the module page before handleDestroy.
            webView.loadUrl("about:blank");
            webView.handleDestroy();
        }

        // detachWebView still sees the web view here, so its branch depends on the loading state
        // and cache flag rather than always removing the view.
        this.detachWebView();
    }

    public static boolean isWebViewDebugging()
    {
        return webViewDebugging;
    }

    /**
     * Static, so one change from the debug screen affects every CordovaModuleFragment constructed
     * afterwards.
     */
    public static void setWebViewDebugging(boolean webViewDebugging)
    {
        CordovaModuleFragment.webViewDebugging = webViewDebugging;
    }

}
