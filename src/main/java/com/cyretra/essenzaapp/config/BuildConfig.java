package com.cyretra.essenzaapp.config;

import android.os.Build;

/***
 * Custom BuildConfig - can be used to set debug flags.
 */
public final class BuildConfig {
    public static final boolean isEmulator = Build.HARDWARE.contains("goldfish");
    public static final boolean isDevelopment = "development".equals("production");
    public static final boolean isTest = "test".equals("production");
    public static final boolean isProduction = "production".equals("production");

    public static final String senderId = isDevelopment ? "YOUR_DEVELOPMENT_SENDER_ID" : "YOUR_PRODUCTION_SENDER_ID";

    /**
     * Base URL of the backend API that every request class builds its URL from.
     */
    public static String apiBaseUrl = "https://api.backend.example/v1/";

    public static int timeoutMillis = 5000;
    public static boolean logEnabled = !isDevelopment;
    public static boolean deviceRequired = !isEmulator;
    public static boolean debugMode = !isProduction;
    public static boolean verboseLogging = !isProduction;
}
