/*
 * Read-only record of one training run: its id, the access it belongs to by code and name, the
 * stock traded, the date and the profit rate.
 */
package com.obtato.zytg.model.bean;

public class TrainRecordBean {

    private long id;

    private String accessCode;

    private String stockName;

    /**
     * The date and the profit rate stay as text; nothing here parses them.
     */
    private String trainingDate;

    private String accessName;

    private String profitRate;

    public long getId() {
        return id;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getTrainingDate() {
        return trainingDate;
    }

    public String getAccessName() {
        return accessName;
    }

    public String getProfitRate() {
        return profitRate;
    }
}
