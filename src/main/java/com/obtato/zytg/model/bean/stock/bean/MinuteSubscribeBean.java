/*
 * Serializable bundle of preClose, openPrice and a MinuteBean list; the constructor keeps the
 * given list reference without copying it.
 */
package com.obtato.zytg.model.bean.stock.bean;

import java.io.Serializable;
import java.util.List;

public class MinuteSubscribeBean implements Serializable {
    public float preClose;
    public float openPrice;
    public List<MinuteBean> list;

    public MinuteSubscribeBean(float preClose, float openPrice, List<MinuteBean> list) {
        this.preClose = preClose;
        this.openPrice = openPrice;
        this.list = list;
    }
}
