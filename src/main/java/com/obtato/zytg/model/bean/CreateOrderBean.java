package com.obtato.zytg.model.bean;

public class CreateOrderBean {

    private String order;

    public String getOrder() {
        return order;
    }
}
