/*
 * Public-field holder for one pushed message: an int code, an event name and a ZyIndicatorData
 * payload, read and written directly with no accessors.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.bean.stock.bean.ZyIndicatorData;

public class IndicatorPushBean {

    //	"event":"bond_quotation",
//	"data":{"changeRate":-0.23,"code":"113022","lastPrice":100.13},
//	"code":504
    public int code;
    public String event;
    public ZyIndicatorData data;
}
