/*
 * Read-only holder of an int e and a string token o.
 */
package com.example.administrator.sdsweather.model;

public class TokenEnt {
    private int e;
    private String o;

    public int getE() {
        return e;
    }

    /** The token. */
    public String getO() {
        return o;
    }
}
