package com.obtato.zytg.model.entity;

public class IndustryStockEntity {

    private IndustryStockEntity.DataBean data;

    public IndustryStockEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
