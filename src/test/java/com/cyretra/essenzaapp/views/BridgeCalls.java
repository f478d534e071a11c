package com.cyretra.essenzaapp.views;

import com.cyretra.essenzaapp.AppTestSupport;
import com.cyretra.essenzaapp.util.FragmentUtility;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/**
 * Plays the module page's part: calls the "Essenza" plugin that Cordova created for the module shown,
 * as the page's cordova.exec would, and catches the result the plugin sends back.
 */
final class BridgeCalls {

    private BridgeCalls() {
    }

    static CordovaPlugin plugin() {
        // The plugin of the module fragment currently shown.
        return FragmentUtility.getModuleFragment().webView.getPluginManager().getPlugin("Essenza");
    }

    /**
     * Calls the bridge method as the page's cordova.exec would and returns the result sent back.
     */
    static String call(String action, Object... args) throws Exception {
        // The result stays null until the plugin sends one; if none comes within 5 s, whatever was
        // captured is returned.
        Capture capture = run(action, args);
        AppTestSupport.settle(() -> capture.finished, 5000);
        return capture.result;
    }

    static Capture run(String action, Object... args) throws Exception {
        Capture capture = new Capture();
        // execute must return true, meaning the action name is known. The 50 ms settle lets UI
        // work the call posts run.
        assertTrue(plugin().execute(action, new CordovaArgs(new JSONArray(Arrays.asList(args))), capture));
        AppTestSupport.settle(50);
        return capture;
    }

    static class Capture extends CallbackContext {
        /**
         * volatile because the plugin may answer from another thread while the test polls.
         */
        volatile String result;
        volatile boolean finished;

        Capture() {
            // The web view is null because sendPluginResult is overridden, so nothing is sent to a
            // page.
            super("Essenza1", null);
        }

        @Override
        public void sendPluginResult(PluginResult pluginResult) {
            result = pluginResult.getStrMessage();
            finished = true;
        }
    }
}
