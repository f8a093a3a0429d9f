/*
 * Write-only form of sector market query parameters, filled through setters and with no getters.
 * It covers a period and its date, paging, sorting, market kind, sector identity and filter flags.
 * Fields left unset keep null, 0 or false.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class BlockMarketForm {

    private String periodDate;

    private int pageIndex;

    /**
     * sortAsc is held as a String, not a boolean, while sortParentField is an int. Callers must
     * pass each value in its declared type.
     */
    private String sortAsc;

    private int pageSize;

    /**
     * pageIndex, pageSize, marketKind, period and sortParentField all default to 0 when their
     * setters are not called.
     */
    private int marketKind;

    /**
     * sectorName and sectorCode name one sector, while sectorCodes carries a list. These are
     * separate fields, and setting one does not fill the others.
     */
    private String sectorName;

    private String sectorCode;

    private int period;

    private String sortField;

    private int sortParentField;

    private boolean onlyFavor;

    private boolean onlyNew;

    /**
     * topSymbols and sectorCodes keep the caller's list reference, so later changes the caller
     * makes to those lists show through in this form.
     */
    private List<String> topSymbols;

    private List<String> sectorCodes;

    public void setPeriodDate(String periodDate) {
        this.periodDate = periodDate;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSortAsc(String sortAsc) {
        this.sortAsc = sortAsc;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setMarketKind(int marketKind) {
        this.marketKind = marketKind;
    }

    public void setSectorName(String sectorName) {
        this.sectorName = sectorName;
    }

    public void setSectorCode(String sectorCode) {
        this.sectorCode = sectorCode;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public void setSortParentField(int sortParentField) {
        this.sortParentField = sortParentField;
    }

    public void setOnlyFavor(boolean onlyFavor) {
        this.onlyFavor = onlyFavor;
    }

    public void setOnlyNew(boolean onlyNew) {
        this.onlyNew = onlyNew;
    }

    public void setTopSymbols(List<String> topSymbols) {
        this.topSymbols = topSymbols;
    }

    public void setSectorCodes(List<String> sectorCodes) {
        this.sectorCodes = sectorCodes;
    }
}
