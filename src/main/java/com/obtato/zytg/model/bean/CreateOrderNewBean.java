package com.obtato.zytg.model.bean;

public class CreateOrderNewBean {

    private String order;

    public String getOrder() {
        return order;
    }
}
