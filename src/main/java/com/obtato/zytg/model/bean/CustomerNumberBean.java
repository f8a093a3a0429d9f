/*
 * Read-only pair of a phone number to dial and a text to show.
 */
package com.obtato.zytg.model.bean;

public class CustomerNumberBean {

    private String dail_phone;

    private String show;

    public String getDail_phone() {
        return dail_phone;
    }

    public String getShow() {
        return show;
    }
}
