/*
 * Pairs a ziyuan_label_id with its label_name in a Serializable holder; the id is an int that
 * defaults to 0, and the name stays null until set.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class ForwardDetailTag implements Serializable {
    private int ziyuan_label_id;
    private String label_name;

    public int getZiyuan_label_id() {
        return ziyuan_label_id;
    }

    public void setZiyuan_label_id(int ziyuan_label_id) {
        this.ziyuan_label_id = ziyuan_label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }



}
