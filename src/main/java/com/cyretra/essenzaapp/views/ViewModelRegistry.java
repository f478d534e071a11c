package com.cyretra.essenzaapp.views;

import org.apache.cordova.CordovaWebViewImpl;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-module view state kept for the life of the process, keyed by partner client module id.
 */
public class ViewModelRegistry {
    /**
     * Static, so entries stay until removed or the process ends; keys are partner client module
     * IDs, not ModuleIDs.
     */
    private static final ConcurrentHashMap<Integer, CordovaWebViewImpl> webViews = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Integer, ModuleLoadingState> loadingStates = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Integer, String> shareTexts = new ConcurrentHashMap<>();

    public static CordovaWebViewImpl getWebView(int partnerClientModuleId) {
        return webViews.get(partnerClientModuleId);
    }

    public static void putWebView(int partnerClientModuleId, CordovaWebViewImpl webView) {
        webViews.put(partnerClientModuleId, webView);
    }

    /**
     * Forgets the web view and its loading state.
     */
    public static void removeWebView(int partnerClientModuleId) {
        // Share text is kept, so it survives removing the web view.
        webViews.remove(partnerClientModuleId);
        loadingStates.remove(partnerClientModuleId);
    }

    /**
     * Creates the state on first use.
     */
    public static ModuleLoadingState getLoadingState(int partnerClientModuleId) {
        ModuleLoadingState state = loadingStates.get(partnerClientModuleId);
        if (state == null) {
            state = new ModuleLoadingState();
            // Later calls return this same object, so callers change it in place.
            loadingStates.put(partnerClientModuleId, state);
        }
        return state;
    }

    public static void setShareText(int partnerClientModuleId, String shareText) {
        // ConcurrentHashMap rejects null values, so shareText must not be null; the same holds for
        // putWebView.
        shareTexts.put(partnerClientModuleId, shareText);
    }

    /**
     * Null when the module set none.
     */
    public static String getShareText(int partnerClientModuleId) {
        return shareTexts.get(partnerClientModuleId);
    }
}
