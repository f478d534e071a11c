package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.widget.TextView;

import com.e.a.a.b_2;

public class IconUtility {

    public static void setIconText(Context context, TextView textView, String faIcon) {
        // Wrapping in braces forms the icon token, e.g. "fa-home" becomes "{fa-home}".
        textView.setText(b_2.a("{" + faIcon + "}"));

        // an unknown icon is left unreplaced, so fall back to a default icon
        if (textView.getText().toString().startsWith("{")) {
            textView.setText(b_2.a("{fa-times}"));
        }

        // The icon font typeface is required or the replaced glyph renders as an unknown
        // character.
        textView.setTypeface(b_2.a(context));
    }
}
