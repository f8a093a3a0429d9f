/*
 * Pushed Tick that also carries the symbol code and market id from the code and market keys.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 逐笔成交实时推送实体
 */
public class TickPush extends Tick {

    @SerializedName(value = "code")
    public String code;// 品种代码
    @SerializedName(value = "market")
    public int marketId;

}
