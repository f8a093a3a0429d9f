/*
 * Read-only title and colour string pair; the colour's format is not checked here.
 */
package com.obtato.zytg.model;

public class TractionBean {

    private String title;

    private String color;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }
}
