package com.cyretra.essenzaapp.views;

/**
 * Whether a module's web view has finished loading, and whether showing it waits for the next page
 * finish.
 */
public class ModuleLoadingState {
    /**
     * Both start false; ViewModelRegistry keeps one per module, so this state outlives the views
     * that read it.
     */
    private boolean finishedLoading;
    private boolean delayShowingWebView;

    public boolean hasFinishedLoading() {
        return finishedLoading;
    }

    public void setFinishedLoading(boolean finishedLoading) {
        this.finishedLoading = finishedLoading;
    }

    public boolean isDelayShowingWebView() {
        return delayShowingWebView;
    }

    public void setDelayShowingWebView(boolean delayShowingWebView) {
        this.delayShowingWebView = delayShowingWebView;
    }
}
