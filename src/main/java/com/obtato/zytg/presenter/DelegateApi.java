/*
 * Posts a delegate-trans request for an order and passes the server's message string to a
 * DelegateCallback. The response is read as a raw Result with no typed data, so only its msg field
 * is used. When a callback is set, the whole response is also logged as JSON.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.DelegateCallback;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.JSONUtils;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

public class DelegateApi {
    private DelegateCallback delegateCallback;

    public DelegateApi(DelegateCallback delegateCallback) {
        this.delegateCallback = delegateCallback;
    }

    /**
     * A blank order number returns at once; the order number in the path is the only input sent.
     */
    public void loadDelegateInfo(String orderNo, LifecycleOwner owner) {
        if (CheckUtil.isEmpty(orderNo)) {
            return;
        }
        Request2.builder()
                .url("/api/v1/client/orders/{order_no}/delegate/trans")
                .pathParam("order_no", orderNo)
                .lifecycle(owner)
                .build().post().execute(new SuccessCallback<Result>() {
            @Override
            public void success(Result entity) {
                handleDelegateInfo(entity);
            }

            public void handleDelegateInfo(Result entity) {
                if (delegateCallback != null) {
                    ZyLogger.i(" 委托助理查流水   路由代码   ---->" + JSONUtils.jsonToStr(entity));
                    // The caller receives the msg text, not a data object.
                    delegateCallback.getDelegateInfo(entity.getMsg());
                }
            }
        });
    }
}
