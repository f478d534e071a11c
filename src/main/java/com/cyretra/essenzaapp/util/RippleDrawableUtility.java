/*
 * Keeps RippleDrawable, which exists only from API 21, in its own class so callers can reach it
 * behind a version check. The mask is null, so the ripple is bounded by the content drawable.
 */
package com.cyretra.essenzaapp.util;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RippleDrawableUtility {

    public static Drawable createRippleDrawable(ColorStateList rippleColor, Drawable colorDrawable) {

        return new RippleDrawable(rippleColor, colorDrawable, null);
    }
}
