/*
 * Read-only customer_code and name, both null unless filled by reflection.
 */
package com.obtato.zytg.model.bean;

public class OrderServiceOpenedBean {

    private String customer_code;

    private String name;

    public String getCustomer_code() {
        return customer_code;
    }

    public String getName() {
        return name;
    }
}
