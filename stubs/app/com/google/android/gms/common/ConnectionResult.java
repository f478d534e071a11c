/*
 * Stand-in for Google Play services' ConnectionResult (not served by a registry): only the type.
 */
package com.google.android.gms.common;

/**
 * Empty here, unlike Play services' class, which carries an error code.
 */
public class ConnectionResult {
}
