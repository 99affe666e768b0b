/*
 * Read-only hot theme entry with only an id and a name.
 */
package com.rendara.suixing.bean;

/**
 * 热门专题
 */
public class Theme {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
