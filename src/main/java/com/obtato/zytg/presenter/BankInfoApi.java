/*
 * Fetches the payment transfer accounts for one order and hands them to a BankInfoCallback.
 * loadBankInfo skips blank order numbers, puts the order number into the URL path and issues a GET
 * bound to the given lifecycle owner. On success the account list is taken from the response data
 * and passed on. Nothing is delivered when the callback is null or the response carries no data.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.BankInfoCallback;
import com.obtato.zytg.model.bean.BankInfoBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class BankInfoApi {
    private BankInfoCallback bankInfoCallback;

    public BankInfoApi(BankInfoCallback bankInfoCallback) {
        this.bankInfoCallback = bankInfoCallback;
    }

    public void loadBankInfo(String orderNo, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}/payments/accounts")
                .pathParam("order_no", orderNo)
                .lifecycle(owner)
                .build().get().execute(new SuccessCallback<Result<BankInfoBean>>() {
            @Override
            public void success(Result<BankInfoBean> entity) {
                handleBankInfo(entity);
            }

            public void handleBankInfo(Result<BankInfoBean> entity) {
                // Only the trans_accounts part of the payload reaches the callback; the rest of
                // BankInfoBean is not used.
                if (bankInfoCallback != null && entity.getData() != null) {
                    bankInfoCallback.getBankInfo(entity.getData().getTrans_accounts());
                }
            }
        });
    }
}
