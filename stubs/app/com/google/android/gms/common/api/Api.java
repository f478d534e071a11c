/*
 * Stand-in for Google Play services' Api (not served by a registry): a named API a client can add.
 */
package com.google.android.gms.common.api;

public final class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
