/*
 * Delivers two kinds of number lists: CustomerNumberBean records for the number library, and plain
 * String values from getRoamNumberListResult.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CustomerNumberBean;

import java.util.List;

/**
 * className: CustomerNumberCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 客户号码回调
 */
public interface CustomerNumberCallback {

    /**
     * 获取号码库客户号码列表
     */
    void getCustomerNumberListResult(List<CustomerNumberBean> customerNumberBeanList);


    void getRoamNumberListResult(List<String> roamNumberList);

}
