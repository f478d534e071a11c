/*
 * Stores the text from the first argument as the share text for this action's module in the view
 * model registry. Nothing is returned to the caller.
 */
package com.cyretra.essenzaapp.cordova.actions.device;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;
import com.cyretra.essenzaapp.views.ViewModelRegistry;

/**
 * Sets the text to send when sharing from the module.
 */
public class SetShareTextAction extends SessionAction {

    @Override
    protected void runAction() {

        String shareText = getArgs().optString(0);
        Logger.debug("SetShareTextAction", "In setModuleShareText, about to set it on the view model: " + shareText);

        ViewModelRegistry.setShareText(getModuleId(), shareText);
    }

}
