/*
 * Holds one page of InfoTabItemBean entries plus its paging counters, all as public fields.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.List;

public class InfoTabBean {
    public boolean hasNextPage;
    public List<InfoTabItemBean> list;
    public int pageNum;
    public int pageSize;
    public int pages;
    public int size;
    public int total;
}
