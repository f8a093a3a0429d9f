/*
 * Single-method callback handing search results over as a list of CustomerSearchBean; it has no
 * separate failure method.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CustomerSearchBean;

import java.util.List;

/**
 * className: CustomerSearchCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 客户搜索回调
 */
public interface CustomerSearchCallback {

    void getSearchCustomerResult(List<CustomerSearchBean> customerSearchBeanList);
}
