/*
 * Hands the listener a list of address beans in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.AddressBean;

import java.util.List;

public interface AddressCallback {
    void onAddressList(List<AddressBean> addressList);
}
