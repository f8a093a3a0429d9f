package com.obtato.zytg.model.bean;

public class TrainHomeBean {

    private String accessName;

    private String introduce;

    private String configId;

    public String getAccessName() {
        return accessName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getConfigId() {
        return configId;
    }
}
