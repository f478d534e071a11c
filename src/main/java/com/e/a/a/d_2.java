package com.e.a.a;

import android.content.Context;
import android.util.TypedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers for the icon font: sizes, drawable state, "{fa-name}" replacement and the font file.
 */
final class d_2 {

    private static final Pattern ICON_TOKEN = Pattern.compile("\\{(fa-[a-z0-9-]+)\\}");

    private d_2() {
    }

    /**
     * Dip to pixels for the context's display.
     */
    static int a(Context context, int dip) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics()));
    }

    /**
     * True when the state set holds the enabled state.
     */
    static boolean a(int[] stateSet) {
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces each "{fa-name}" with its glyph; unknown names are left as they are.
     */
    static CharSequence a(StringBuilder text) {
        Matcher matcher = ICON_TOKEN.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String replacement = matcher.group();
            try {
                replacement = String.valueOf(c_2.valueOf(matcher.group(1).replace('-', '_')).iJ);
            } catch (IllegalArgumentException unknownIcon) {
                // left unreplaced
            }
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Copies the named class path resource to the app's files folder once and returns that file.
     */
    static File a(Context context, String resourceName) throws IOException {
        File file = new File(context.getFilesDir(), resourceName);
        if (!file.exists()) {
            InputStream in = d_2.class.getClassLoader().getResourceAsStream(resourceName);
            if (in == null) {
                throw new IOException("Missing resource " + resourceName);
            }
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
        }
        return file;
    }
}
