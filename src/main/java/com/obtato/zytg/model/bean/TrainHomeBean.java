/*
 * Describes one training entry by name, code, introduction and numeric config id; it is
 * Serializable and is the element type of TrainHomeData's list.
 */
package com.obtato.zytg.model.bean;

public class TrainHomeBean implements java.io.Serializable {

    private String accessName;

    private String introduce;

    private String accessCode;

    private int configId;

    public String getAccessName() {
        return accessName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public int getConfigId() {
        return configId;
    }
}
