/*
 * Write-only query for a paged, sorted list: code, orderly, sort, type, an optional symbol list
 * and a page number and page size.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class FutureRequestParams {

    private String code;

    private String orderly;

    /**
     * Both page ints stay 0 unless set; a caller that skips setPageNum and setPageSize leaves 0 in
     * both.
     */
    private int pageNum;

    private int pageSize;

    private String sort;

    private String type;

    private List<String> symbolList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setOrderly(String orderly) {
        this.orderly = orderly;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSymbolList(List<String> symbolList) {
        this.symbolList = symbolList;
    }
}
