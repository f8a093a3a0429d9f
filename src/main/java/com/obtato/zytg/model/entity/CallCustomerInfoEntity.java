/*
 * Wraps a single UserNumberBean, which getData returns as stored.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.UserNumberBean;

public class CallCustomerInfoEntity {

    private UserNumberBean data;

    public UserNumberBean getData() {
        return data;
    }
}
