/*
 * Serializable pair of a name string and an int paraType, both public and set in the constructor.
 */
package com.obtato.zytg.model.bean.stock.bean;

import java.io.Serializable;

public class KlineTypeBean implements Serializable {

    public String name;
    public int paraType;

    public KlineTypeBean(String name, int paraType) {
        this.name = name;
        this.paraType = paraType;
    }
}
