/*
 * Delivers the bank info model's nested transfer-account beans as a list.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.BankInfoBean;

import java.util.List;

public interface BankInfoCallback {
    void getBankInfo(List<BankInfoBean.TransAccountsBean> list);
}
