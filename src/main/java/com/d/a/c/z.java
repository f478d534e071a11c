/*
 * Callback interface with a single method, a, which takes no arguments and returns nothing.
 */
package com.d.a.c;

public interface z {

    void a();
}
