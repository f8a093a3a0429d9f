package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.VendorBean;

import java.util.List;

/**
 * getTradeUrl carries the requested int tradeType with the list; failures come only as a
 * message through getTradeUrlError.
 */
public interface VendorCallback {
    void getTradeUrl(List<VendorBean> vendorBeans, int tradeType);

    void getTradeUrlError(String msg);

    void getOnlineVendorsInfo(List<VendorBean> vendorBeans);
}
