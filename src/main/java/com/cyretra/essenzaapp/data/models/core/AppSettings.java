/*
 * Holds app-wide settings that travel inside MobileAppPayload and are written and read with it by
 * Gson, so each field's exact name is also its JSON key. Every field is a plain value with a
 * paired getter and setter and no checks. A key missing from the JSON leaves its field at the Java
 * default: null for the strings, list and colors, and false for the boolean.
 */
package com.cyretra.essenzaapp.data.models.core;

import java.util.ArrayList;

public class AppSettings {
    /**
     * Gson matches each field to a JSON key of exactly the same spelling, capital first letter
     * included. Renaming a field here quietly stops it being read or written under the old key.
     */
    private String DefaultShareText;
    private String ParseAppId;
    private String ParseClientKey;
    private String CountlyAppKey;
    private String BraintreeMerchantId;
    private String BraintreeClientSideEncryptionKey;
    private String DefaultCommerceButtonText;
    private String CommerceHeaderText;
    private String CommerceHeaderTextHasPayments;
    private String HelpTutorialZipFileLocation;
    private String IOSBrandBarImageFileLocation;
    private String IOSHeroImageFileLocation;
    private String AndroidHeroImageFileLocation;
    private String LeftNavHeaderImageFileLocation;
    /**
     * Unlike the other fields this one is public, so callers can replace it directly as well as
     * through setColors. Gson writes it as a nested JSON object.
     */
    public AppColors Colors;
    /**
     * Nothing in this class creates this list on demand, so it stays null unless the JSON or
     * setHelpTutorialConfiguration supplies one.
     */
    private ArrayList<String> HelpTutorialConfiguration;
    /**
     * Being a primitive, it reads false when the key is absent and is always written to the JSON.
     */
    private boolean AllowOfflineGPS;

    public String getParseAppId() {
        return ParseAppId;
    }

    public void setParseAppId(String parseAppId) {
        ParseAppId = parseAppId;
    }

    public String getParseClientKey() {
        return ParseClientKey;
    }

    public void setParseClientKey(String parseClientKey) {
        ParseClientKey = parseClientKey;
    }

    public String getCountlyAppKey() {
        return CountlyAppKey;
    }

    public void setCountlyAppKey(String countlyAppKey) {
        CountlyAppKey = countlyAppKey;
    }

    public String getBraintreeMerchantId() {
        return BraintreeMerchantId;
    }

    public void setBraintreeMerchantId(String braintreeMerchantId) {
        BraintreeMerchantId = braintreeMerchantId;
    }

    public String getBraintreeClientSideEncryptionKey() {
        return BraintreeClientSideEncryptionKey;
    }

    public void setBraintreeClientSideEncryptionKey(String braintreeClientSideEncryptionKey) {
        BraintreeClientSideEncryptionKey = braintreeClientSideEncryptionKey;
    }

    public String getDefaultCommerceButtonText() {
        return DefaultCommerceButtonText;
    }

    public void setDefaultCommerceButtonText(String defaultCommerceButtonText) {
        DefaultCommerceButtonText = defaultCommerceButtonText;
    }

    public String getDefaultShareText() {
        return DefaultShareText;
    }

    public void setDefaultShareText(String defaultShareText) {
        DefaultShareText = defaultShareText;
    }

    public String getCommerceHeaderText() {
        return CommerceHeaderText;
    }

    public void setCommerceHeaderText(String commerceHeaderText) {
        CommerceHeaderText = commerceHeaderText;
    }

    public String getCommerceHeaderTextHasPayments() {
        return CommerceHeaderTextHasPayments;
    }

    public void setCommerceHeaderTextHasPayments(String commerceHeaderTextHasPayments) {
        CommerceHeaderTextHasPayments = commerceHeaderTextHasPayments;
    }

    public String getHelpTutorialZipFileLocation() {
        return HelpTutorialZipFileLocation;
    }

    public void setHelpTutorialZipFileLocation(String helpTutorialZipFileLocation) {
        HelpTutorialZipFileLocation = helpTutorialZipFileLocation;
    }

    public String getIOSBrandBarImageFileLocation() {
        return IOSBrandBarImageFileLocation;
    }

    public void setIOSBrandBarImageFileLocation(String IOSBrandBarImageFileLocation) {
        this.IOSBrandBarImageFileLocation = IOSBrandBarImageFileLocation;
    }

    public String getIOSHeroImageFileLocation() {
        return IOSHeroImageFileLocation;
    }

    public void setIOSHeroImageFileLocation(String IOSHeroImageFileLocation) {
        this.IOSHeroImageFileLocation = IOSHeroImageFileLocation;
    }

    public String getAndroidHeroImageFileLocation() {
        return AndroidHeroImageFileLocation;
    }

    public void setAndroidHeroImageFileLocation(String androidHeroImageFileLocation) {
        AndroidHeroImageFileLocation = androidHeroImageFileLocation;
    }

    public String getLeftNavHeaderImageFileLocation() {
        return LeftNavHeaderImageFileLocation;
    }

    public void setLeftNavHeaderImageFileLocation(String leftNavHeaderImageFileLocation) {
        LeftNavHeaderImageFileLocation = leftNavHeaderImageFileLocation;
    }

    public AppColors getColors() {
        return Colors;
    }

    public void setColors(AppColors colors) {
        Colors = colors;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * these settings directly.
     */
    public ArrayList<String> getHelpTutorialConfiguration() {
        return HelpTutorialConfiguration;
    }

    /**
     * Stores the caller's reference, so later changes the caller makes to that list show up here
     * too.
     */
    public void setHelpTutorialConfiguration(ArrayList<String> helpTutorialConfiguration) {
        HelpTutorialConfiguration = helpTutorialConfiguration;
    }

    public boolean isAllowOfflineGPS() {
        return AllowOfflineGPS;
    }

    public void setAllowOfflineGPS(boolean allowOfflineGPS) {
        AllowOfflineGPS = allowOfflineGPS;
    }
}
