/*
 * Base class for one bridge call. The factory fills it through setup, execute runs runAction on
 * the calling thread, and SessionAction overrides execute to post that work to the UI thread.
 * Subclasses reach the activity, bridge callbacks, payload and module through the protected
 * getters, then reply with setResult.
 */
package com.cyretra.essenzaapp.bridge.actions;

import android.content.Context;
import android.content.Intent;

import com.cyretra.essenzaapp.BaseActivity;
import com.cyretra.essenzaapp.EssenzaApplication;
import com.cyretra.essenzaapp.MainActivity;
import com.cyretra.essenzaapp.bridge.BridgeCallbacks;
import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.MobileAppPayload;
import com.cyretra.essenzaapp.data.models.core.PartnerClient;
import com.cyretra.essenzaapp.data.models.modules.PartnerClientModule;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

public abstract class CordovaAction {
    private String moduleIdString;
    private CordovaInterface cordova;
    private CordovaArgs args;
    private CallbackContext callbackContext;

    /**
     * Cached by getModule after the first lookup; a null lookup result is not cached, so the
     * lookup is retried on each call.
     */
    private PartnerClientModule partnerClientModule;

    /**
     * Must precede execute and any getter, since those read these fields and throw
     * NullPointerException while they are unset.
     */
    public void setup(String moduleIdString, CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext) {
        this.moduleIdString = moduleIdString;
        this.cordova = cordova;
        this.args = args;
        this.callbackContext = callbackContext;
    }

    public void execute() {
        runAction();
    }

    protected abstract void runAction();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    protected CordovaArgs getArgs() {
        return args;
    }

    public BaseActivity getActivity() {
        return (BaseActivity) cordova.getActivity();
    }

    /**
     * The cast assumes the Cordova activity is MainActivity and throws ClassCastException
     * otherwise.
     */
    public BridgeCallbacks getBridge()
    {
        MainActivity mainActivity = (MainActivity)getActivity();
        return mainActivity;
    }

    protected String getModuleIdString() {
        return moduleIdString;
    }

    protected EssenzaApplication getApplication() {
        return getActivity().getEssenzaApp();
    }

    protected PartnerClient getPartnerClient() {
        return PayloadRepository.getPayload().getPartnerClient();
    }

    protected PartnerClientModule getModule() {
        if (partnerClientModule == null) {
            partnerClientModule = getPartnerClient().getPartnerClientModuleById(getModuleId());
        }

        return partnerClientModule;
    }

    protected Context getContext() {
        return getActivity();
    }

    /**
     * Parses the id text on each call, so "42" gives 42; a null or non-numeric id throws
     * NumberFormatException.
     */
    protected int getModuleId() {
        return Integer.parseInt(getModuleIdString());
    }

    protected MobileAppPayload getAppPayload() {
        return PayloadRepository.getPayload();
    }

    /**
     * Sends a success reply carrying this string to the JavaScript callback.
     */
    public void setResult(String result) {
        this.callbackContext.success(result);
    }
}
