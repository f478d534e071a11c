/*
 * Hides the on-screen keyboard for the window of the activity's focused view. It returns with a
 * verbose log when the activity, the input manager or the focused view is null.
 */
package com.cyretra.essenzaapp.util;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtility {

    static public void hideSoftKeyboard(Activity activity) {

        if(activity == null) {

            Logger.verbose("SoftKeyboardUtility", "activity is null, returning");
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(inputMethodManager == null) {

            Logger.verbose("SoftKeyboardUtility", "inputMethodManager is null, returning");
            return;
        }

        if(activity.getCurrentFocus() == null) {

            Logger.verbose("SoftKeyboardUtility", "activity.getCurrentFocus() is null, returning");
            return;
        }

        // Flag 0 asks for a plain hide with no conditions.
        inputMethodManager.hideSoftInputFromWindow(activity.
                getCurrentFocus().getWindowToken(), 0);
    }
}
