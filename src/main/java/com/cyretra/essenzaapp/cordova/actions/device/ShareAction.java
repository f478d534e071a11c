/*
 * Hands an optional share text and photo URI to the host activity's share method, and refuses the
 * call when both are missing.
 */
package com.cyretra.essenzaapp.cordova.actions.device;

import com.cyretra.essenzaapp.bridge.actions.SessionAction;
import com.cyretra.essenzaapp.util.Logger;

/**
 * Share action for sharing text and a photo.
 */
public class ShareAction extends SessionAction {

    @Override
    protected void runAction() {

        // The isNull guards turn a JSON null or an absent argument into Java null before optString
        // runs.
        String text = getArgs().isNull(0) ? null : getArgs().optString(0);
        String photoUri = getArgs().isNull(1) ? null : getArgs().optString(1);

        // Either value alone is enough; for example, text "Hi" with no photo still shares.
        if ((photoUri == null || photoUri.isEmpty()) && (text == null || text.isEmpty())) {
            Logger.error("ShareAction", "ShareAction called with empty text and photo uri. Exiting.");
            return;
        }

        Logger.debug("ShareAction", String.format("About to call activity.share with text: %s, photoUri: %s", text, photoUri));
        getActivity().share(text, photoUri);
    }
}
