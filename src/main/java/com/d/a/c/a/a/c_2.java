package com.d.a.c.a.a;

/**
 * Crash report data type held by d_2; it carries no fields of its own here.
 */
public class c_2 {
}
