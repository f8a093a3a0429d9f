/*
 * Delivers transaction lists, a deletion given as a list position with the current price, a
 * created order's info, and a submit time string.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TransactionBean;

import java.util.List;

public interface TransactionCallback {
    void getTranList(List<TransactionBean> transactionBeans);

    void deleteTran(int position, double currentPrice);

    void createTransSuccess(OrderInfoBean orderInfoBean);

    void submitTransSuccess(String submitTime);
}
