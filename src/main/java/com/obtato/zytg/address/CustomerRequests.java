/*
 * Wraps customer-related POST calls: fetching a customer's log, a user's roam numbers, a
 * customer's phone numbers, call info for a dialed number, and a customer search. Each method
 * builds a Request2 with form parameters, binds it to the given LifecycleOwner, posts it, and
 * unwraps the response in an inner handler before passing the data to whichever listener this
 * instance holds. The three constructors fill different subsets of listeners. A method whose
 * listener was not supplied still sends its request, but its result is dropped. Null or empty data
 * is filtered out before the listener sees it, except in search, where the listener gets the data
 * first and an empty result also shows a toast.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CustomerLogCallback;
import com.obtato.zytg.callback.CustomerNumberCallback;
import com.obtato.zytg.callback.CustomerSearchCallback;
import com.obtato.zytg.model.bean.CustomerLogBean;
import com.obtato.zytg.model.bean.CustomerNumberBean;
import com.obtato.zytg.model.bean.CustomerSearchBean;
import com.obtato.zytg.model.bean.UserNumberBean;
import com.obtato.zytg.model.entity.CallCustomerInfoEntity;
import com.obtato.zytg.model.entity.CallSalerInfoEntity;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class CustomerRequests {

    private Context context;
    /**
     * All three listeners are optional, and each success handler null-checks the one it uses, so a
     * listener left unset means results of that kind are discarded.
     */
    private CustomerLogCallback logListener;
    private CustomerNumberCallback callListener;
    private CustomerSearchCallback searchListener;

    /**
     * Search-only setup. The log and number listeners stay null, so results from loadCustomerLog
     * and from the number and call methods go nowhere.
     */
    public CustomerRequests(Context context, CustomerSearchCallback searchListener) {
        this.context = context;
        this.searchListener = searchListener;
    }

    /**
     * Sets the log and number listeners. searchListener stays null, so searchCustomers would only
     * show the empty-result toast.
     */
    public CustomerRequests(Context context, CustomerLogCallback logListener, CustomerNumberCallback callListener) {
        this.context = context;
        this.logListener = logListener;
        this.callListener = callListener;
    }

    /**
     * Number-only setup for loadCallSalerInfo, loadCustomerNumbers and loadCustomerCallInfo. Log
     * and search results are dropped.
     */
    public CustomerRequests(Context context, CustomerNumberCallback callListener) {
        this.context = context;
        this.callListener = callListener;
    }

    /**
     * Posts the user id and resource id. Like loadCustomerNumbers and searchCustomers, it hands
     * the StatusViewManager to the builder, which the two call-related methods do not.
     */
    public void loadCustomerLog(String qyUserId, Integer ziyuanId, StatusViewManager manager, LifecycleOwner owner) {
        Request2.builder()
                .setUrl("/apiv3/customer/log")
                .setStatusViewManager(manager)
                .setLifecycleOwner(owner)
                .addParam("qy_userid", qyUserId)
                .addParam("ziyuan_id", ziyuanId)
                .build()
                .post()
                .execute(new SuccessCallback<EntityCRMBase<List<CustomerLogBean>>>() {
                    @Override
                    public void success(EntityCRMBase<List<CustomerLogBean>> base) {
                        handleLogs(base);
                    }

                    private void handleLogs(EntityCRMBase<List<CustomerLogBean>> base) {
                        // Only null data stops here. An empty list is still forwarded, unlike
                        // loadCustomerNumbers, which filters empty lists through CheckUtil.
                        if (base.getData() == null) {
                            return;
                        }
                        if (logListener != null) {
                            logListener.getCustomerLogResult(base.getData());
                        }
                    }
                });
    }

    /**
     * salerInfo
     *
     * @param qyUserId
     */
    public void loadCallSalerInfo(String qyUserId, StatusViewManager manager, LifecycleOwner owner) {
        // Posts only the user id. The response is read as a CallSalerInfoEntity whose data is a
        // single UserNumberBean, and only its roam numbers reach the listener.
        Request2.builder()
                .setUrl("/apiv3/user/call")
                .setLifecycleOwner(owner)
                .addParam("qy_userid", qyUserId)
                .build()
                .post()
                .execute(new SuccessCallback<CallSalerInfoEntity>() {
                    @Override
                    public void success(CallSalerInfoEntity entity) {
                        handleSalerInfo(entity);
                    }

                    private void handleSalerInfo(CallSalerInfoEntity entity) {
                        UserNumberBean bean = entity.getData();
                        // If CheckUtil reports the bean empty, the handler returns without
                        // notifying anyone, so the caller receives no callback at all.
                        if (CheckUtil.isEmpty(bean)) return;
                        if (callListener != null) {
                            // Uses the same listener method as loadCustomerCallInfo, so the
                            // listener cannot tell from the call which request produced the
                            // numbers.
                            callListener.getRoamNumberListResult(bean.getRoam_number());
                        }
                    }
                });
    }

    /**
     * customer phone
     *
     * @param customer_code
     * @param zYZiyuanId
     */
    public void loadCustomerNumbers(final String customer_code, final Integer zYZiyuanId, final String qyUserId, StatusViewManager manager, LifecycleOwner owner) {
        // Lists a customer's phone numbers by customer code, resource id and user id.
        Request2.builder()
                .setUrl("/apiv3/customer/phone")
                .setStatusViewManager(manager)
                .setLifecycleOwner(owner)
                .addParam("customer_code", customer_code)
                .addParam("ziyuan_id", zYZiyuanId)
                .addParam("qy_userid", qyUserId)
                .build()
                .post()
                .execute(new SuccessCallback<EntityCRMBase<List<CustomerNumberBean>>>() {
                    @Override
                    public void success(EntityCRMBase<List<CustomerNumberBean>> base) {
                        handleNumbers(base);
                    }

                    private void handleNumbers(EntityCRMBase<List<CustomerNumberBean>> base) {
                        List<CustomerNumberBean> bean = base.getData();
                        // A null or empty list ends the handler silently. The caller gets no
                        // callback in that case and cannot use one to learn that the customer has
                        // no numbers.
                        if (CheckUtil.isEmpty(bean)) return;
                        if (callListener != null) {
                            callListener.getCustomerNumberListResult(bean);
                        }
                    }
                });
    }

    /**
     * call customer
     *
     * @param qyUserId
     * @param dailPhone
     */
    public void loadCustomerCallInfo(final String qyUserId, String dailPhone, StatusViewManager manager, LifecycleOwner owner) {
        // Posts the user id with the phone number to dial. The reply is handled like
        // loadCallSalerInfo's: the UserNumberBean is checked for emptiness and only
        // getRoam_number() is delivered through getRoamNumberListResult.
        Request2.builder()
                .setUrl("/apiv3/customer/call")
                .setLifecycleOwner(owner)
                .addParam("qy_userid", qyUserId)
                .addParam("dail_phone", dailPhone)
                .build()
                .post()
                .execute(new SuccessCallback<CallCustomerInfoEntity>() {
                    @Override
                    public void success(CallCustomerInfoEntity entity) {
                        handleCallInfo(entity);
                    }

                    private void handleCallInfo(CallCustomerInfoEntity entity) {
                        UserNumberBean dataBean = entity.getData();
                        if (CheckUtil.isEmpty(dataBean)) return;
                        if (callListener != null) {
                            callListener.getRoamNumberListResult(dataBean.getRoam_number());
                        }
                    }
                });

    }

    /**
     * search customer
     *
     * @param search
     * @param qyUserId
     */
    public void searchCustomers(String search, String qyUserId, StatusViewManager manager, LifecycleOwner owner) {
        // Searches customers by the free-text term for the given user, with the status manager
        // attached to the request.
        Request2.builder()
                .setUrl("/apiv3/customer/search")
                .setStatusViewManager(manager)
                .setLifecycleOwner(owner)
                .addParam("search", search)
                .addParam("qy_userid", qyUserId)
                .build()
                .post()
                .execute(new SuccessCallback<EntityCRMBase<List<CustomerSearchBean>>>() {
                    @Override
                    public void success(EntityCRMBase<List<CustomerSearchBean>> base) {
                        handleSearchResult(base);
                    }

                    private void handleSearchResult(EntityCRMBase<List<CustomerSearchBean>> base) {
                        // The listener is called before the emptiness check, so it also receives
                        // null or empty lists. The toast then follows when CheckUtil reports the
                        // data empty, meaning an empty search both notifies the listener and shows
                        // a message.
                        if (searchListener != null) {
                            searchListener.getSearchCustomerResult(base.getData());
                        }
                        if (CheckUtil.isEmpty(base.getData())) {
                            ToastUtil.showToast("\u641c\u7d22\u7ed3\u679c\u4e3a\u7a7a!");
                        }
                    }
                });
    }


}
