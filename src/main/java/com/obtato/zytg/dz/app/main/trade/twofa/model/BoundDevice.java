/*
 * One bound device parsed from the device query; its token is read from the JSON field
 * "devicetoken".
 */
package com.obtato.zytg.dz.app.main.trade.twofa.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoundDevice implements Serializable {
    public int id;
    public String name;
    @SerializedName(value = "devicetoken")
    public String deviceToken;
    public String remark;
    public String lastTime;
    public int type;
    public int bindStatus;

}
