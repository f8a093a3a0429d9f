package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.CustomerInfoBean;

import java.util.List;

/**
 * className: CustomerInfoCallback<br>
 * packageName: com.obtato.zytg.callback<br>
 * 客户信息回调
 */
public interface CustomerInfoCallback {

    /**
     * 获取客户个人信息
     */
    void getCustomerInfo(List<CustomerInfoBean.DikouBean> dikouList, CustomerInfoBean customerInfoBean);

}
