/*
 * Reads and writes values in the app's default SharedPreferences through a static context that
 * setContext must fill first. putJson stores an object as a JSON string through JsonUtility.
 * getJson reads it back with a TypeToken, so generic types keep their type parameters.
 */
package com.cyretra.essenzaapp.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesUtility {

    private static Context appContext;

    public static void setContext(Context context) {

        PreferencesUtility.appContext = context;
    }

    public static void putJson(String key, Object obj) {

        putString(key, JsonUtility.toJson(obj));
    }

    public static void putString(String key, String value) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure; commit would block and return a success flag.
        editor.apply();
    }

    public static <T> T getJson(String key, com.google.gson.reflect.TypeToken<T> type) {

        return JsonUtility.fromJson(getString(key), type);
    }

    public static String getString(String key) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key gives null here, and getJson passes that null on to JsonUtility.fromJson.
        return prefs.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defVal) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // As with getInt, this throws ClassCastException if the key holds a value of another type.
        return prefs.getBoolean(key, defVal);
    }

    public static void putInt(String key, int value) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defVal) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        return prefs.getInt(key, defVal);
    }


}
