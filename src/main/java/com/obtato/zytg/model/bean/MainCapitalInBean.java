/*
 * Read-only pair of a long timestamp and an exact BigDecimal net turnover.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;

public class MainCapitalInBean {

    private long timestamp;

    private BigDecimal netTurnover;

    public long getTimestamp() {
        return timestamp;
    }

    public BigDecimal getNetTurnover() {
        return netTurnover;
    }
}
