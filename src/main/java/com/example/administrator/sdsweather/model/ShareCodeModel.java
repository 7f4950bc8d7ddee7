/*
 * Read-only holder of an int e and an object o whose single string, recommendCode, is the share
 * code.
 */
package com.example.administrator.sdsweather.model;

public class ShareCodeModel {
    private int e;
    private ShareCode o;

    public int getE() {
        return e;
    }

    public ShareCode getO() {
        return o;
    }

    public static class ShareCode {
        private String recommendCode;

        public String getRecommendCode() {
            return recommendCode;
        }
    }
}
