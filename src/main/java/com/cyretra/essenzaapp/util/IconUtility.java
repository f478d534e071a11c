package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.widget.TextView;

import com.joanzapata.android.iconify.Iconify;

public class IconUtility {

    public static void setIconText(Context context, TextView textView, String faIcon) {
        // Wrapping in braces forms the icon token, e.g. "fa-home" becomes "{fa-home}".
        textView.setText(Iconify.compute("{" + faIcon + "}"));

        // an unknown icon is left unreplaced, so fall back to a default icon
        if (textView.getText().toString().startsWith("{")) {
            textView.setText(Iconify.compute("{fa-times}"));
        }

        // The icon font typeface is required or the replaced glyph renders as an unknown
        // character.
        textView.setTypeface(Iconify.getTypeface(context));
    }
}
