/*
 * Read-only holder of an int e and a Region o. Utils.saveRegion stores o's city, county and level
 * for later requests.
 */
package com.example.administrator.sdsweather.model;

public class RegionIdEnt {
    private int e;
    private Region o;

    public int getE() {
        return e;
    }

    public Region getO() {
        return o;
    }

    /**
     * All three values are strings; a null o makes Utils.saveRegion throw.
     */
    public static class Region {
        private String city;
        private String county;
        private String level;

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getLevel() {
            return level;
        }
    }
}
