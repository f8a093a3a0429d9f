package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CustomerLogBean;

import java.util.List;

/**
 * className: CustomerLogCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 客户日志回调
 */
public interface CustomerLogCallback {

    /**
     * 获取客户日志记录
     */
    void getCustomerLogResult(List<CustomerLogBean> customerLogBeanList);

}
