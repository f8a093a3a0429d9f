/*
 * Write-only query parameters for a records request: access code, order, sort and paging. pageNum
 * and pageSize stay 0 if their setters are never called.
 */
package com.obtato.zytg.model.bean;

public class RecordParams {

    private String accessCode;

    private String orderly;

    private int pageNum;

    private int pageSize;

    private String sort;

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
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
}
