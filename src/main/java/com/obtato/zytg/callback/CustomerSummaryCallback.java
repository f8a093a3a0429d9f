package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CustomerSummaryBean;

/**
 * className: CustomerSummaryCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 客户列表统计回调
 */
public interface CustomerSummaryCallback {

    /**
     * 获取客户列表数量统计
     */
    void getCustomerSummary(CustomerSummaryBean customerSummaryBean);

}
