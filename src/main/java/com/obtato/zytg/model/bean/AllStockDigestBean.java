/*
 * Holds an int total, an int code and a list of StockDigest entries.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.db.stock.StockDigest;

import java.util.List;

public class AllStockDigestBean {
    public int total;
    public int code;
    public List<StockDigest> data;
}
