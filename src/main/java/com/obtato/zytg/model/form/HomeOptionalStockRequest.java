/*
 * Paging request with pageNum, pageSize and an int type. All three are primitive ints, so each
 * reads 0 until its setter is called.
 */
package com.obtato.zytg.model.form;

public class HomeOptionalStockRequest {

    private int pageNum;

    private int pageSize;

    private int type;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
