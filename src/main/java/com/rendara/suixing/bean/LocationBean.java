/*
 * Mutable location chosen by the user: a title and name that LocationAdapter shows, plus latitude
 * and longitude as doubles. Every field has a setter so callers can fill it step by step, and
 * coordinates not set stay 0.0.
 */
package com.rendara.suixing.bean;

/**
 * 选择的位置
 */
public class LocationBean {
    private String title;
    private String name;
    private double latitude;
    private double longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
