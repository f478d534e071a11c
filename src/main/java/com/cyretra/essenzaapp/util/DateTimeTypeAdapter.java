/*
 * Gson adapter for Joda DateTime. It writes the value as its toString form, an ISO-8601 string
 * with offset, and reads it back by passing the JSON string to the DateTime constructor, which
 * parses ISO formats.
 */
package com.cyretra.essenzaapp.util;

import java.lang.reflect.Type;

public class DateTimeTypeAdapter implements com.google.gson.JsonSerializer<org.joda.time.DateTime>, com.google.gson.JsonDeserializer {

    @Override
    public com.google.gson.JsonElement serialize(org.joda.time.DateTime src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
        return new com.google.gson.JsonPrimitive(src.toString());
    }

    @Override
    public org.joda.time.DateTime deserialize(com.google.gson.JsonElement json, Type typeOfT, com.google.gson.JsonDeserializationContext context) {
        return new org.joda.time.DateTime(json.getAsString());
    }
}
