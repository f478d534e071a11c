package com.cyretra.essenzaapp.util;

import java.lang.reflect.Type;

/**
 * Serializes the date-time through toString and parses it back from the JSON string.
 */
public class DateTimeTypeAdapter implements com.google.a.ae<org.b.a.b_2>, com.google.a.v {

    @Override
    public com.google.a.w a(org.b.a.b_2 src, Type typeOfSrc, com.google.a.ad context) {
        return new com.google.a.ac(src.toString());
    }

    @Override
    public org.b.a.b_2 b(com.google.a.w json, Type typeOfT, com.google.a.u context) {
        return new org.b.a.b_2(json.b());
    }
}
