/*
 * Stand-in for the crash reporting kit (not served by a registry) under the name the code uses.
 * It keeps what it is given (log lines, keys, user id, exceptions) in memory and sends nothing.
 */
package com.d.a;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class a_2 {
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    public static final Map<String, String> keys = new ConcurrentHashMap<>();
    public static final List<Throwable> exceptions = new CopyOnWriteArrayList<>();
    public static volatile String userIdentifier;

    /** Sets a key. */
    public static void a(String key, String value) {
        keys.put(key, String.valueOf(value));
    }

    /** Sets a number key. */
    public static void a(String key, int value) {
        keys.put(key, Integer.toString(value));
    }

    /** Records a handled exception. */
    public static void a(Throwable throwable) {
        exceptions.add(throwable);
    }

    /** Adds a log line. */
    public static void a(String message) {
        logs.add(message);
    }

    /** Sets the user identifier. */
    public static void b(String identifier) {
        userIdentifier = identifier;
    }
}
