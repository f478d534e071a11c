package com.e.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;

import java.io.IOException;

/**
 * Static helpers for the icon font; the typeface is cached process-wide.
 */
public final class b_2 {

    public static final String a = b_2.class.getSimpleName();

    private static Typeface b = null;

    private b_2() {
    }

    public static CharSequence a(CharSequence text) {
        // Styled text is round-tripped through HTML so its spans survive the d_2.a rewrite.
        if (text instanceof Spanned) {
            String html = Html.toHtml((Spanned) text);
            text = d_2.a(new StringBuilder(html));
            text = Html.fromHtml(text.toString());
        } else {
            text = d_2.a(new StringBuilder(text.toString()));
        }

        return text;
    }

    /**
     * Loads the typeface once from the font file and caches it.
     *
     * @param context the context to resolve the file
     * @return the typeface, or null if the file could not be read
     */
    public static final Typeface a(Context context) {
        // Not synchronized, so concurrent first calls may each load the font.
        if (b == null) {
            try {
                b = Typeface.createFromFile(d_2.a(context, "fontawesome-webfont-4.1.0.ttf"));
            } catch (IOException e) {
                // A failed load is not cached; the next call tries again.
                return null;
            }
        }
        return b;
    }
}
