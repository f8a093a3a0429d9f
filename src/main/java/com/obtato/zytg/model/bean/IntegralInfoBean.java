/*
 * Read-only integral entry: an int id, a reason, a double score, an int integralAction and a
 * creation time string.
 */
package com.obtato.zytg.model.bean;

public class IntegralInfoBean {

    private int id;

    private String reason;

    private double score;

    private int integralAction;

    private String createTime;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public double getScore() {
        return score;
    }

    public int getIntegralAction() {
        return integralAction;
    }

    public String getCreateTime() {
        return createTime;
    }
}
