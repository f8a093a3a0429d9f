/*
 * Gson-mapped block entry. @SerializedName maps blockid, parentid and symcount to camel-case
 * fields, while name and type match their JSON keys directly.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;

public class Block {

    /**
     * blockid : 16
     * name : 保险及证券
     * parentid : 0
     * symcount : 4
     * type : 2
     */

    @SerializedName("blockid")
    public int blockId;
    public String name;
    @SerializedName("parentid")
    public int parentId;
    @SerializedName("symcount")
    public int symbolCount;
    public int type;
}
