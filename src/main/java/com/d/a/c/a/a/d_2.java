/*
 * Data holder with six public fields and no methods; callers read and write the fields directly.
 */
package com.d.a.c.a.a;

public class d_2 {

    public e_2 b;
    public f[] c;
    public b_2[] e;
    public a_2[] d;
    public long a;
    public c_2 f;
}
