package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.VendorBean;

import java.util.List;

/**
 * getTradeUrl carries an int id with the list; failures come only as a message through
 * getTradeUrlError.
 */
public interface VendorCallback {
    void getTradeUrl(List<VendorBean> vendorBeans, int id);

    void getTradeUrlError(String msg);

    void getOnlineVendorsInfo(List<VendorBean> vendorBeans);
}
