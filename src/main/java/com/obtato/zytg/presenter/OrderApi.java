/*
 * Drives the order flow: creating an order, confirming it, loading its details, opening the
 * service and linking a survey. Each method first rejects blank product or order identifiers, then
 * builds one Request2 bound to the lifecycle owner; most also attach a StatusViewManager. Create
 * and confirm both answer through createOrderSuccess with the order number, so the caller handles
 * them the same way. loadOrderInfo requests itself again while the order is unpaid. On the final
 * answer it copies the order's customer code into the cached session user before notifying the
 * OrderCallback.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.callback.OpenServiceCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.model.bean.CreateOrderBean;
import com.obtato.zytg.model.bean.OpenServiceBean;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.UserBean;
import com.obtato.zytg.model.entity.EntityOrderBase;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

public class OrderApi {
    private OrderCallback orderCallback;

    public OrderApi(OrderCallback orderCallback) {
        this.orderCallback = orderCallback;
    }

    /**
     * productId and packageId are required, but deductionId and couponCode are sent unchecked and
     * may be blank; packageId is sent under the key package_code.
     */
    public void createOrder(String productId, String packageId, String deductionId, String couponCode,
                            StatusViewManager manager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(productId) || CheckUtil.isEmpty(packageId)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders")
                .param("product_id", productId)
                .param("package_code", packageId)
                .param("deduction_amount", deductionId)
                .param("coupon_code", couponCode)
                .lifecycle(owner)
                .statusView(manager)
                .build().post().execute(new SuccessCallback<Result<CreateOrderBean>>() {
            @Override
            public void success(Result<CreateOrderBean> entity) {
                handleOrderCreated(entity);
            }

            public void handleOrderCreated(Result<CreateOrderBean> entity) {
                // The navigation code is only logged here. The callback receives just the order
                // number, and only when both the data and its order are present.
                if (entity.getData() != null && entity.getData().getOrder() != null) {
                    ZyLogger.i("SubmitOrderActivity 创建订单" + "  订单流程路由代码   -----> " + entity.getData().getOrder().getNavi_code());
                }
                if (orderCallback != null && entity.getData() != null &&
                        entity.getData().getOrder() != null) {
                    orderCallback.createOrderSuccess(entity.getData().getOrder().getOrder_no());
                }
            }
        });
    }

    /**
     * Handles the response the same way as createOrder, but posts to the confirm path of an
     * existing order with a coupon code.
     */
    public void confirmOrder(String orderNo, String couponCode, StatusViewManager manager,
                             LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}/confirm")
                .pathParam("order_no", orderNo)
                .param("coupon_code", couponCode)
                .lifecycle(owner)
                .statusView(manager)
                .build().post().execute(new SuccessCallback<Result<CreateOrderBean>>() {
            @Override
            public void success(Result<CreateOrderBean> entity) {
                handleOrderConfirmed(entity);
            }

            public void handleOrderConfirmed(Result<CreateOrderBean> entity) {
                if (entity.getData() != null && entity.getData().getOrder() != null) {
                    ZyLogger.i("SubmitOrderActivity 创建订单" + "  订单流程路由代码   -----> " + entity.getData().getOrder().getNavi_code());
                }
                if (orderCallback != null && entity.getData() != null &&
                        entity.getData().getOrder() != null) {
                    // Confirmation reuses createOrderSuccess, so a listener cannot tell from the
                    // call alone which of the two requests produced it.
                    orderCallback.createOrderSuccess(entity.getData().getOrder().getOrder_no());
                }
            }
        });
    }

    /**
     * retry is the total number of requests allowed while the order stays unpaid, counting this
     * one.
     */
    public void loadOrderInfo(String orderNo, int retry, StatusViewManager manager, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}")
                .pathParam("order_no", orderNo)
                .lifecycle(owner)
                .statusView(manager)
                .build().get().execute(new SuccessCallback<Result<OrderInfoBean>>() {
            @Override
            public void success(Result<OrderInfoBean> entity) {
                handleOrderInfo(entity);
            }

            public void handleOrderInfo(Result<OrderInfoBean> entity) {
                // A response with no data ends here, with no retry, no session update and no
                // callback.
                if (entity.getData() == null) {
                    return;
                }
                /*
                 * 如果没有支付成功，重试
                 */
                if (!entity.getData().isHas_paid()) {
                    // Each unpaid answer re-sends at once with retry reduced by one and delivers
                    // nothing. For retry 3 and an order that never shows as paid, requests go out
                    // with 3, 2 and 1, and the third answer falls through and is delivered unpaid.
                    // Retry 1 or less gives a single request, and a paid answer is delivered at
                    // once.
                    if (retry > 1) {
                        loadOrderInfo(orderNo, retry - 1, manager, owner);
                        return;
                    }
                }

                /*
                 * 将订单返回的客户编号保存到本地用户
                 */
                if (UserSession.getUser() != null && !CheckUtil.isEmpty(entity.getData().getCustomer_code())) {
                    // Reached only for the delivered answer, when a user is cached and the order
                    // has a non-blank customer code, so a blank code never replaces the stored
                    // one.
                    UserBean bean = UserSession.getUser();
                    bean.setCustomerCode(entity.getData().getCustomer_code());
                    UserSession.saveUser(bean);
                }

                if (orderCallback != null) {
                    orderCallback.getOrderInfo(entity.getData());
                }
            }
        });
    }

    /**
     * Unlike the other methods, this reports through the callback passed in, not the OrderCallback
     * field; nothing is delivered when the response has no data.
     */
    public void openService(String orderNo, StatusViewManager manager, LifecycleOwner owner, OpenServiceCallback callback) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/contracts/open/{order_no}")
                .pathParam("order_no", orderNo)
                .lifecycle(owner)
                .statusView(manager)
                .build().post().execute(new SuccessCallback<Result<OpenServiceBean>>() {
            @Override
            public void success(Result<OpenServiceBean> entity) {
                handleOpenService(entity);
            }

            public void handleOpenService(Result<OpenServiceBean> entity) {
                if (entity.getData() != null) {
                    callback.onOpenService(entity.getData());
                }
            }
        });
    }

    /**
     * The order number and the survey number each fill a path placeholder, and if either is blank
     * no request is sent. Errors are shown as a toast with the server's message.
     */
    public void connectSurvey(String orderNo, String surveyNo, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo) || CheckUtil.isEmpty(surveyNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}/survey/{survey_no}")
                .pathParam("order_no", orderNo)
                .lifecycle(owner)
                .pathParam("survey_no", surveyNo)
                .error(new ErrorCallback() {
                    @Override
                    public void onError(int errorId, String errorMsg) {
                     ToastUtil.showToast(errorMsg);
                    }
                })
                .build().post().execute(new SuccessCallback<EntityOrderBase<OrderInfoBean>>() {
            @Override
            public void success(EntityOrderBase<OrderInfoBean> entity) {
                handleSurveyConnected((EntityOrderBase<OrderInfoBean>) entity);
            }

            public void handleSurveyConnected(EntityOrderBase<OrderInfoBean> entity) {
                // The response body is not read; the callback only learns that the request
                // succeeded.
                if (orderCallback != null ) {
                    orderCallback.connectSurveySuccess();
                }
            }
        });
    }
}
