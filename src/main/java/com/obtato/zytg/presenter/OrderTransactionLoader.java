/*
 * Manages the transaction records attached to an order: creating them, listing them, deleting one,
 * and pushing a single order onward. Every method first checks its key inputs and returns without
 * any request when they are empty. Otherwise it issues a lifecycle-bound Request2 whose success
 * handler forwards the parsed data to the TransactionCallback set in the constructor. The two
 * create methods flatten a CreateTransBean into a parameter map through a Gson round trip and send
 * it with PUT to the same trans path that requestTransactions reads with GET. Nothing but the
 * callback is kept between calls.
 */
package com.obtato.zytg.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.callback.TransactionCallback;
import com.obtato.zytg.model.bean.CreateOrderBean;
import com.obtato.zytg.model.bean.CreateOrderNewBean;
import com.obtato.zytg.model.bean.CreateTransBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.TransactionBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class OrderTransactionLoader {
    private TransactionCallback callback;

    public OrderTransactionLoader(TransactionCallback callback) {
        this.callback = callback;
    }

    /**
     * Sends the same request as createTransForOrder; the only difference is that this one rejects
     * just a null bean, while the other also rejects an empty order number.
     */
    public void createTrans(CreateTransBean bean, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (bean == null) {
            return;
        }
        // Serializes the bean to JSON and parses it back as a HashMap, so each field present in
        // the JSON output becomes one entry keyed by its JSON name.
        Map<String, Object> map = GsonUtil.getGsonInstance().fromJson(GsonUtil.getGsonInstance().toJson(bean),
                new TypeToken<HashMap<String, Object>>() {
                }.getType());
        // Copies the entries into a WeakHashMap for the builder's params call; its keys are the
        // same String objects that map holds.
        WeakHashMap<String, Object> jsonMap = new WeakHashMap<>(map);
        // PUT to the trans path with order_no taken from the bean. The Gson passed here comes from
        // newBuilder, so the yyyy-MM-dd HH:mm:ss date format applies to this request only and the
        // shared instance keeps its own settings.
        Request2.builder().url("/api/v1/client/orders/{order_no}/trans")
                .pathParam("order_no", bean.getOrder_no())
                .params(jsonMap)
                .gson(GsonUtil.getGsonInstance().newBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())
                .statusView(statusViewManager)
                .bindLifecycle(owner)
                .build().put()
                .execute(new SuccessCallback<Result<CreateOrderNewBean>>() {
                    @Override
                    public void success(Result<CreateOrderNewBean> o) {
                        handleResult(o);
                    }

                    // Holds the parameter keys strongly until the request completes.
                    private final Map<String, Object> params = map;

                    public void handleResult(Result<CreateOrderNewBean> result) {
                        // Only the order inside the returned data is handed on; a response without
                        // data produces no callback.
                        if (callback != null && result.getData() != null) {
                            callback.createTransSuccess(result.getData().getOrder());
                        }
                    }
                });
    }

    /**
     * An empty order number means no request and no callback.
     */
    public void requestTransactions(String orderNo, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder().url("/api/v1/client/orders/{order_no}/trans")
                .pathParam("order_no", orderNo)
                .statusView(statusViewManager)
                .gson(GsonUtil.getGsonInstance().newBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())
                .bindLifecycle(owner)
                .build().get()
                .execute(new SuccessCallback<Result<List<TransactionBean>>>() {
                    @Override
                    public void success(Result<List<TransactionBean>> o) {
                        handleResult(o);
                    }

                    public void handleResult(Result<List<TransactionBean>> result) {
                        // Unlike the other handlers here, the data is forwarded even when null, so
                        // getTranList has to accept a null list.
                        if (callback != null) {
                            callback.getTranList(result.getData());
                        }
                    }
                });
    }

    /**
     * money and paymentId are final so the success handler can report them; the removed amount
     * comes from the caller's argument, not from the server response.
     */
    public void deleteTrans(String orderNo, final String money, final int paymentId, Context context, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo) || CheckUtil.isEmpty(paymentId)) {
            return;
        }
        // DELETE with both path segments filled; a Context is passed to the builder instead of a
        // status view.
        Request2.builder().url("/api/v1/client/orders/{order_no}/trans/{paymentId}")
                .pathParam("order_no", orderNo)
                .pathParam("paymentId", paymentId)
                .context(context)
                .bindLifecycle(owner)
                .build().delete()
                .execute(new SuccessCallback<Result<CreateOrderBean>>() {
                    @Override
                    public void success(Result<CreateOrderBean> o) {
                        handleResult(o);
                    }

                    public void handleResult(Result<CreateOrderBean> result) {
                        if (callback != null) {
                            // Double.parseDouble runs only after success. For example, "120.50"
                            // becomes 120.5. A null money throws NullPointerException and a
                            // non-numeric one throws NumberFormatException, both inside the
                            // handler.
                            callback.deleteTran(paymentId, Double.parseDouble(money));
                        }
                    }
                });
    }

    /**
     * Also rejects an empty order number, since that value fills the {order_no} path segment.
     */
    public void createTransForOrder(CreateTransBean bean, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (bean == null || CheckUtil.isEmpty(bean.getOrder_no())) {
            return;
        }
        Map<String, Object> map = GsonUtil.getGsonInstance().fromJson(GsonUtil.getGsonInstance().toJson(bean),
                new TypeToken<HashMap<String, Object>>() {
                }.getType());
        WeakHashMap<String, Object> jsonMap = new WeakHashMap<>(map);
        Request2.builder().url("/api/v1/client/orders/{order_no}/trans")
                .pathParam("order_no", bean.getOrder_no())
                .gson(GsonUtil.getGsonInstance().newBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create())
                .params(jsonMap)
                .statusView(statusViewManager)
                .bindLifecycle(owner)
                .build().put()
                .execute(new SuccessCallback<Result<CreateOrderNewBean>>() {
                    @Override
                    public void success(Result<CreateOrderNewBean> o) {
                        handleResult(o);
                    }

                    // Holds the parameter keys strongly until the request completes.
                    private final Map<String, Object> params = map;

                    public void handleResult(Result<CreateOrderNewBean> result) {
                        if (callback != null && result.getData() != null) {
                            callback.createTransSuccess(result.getData().getOrder());
                        }
                    }
                });
    }

    /**
     * 推送流水单笔订单
     */
    public void requestBossOrder(String orderNo, StatusViewManager statusViewManager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        // POST to the boss path with no parameters besides the order number in the path.
        Request2.builder().url("/api/v1/client/orders/{order_no}/boss")
                .pathParam("order_no", orderNo)
                .statusView(statusViewManager)
                .bindLifecycle(owner)
                .build().post()
                .execute(new SuccessCallback<Result<OrderInfoBean>>() {
                    @Override
                    public void success(Result<OrderInfoBean> o) {
                        handleResult(o);
                    }

                    public void handleResult(Result<OrderInfoBean> result) {
                        if (callback != null && result.getData() != null) {
                            // The route code from the response is only logged; the callback
                            // receives the order number returned by the server, not the orderNo
                            // argument.
                            ZyLogger.i("CheckAccountRecordActivity  提交转账流水（推送单笔订单） 路由代码  ----> " + result.getData().getNavi_code());
                            callback.submitTransSuccess(result.getData().getOrder_no());
                        }
                    }
                });
    }
}
