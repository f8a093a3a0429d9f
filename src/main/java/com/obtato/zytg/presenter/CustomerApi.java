/*
 * Loads customer details for a phone number and product line and reports them through a
 * CustomerInfoCallback. The customer code comes from the cached session user when one has a
 * non-blank code; otherwise an empty string is sent. A custom error handler treats error id 2301
 * as a result rather than a failure and delivers an empty CustomerInfoBean with a null first
 * argument. Any other error is shown as a toast.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.CustomerInfoCallback;
import com.obtato.zytg.model.bean.CustomerInfoBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class CustomerApi {
    private CustomerInfoCallback customerCallback;

    public CustomerApi(CustomerInfoCallback customerCallback) {
        this.customerCallback = customerCallback;
    }

    public void loadCustomerInfo(String phone, String pl, LifecycleOwner owner) {
        // Both phone and product line are required; if either is blank, no request is sent.
        if (CheckUtil.isEmpty(phone) || CheckUtil.isEmpty(pl)) {
            return;
        }
        String customerCode = "";
        if (UserSession.getUser() != null && !CheckUtil.isEmpty(UserSession.getUser().getCustomerCode())) {
            customerCode = UserSession.getUser().getCustomerCode();
        }
        Request2.builder()
                .url("/apiv2/customer/detail")
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorId, String errorMsg) {
                        // With 2301 the callback receives null and a new CustomerInfoBean, so the
                        // caller handles it like a success with an empty record; an errorId of
                        // 500, for example, only shows errorMsg.
                        if (errorId == 2301) {
                            customerCallback.getCustomerInfo(null, new CustomerInfoBean());
                        } else {
                            ToastUtil.showToast(errorMsg);
                        }
                    }
                })
                .lifecycle(owner)
                .param("phone_number", phone)
                .param("customer_code", customerCode)
                .param("product_line", pl)
                .param("type", 20)
                .build().post().execute(new SuccessCallback<EntityCRMBase<CustomerInfoBean>>() {
            @Override
            public void success(EntityCRMBase<CustomerInfoBean> entity) {
                handleCustomerInfo((EntityCRMBase<CustomerInfoBean>) entity);
            }

            public void handleCustomerInfo(EntityCRMBase<CustomerInfoBean> entity) {
                if (customerCallback != null && entity.getData() != null) {
                    // The first argument is the dikou value taken from the same data object that
                    // is passed as the second argument.
                    customerCallback.getCustomerInfo(entity.getData().getDikou(), entity.getData());
                }
            }
        });
    }
}
