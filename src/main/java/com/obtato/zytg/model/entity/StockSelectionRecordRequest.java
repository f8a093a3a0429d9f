/*
 * Write-only request for stock selection records: every field is filled through a setter, and none
 * has a getter. It combines a date and time, paging, code filters for rotation, sectors and a
 * block, flags for including ST and standby entries, and a mode, period, strategy and sort order.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class StockSelectionRecordRequest {

    private String date;

    private String fq;

    /**
     * includeSt and includeStandby default to false, and limit, pageIndex and blockId default to
     * 0, when their setters are not called.
     */
    private boolean includeSt;

    private boolean includeStandby;

    private int limit;

    private int pageIndex;

    /**
     * The list fields keep the caller's list reference, so if the caller later changes its list,
     * this request changes too.
     */
    private List<String> rotateCodes;

    private int blockId;

    private List<String> sectorCodes;

    private String mode;

    private String period;

    private String time;

    private String strategyCode;

    private List<String> sortFields;

    public void setDate(String date) {
        this.date = date;
    }

    public void setFq(String fq) {
        this.fq = fq;
    }

    public void setIncludeSt(boolean includeSt) {
        this.includeSt = includeSt;
    }

    public void setIncludeStandby(boolean includeStandby) {
        this.includeStandby = includeStandby;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRotateCodes(List<String> rotateCodes) {
        this.rotateCodes = rotateCodes;
    }

    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    public void setSectorCodes(List<String> sectorCodes) {
        this.sectorCodes = sectorCodes;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStrategyCode(String strategyCode) {
        this.strategyCode = strategyCode;
    }

    public void setSortFields(List<String> sortFields) {
        this.sortFields = sortFields;
    }
}
