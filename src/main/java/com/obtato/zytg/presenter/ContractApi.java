/*
 * Makes two contract requests: one lists the client's contracts and one fetches a signing URL for
 * an order. Both are GETs bound to a lifecycle owner and a context, and both report back through
 * one ContractCallback. Signing also writes the entered name and mobile into the cached session
 * user, so later reads of UserSession return them.
 */
package com.obtato.zytg.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.ContractCallback;
import com.obtato.zytg.model.bean.ContractsBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class ContractApi {
    private ContractCallback contractCallback;

    public ContractApi(ContractCallback contractCallback) {
        this.contractCallback = contractCallback;
    }

    /**
     * Nothing is checked before sending; the list reaches the callback whenever the response data
     * is non-null, so an empty list is delivered but a missing one is not.
     */
    public void loadContracts(Context context, LifecycleOwner owner) {
        Request2.builder()
                .url("/api/v1/client/contracts")
                .lifecycle(owner)
                .context(context).build().get().execute(new SuccessCallback<Result<List<ContractsBean.ContractBean>>>() {
            @Override
            public void success(Result<List<ContractsBean.ContractBean>> entity) {
                handleContractList(entity);
            }

            public void handleContractList(Result<List<ContractsBean.ContractBean>> entity) {
                if (contractCallback != null && entity.getData() != null) {
                    contractCallback.getContractList(entity.getData());
                }
            }
        });
    }

    /**
     * name and phoneNumber are sent as query values next to a fixed plat value; a blank order
     * number ends the call before any request is built.
     */
    public void signContract(Activity activity, String orderNo, String name, String phoneNumber,
                             LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}/contract/sign_url")
                .context(activity)
                .pathParam("order_no", orderNo)
                .param("plat", "zytg_app")
                .param("customer_name", name)
                .param("customer_mobile", phoneNumber)
                .lifecycle(owner)
                .build().get()
                .execute(new SuccessCallback<Result<OrderInfoBean>>() {
                    @Override
                    public void success(Result<OrderInfoBean> entity) {
                        handleContractSigned(entity);
                    }

                    public void handleContractSigned(Result<OrderInfoBean> entity) {
                        if (contractCallback != null && entity.getData() != null) {
                            contractCallback.getContractUrl(entity.getData().getSign_url());
                        }

                        // The session update runs whether or not the URL was delivered. When a
                        // user is cached, its name and mobile are overwritten with the values just
                        // sent and saved back; with no cached user, the server's message is shown
                        // in a confirm dialog with the label 知道了 instead.
                        if (UserSession.getUser() != null) {
                            UserBean  bean = UserSession.getUser();
                            bean.setName(name);
                            bean.setMobile(phoneNumber);
                            UserSession.saveUser(bean);
                        } else {
                            DialogUtils.showConfirmDialog(activity, entity.getMsg(),
                                    "知道了", null);
                        }
                    }
                });
    }
}
