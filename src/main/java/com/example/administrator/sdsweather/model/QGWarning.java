/*
 * Read-only holder of one warning's id, title, content, unit and time, all as strings and settable
 * only by reflection, since there are no setters or constructors.
 */
package com.example.administrator.sdsweather.model;

/** A warning of the national warning service. */
public class QGWarning {
    private String id;
    private String title;
    private String content;
    private String unit;
    /** yyyyMMddHHmm */
    private String time;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUnit() {
        return unit;
    }

    public String getTime() {
        return time;
    }
}
