/*
 * Write-only request object: callers fill it through setters, and it has no getters. Any setter
 * left uncalled leaves its field null, or 0 for limit. A caller must therefore set every value the
 * request needs before it is sent. The list setters store the caller's list reference as given.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class StockNoticeRequest {

    private String fq;

    private int limit;

    private List<String> symbols;

    private String date;

    private String mode;

    private String period;

    private List<String> periodAlert;

    private String time;

    public void setFq(String fq) {
        this.fq = fq;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setPeriodAlert(List<String> periodAlert) {
        this.periodAlert = periodAlert;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
