/*
 * Chrome client for a module's Cordova web view that sends JavaScript console output to the app
 * Logger. Each entry is tagged with the PCMID of the fragment's partner client module. Error and
 * warning messages go to the error log and every other level goes to debug. Both the older
 * three-argument callback and the ConsoleMessage callback are handled.
 */
package com.cyretra.essenzaapp.views;

import android.webkit.ConsoleMessage;

import com.cyretra.essenzaapp.util.Logger;

import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebViewEngine;

class ConsoleLogChromeClient extends SystemWebChromeClient {
    final CordovaModuleFragment fragment;

    /**
     * The parent engine goes to the Cordova superclass, and the fragment is kept only to read its
     * module ID for log tags.
     */
    ConsoleLogChromeClient(CordovaModuleFragment fragment, SystemWebViewEngine parentEngine) {
        super(parentEngine);
        this.fragment = fragment;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        // Deprecated console message callback.
        Logger.debug("Brightpath.CordovaModuleFragmentCordovaWebView.onConsoleMessage PCMID:" + fragment.getPartnerClientModule().getID(), String.format("line %s, sourceID %s: %s", lineNumber, sourceID, message));
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = String.format("%s from %s line %s. LogLevel: %s", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.messageLevel().name());
        if ((consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) ||
                (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.WARNING)) {
            Logger.error("Brightpath.CordovaModuleFragmentCordovaWebView.onConsoleMessage PCMID:" + fragment.getPartnerClientModule().getID(), message);
        } else {
            Logger.debug("Brightpath.CordovaModuleFragmentCordovaWebView.onConsoleMessage PCMID:" + fragment.getPartnerClientModule().getID(), message);
        }
        // Returning true tells the WebView the message was handled here.
        return true;
    }
}
