/*
 * Write-only form body pairing an int id with an op string.
 */
package com.obtato.zytg.model.bean;

public class SurveyFormBean {

    private int id;

    private String op;

    public void setId(int id) {
        this.id = id;
    }

    public void setOp(String op) {
        this.op = op;
    }
}
