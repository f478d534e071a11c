/*
 * Gson wrappers. fromJson takes a TypeToken so generic targets such as lists keep their element
 * types; each call builds a fresh Gson.
 */
package com.cyretra.essenzaapp.util;

public class JsonUtility {

    public static String toJson(Object object) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, com.google.gson.reflect.TypeToken<T> type) {
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(json, type.getType());
    }
}
