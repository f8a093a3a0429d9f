/*
 * Delivers nested order beans as a list, along with a loadMore boolean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.OrderBean;

import java.util.List;

public interface OrderListCallback {
    void getOrderList(List<OrderBean.OrdersBean> ordersBeanList, boolean loadMore);
}
