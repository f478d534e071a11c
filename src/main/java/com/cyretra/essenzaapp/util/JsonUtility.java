package com.cyretra.essenzaapp.util;

public class JsonUtility {

    /**
     * A new Gson instance per call, so no configuration is shared between calls.
     */
    public static String toJson(Object object) {
        com.google.a.k gson = new com.google.a.k();
        return gson.a(object);
    }

    public static <T> T fromJson(String json, com.google.a.c.a_2<T> type) {
        com.google.a.k gson = new com.google.a.k();
        // The type token keeps the generic type, so a List<T> is not read back as raw maps.
        return gson.a(json, type.b());
    }
}
