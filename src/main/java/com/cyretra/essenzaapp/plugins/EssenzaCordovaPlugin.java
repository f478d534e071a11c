/*
 * Routes Cordova calls to native actions. execute asks CordovaActionFactory for a handler by
 * action name and runs it, and activity results go to the most recent handler.
 */
package com.cyretra.essenzaapp.plugins;

import android.content.Intent;

import com.cyretra.essenzaapp.bridge.CordovaActionFactory;
import com.cyretra.essenzaapp.bridge.actions.CordovaAction;
import com.cyretra.essenzaapp.util.Logger;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;

public class EssenzaCordovaPlugin extends CordovaPlugin {

    private CordovaAction pluginHandler;
    private String pluginId;

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext)
	{
		if (!action.equals("log"))
			Logger.verbose("EssenzaCordovaPlugin", String.format("In execute. action: %s pluginId: %s", action, pluginId));
		// Each call replaces pluginHandler, so an activity result started by an earlier action
		// reaches whichever handler was created last. pluginId stays null until setPluginId is
		// called.
		pluginHandler = CordovaActionFactory.create(action, pluginId, cordova, args, callbackContext);
		this.cordova.setActivityResultCallback(this);
		if (pluginHandler != null) {
			pluginHandler.execute();
			return true;
		}
		// Returning false tells Cordova the action was not handled.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (this.pluginHandler != null)
			this.pluginHandler.onActivityResult(requestCode, resultCode, intent);
	}

	public void setPluginId(int pluginId) {
		this.pluginId = Integer.toString(pluginId);
	}
}
