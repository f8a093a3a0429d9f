/*
 * Broker code and name. flag starts at 1, which isBuy treats as buy.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

public final class Broker {

    public int flag = 1;

    public int code;

    public String name;

    public boolean isBuy() {
        return flag == 1;
    }

}
