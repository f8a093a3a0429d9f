/*
 * Public-field holder for one page of a stock list: paging counters, display settings, and
 * ListBean entries giving symbol, market and code.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class  WebStockListBean {
    public int pageSize;
    public int pageNum;
    public int pageCount;
    public String functionName;
    public int mode;
    public String indicator;
    public List<ListBean> list;
    public int openIndex;
    public static class ListBean {

        public String symbol;
        public String market;
        public String code;
    }
}
