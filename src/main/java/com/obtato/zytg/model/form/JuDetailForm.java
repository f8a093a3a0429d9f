/*
 * Pairs a string id with an int type that stays 0 until set.
 */
package com.obtato.zytg.model.form;

public class JuDetailForm {

    private String id;

    private int type;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
