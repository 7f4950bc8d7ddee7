/*
 * Read-only holder of an int e and a Version o. UpdateManager compares o's integer versionCode
 * with the installed one and shows its name and description in the dialog.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

public class VerEntity {
    private int e;
    private Version o;

    public int getE() {
        return e;
    }

    public Version getO() {
        return o;
    }

    public static class Version {
        private int versionCode;
        private String versionName;
        private String description;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }
    }
}
