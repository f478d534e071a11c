package com.cyretra.essenzaapp.data.models.core;

/**
 * Payload colours as "#RRGGBB" or "#AARRGGBB" strings; field names are the JSON keys.
 */
public class AppColors {
    private String BrandBarForeground;
    private String BrandBarBackground;
    private String HomeBackground;
    private String HomeTileBackground;
    private String HomeTileForeground;
    private String HomeTileReverseBackground;
    private String HomeTileReverseForeground;
    private String NewBadgeBackground;
    private String NewBadgeForeground;
    private String NewBadgeReverseBackground;
    private String NewBadgeReverseForeground;
    private String ActivityIndicatorForeground;
    private String HelpDialogBackground;
    private String HelpBullets;
    private String HelpBulletsSelected;
    private String HelpPrimaryButtonBackground;
    private String HelpPrimaryButtonForeground;
    private String HelpSecondaryButtonBackground;
    private String HelpSecondaryButtonForeground;

    public String getBrandBarForeground() {
        return BrandBarForeground;
    }

    public String getBrandBarBackground() {
        return BrandBarBackground;
    }

    public String getHomeBackground() {
        return HomeBackground;
    }

    public String getHomeTileBackground() {
        return HomeTileBackground;
    }

    public String getHomeTileForeground() {
        return HomeTileForeground;
    }

    public String getHomeTileReverseBackground() {
        return HomeTileReverseBackground;
    }

    public String getHomeTileReverseForeground() {
        return HomeTileReverseForeground;
    }

    public String getNewBadgeBackground() {
        return NewBadgeBackground;
    }

    public String getNewBadgeForeground() {
        return NewBadgeForeground;
    }

    public String getNewBadgeReverseBackground() {
        return NewBadgeReverseBackground;
    }

    public String getNewBadgeReverseForeground() {
        return NewBadgeReverseForeground;
    }

    public String getActivityIndicatorForeground() {
        return ActivityIndicatorForeground;
    }

    public String getHelpDialogBackground() {
        return HelpDialogBackground;
    }

    public String getHelpBullets() {
        return HelpBullets;
    }

    public String getHelpBulletsSelected() {
        return HelpBulletsSelected;
    }

    public String getHelpPrimaryButtonBackground() {
        return HelpPrimaryButtonBackground;
    }

    public String getHelpPrimaryButtonForeground() {
        return HelpPrimaryButtonForeground;
    }

    public String getHelpSecondaryButtonBackground() {
        return HelpSecondaryButtonBackground;
    }

    public String getHelpSecondaryButtonForeground() {
        return HelpSecondaryButtonForeground;
    }
}
