/*
 * Turns the color strings in the app settings into Android color ints and builds drawables and
 * state lists from them. Each color getter calls resolveAppColors, which prefers the live
 * payload's colors and falls back to the cached payload's when the live payload, its settings or
 * its colors are null. It then parses the chosen string with Color.parseColor. The drawable
 * helpers pair a normal color with a pressed color for the pressed, focused and activated states.
 * adjustBrightness and stripAlpha derive bar and status bar shades from a base color.
 */
package com.cyretra.essenzaapp.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.cyretra.essenzaapp.data.repositories.PayloadRepository;
import com.cyretra.essenzaapp.data.models.core.AppColors;

public class ColorUtility {

    private static Context context;

    public static void setContext(Context context) {

        ColorUtility.context = context;
    }

    private static AppColors getPartnerAppColors() {

        return PayloadRepository.getPayload().getAppSettings().getColors();
    }

    private static AppColors getDefaultAppColors() {

        return PayloadRepository.getCachedPayload().getAppSettings().getColors();
    }

    /**
     * Short-circuit order matters: getPartnerAppColors is reached only after the payload and its
     * settings are known to be non-null. The fallback needs the cached payload and its settings to
     * be non-null.
     */
    private static AppColors resolveAppColors() {

        return (PayloadRepository.getPayload() == null
                || PayloadRepository.getPayload().getAppSettings() == null
                || getPartnerAppColors() == null) ? getDefaultAppColors() : getPartnerAppColors();
    }


    public static StateListDrawable createStateListDrawable(int normalColor, int pressedColor) {
        //Create and set the ColorDrawables for the normal
        //state (not pressed) and the pressed state (pressed)
        ColorDrawable colorDrawableNormal = createColorDrawable(normalColor);
        ColorDrawable colorDrawablePressed = createColorDrawable(pressedColor);

        //Initialize the color drawable list, then apply states
        //for any of the many types of states as you please
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match the view, so the pressed-color
        // entries come first. A focused but unpressed view skips the pressed and activated entries
        // and matches state_focused, so it shows pressedColor. A view that is none of the three
        // matches -state_pressed and shows normalColor.
        stateListDrawable.addState(new int[] {android.R.attr.state_pressed}, colorDrawablePressed);
        stateListDrawable.addState(new int[] {android.R.attr.state_activated}, colorDrawablePressed);
        stateListDrawable.addState(new int[] {android.R.attr.state_focused}, colorDrawablePressed);
        stateListDrawable.addState(new int[] {-android.R.attr.state_pressed}, colorDrawableNormal);
        stateListDrawable.addState(new int[] {-android.R.attr.state_activated}, colorDrawableNormal);
        stateListDrawable.addState(new int[] {-android.R.attr.state_focused}, colorDrawableNormal);
        return stateListDrawable;
    }

    /**
     * RippleDrawable exists only from API 21, so callers must check the version before calling
     * this.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable createRippleColorDrawable(int normalColor, int rippleColor) {

        ColorDrawable colorDrawableNormal = createColorDrawable(normalColor);

        // An empty state array matches every state, so the ripple shows rippleColor whatever the
        // view's state.
        ColorStateList rippleColorStateList = new ColorStateList(
                new int[][]{
                        new int[]{},
                },
                new int[] {
                        rippleColor
                }
        );

        // The normal color drawable is the ripple's content layer; with no mask, the ripple is
        // clipped to that content.
        return RippleDrawableUtility.createRippleDrawable(rippleColorStateList, colorDrawableNormal);
    }

    public static ColorStateList createColorStateList(int normalColor, int pressedColor) {

        // Colors pair with state sets by index, and ColorStateList takes the first match, so the
        // empty set in last place is the default. Pressed, focused or activated give pressedColor,
        // and any other state gives normalColor.
        int[] colors = new int[] {pressedColor, pressedColor, pressedColor, normalColor};
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_focused},
                new int[] {android.R.attr.state_activated},
                new int[] {}
        };

        return new ColorStateList(states, colors);
    }

    public static ColorDrawable createColorDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * Scales only the HSV value and keeps hue and saturation; the result is always opaque. Factor
     * 0.8 on pure red 0xFFFF0000 (H 0, S 1, V 1) gives V 0.8, which is 0xFFCC0000.
     */
    public static int adjustBrightness(int color, float factor) {

        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= factor; // value component
        color = Color.HSVToColor(hsv);

        return color;
    }

    /**
     * Keeps red, green and blue and sets alpha to 0xFF.
     */
    public static int stripAlpha(int color) {
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB or a known color name, and throws
     * IllegalArgumentException for any other string. Each of the getters below parses its color
     * this way.
     */
    public static int getBrandBarForegroundColor() {
        return Color.parseColor(resolveAppColors().getBrandBarForeground());
    }

    public static int getBrandBarBackgroundColor() {
        return Color.parseColor(resolveAppColors().getBrandBarBackground());
    }

    public static int getHomeTileBackgroundColor() {
        return Color.parseColor(resolveAppColors().getHomeTileBackground());
    }

    public static int getHomeTileForegroundColor() {
        return Color.parseColor(resolveAppColors().getHomeTileForeground());
    }

    public static int getHomeTileReverseForegroundColor() {
        return Color.parseColor(resolveAppColors().getHomeTileReverseForeground());
    }

    public static int getHomeTileReverseBackgroundColor() {
        return Color.parseColor(resolveAppColors().getHomeTileReverseBackground());
    }

    public static int getHomeBackgroundColor() {
        return Color.parseColor(resolveAppColors().getHomeBackground());
    }

    public static int getHelpDialogBackgroundColor() {
        return Color.parseColor(resolveAppColors().getHelpDialogBackground());
    }

    public static int getHelpBulletsColor() {
        return Color.parseColor(resolveAppColors().getHelpBullets());
    }

    public static int getHelpBulletsSelectedColor() {
        return Color.parseColor(resolveAppColors().getHelpBulletsSelected());
    }

    public static int getHelpPrimaryButtonForegroundColor() {
        return Color.parseColor(resolveAppColors().getHelpPrimaryButtonForeground());
    }

    public static int getHelpPrimaryButtonBackgroundColor() {
        return Color.parseColor(resolveAppColors().getHelpPrimaryButtonBackground());
    }

    public static int getHelpSecondaryButtonForegroundColor() {
        return Color.parseColor(resolveAppColors().getHelpSecondaryButtonForeground());
    }

    public static int getHelpSecondaryButtonBackgroundColor() {
        return Color.parseColor(resolveAppColors().getHelpSecondaryButtonBackground());
    }

    public static int getNewBadgeForegroundColor() {
        return Color.parseColor(resolveAppColors().getNewBadgeForeground());
    }

    public static int getNewBadgeBackgroundColor() {
        return Color.parseColor(resolveAppColors().getNewBadgeBackground());
    }

    public static int getNewBadgeReverseForegroundColor() {
        return Color.parseColor(resolveAppColors().getNewBadgeReverseForeground());
    }

    public static int getNewBadgeReverseBackgroundColor() {
        return Color.parseColor(resolveAppColors().getNewBadgeReverseBackground());
    }

    public static int getActivityIndicatorForegroundColor() {
        return Color.parseColor(resolveAppColors().getActivityIndicatorForeground());
    }

    /**
     * Reads the same ActivityIndicatorForeground setting as getActivityIndicatorForegroundColor,
     * so both return the same value.
     */
    public static int getActivityIndicatorColor() {
        return Color.parseColor(resolveAppColors().getActivityIndicatorForeground());
    }

    /**
     * Taken from the brand bar background setting, so before any darkening it equals
     * getBrandBarBackgroundColor.
     */
    public static int getStatusBarColor() { return Color.parseColor(resolveAppColors().getBrandBarBackground()); }


}
