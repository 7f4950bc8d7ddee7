/*
 * Read-only holder with private fields, getters and no setters, so its values can only be set by
 * reflection, as the Gson converter that RetrofitU installs does. It holds strings e and s, and o,
 * a nested User with profile strings.
 */
package com.example.administrator.sdsweather.model;

public class LoginEnt {
    private String e;
    private String s;
    private User o;

    public String getE() {
        return e;
    }

    public String getS() {
        return s;
    }

    public User getO() {
        return o;
    }

    /**
     * Every field is a String, lat and lng included, so numeric values arrive as text and callers
     * must parse them. Any key absent from the source leaves its field null.
     */
    public static class User {
        private String userId;
        private String roleId;
        private String phoneNum;
        private String gender;
        private String trueName;
        private String headImg;
        private String regionId;
        private String lat;
        private String lng;
        private String addr;

        public String getUserId() {
            return userId;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getGender() {
            return gender;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getAddr() {
            return addr;
        }
    }
}
