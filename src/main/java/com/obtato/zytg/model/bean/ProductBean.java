/*
 * Read-only product id with its list of PackagesBean; packages is null unless filled.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ProductBean {

    private List<PackagesBean> packages;

    private String product_id;

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public String getProduct_id() {
        return product_id;
    }
}
