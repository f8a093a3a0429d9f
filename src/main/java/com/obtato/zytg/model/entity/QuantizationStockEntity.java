package com.obtato.zytg.model.entity;

public class QuantizationStockEntity {

    private QuantizationStockEntity.DataBean data;

    public QuantizationStockEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

    }
}
