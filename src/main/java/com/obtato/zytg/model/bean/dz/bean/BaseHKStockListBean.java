/*
 * Holds one page of InfoList items with paging values kept as strings. list starts as an empty
 * ArrayList, so it is non-null unless reassigned.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.ArrayList;

public class BaseHKStockListBean {

    public String size;
    public String total;
    public String pageNum;
    public String pages;
    public String pageSize;
    public ArrayList<InfoList> list = new ArrayList<>();
    /**
     * Inner non-static class, so creating one needs an enclosing BaseHKStockListBean instance.
     */
    public class InfoList {
        public String source;
        public String title;
        public String img;
        public String type;
        public String time;
        public int id;

    }
}
