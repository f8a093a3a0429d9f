/*
 * Turns a payment result posted as a Message into app feedback. It handles only messages whose
 * what is SDK_PAY_FLAG, and their obj must be a Map, which is wrapped in PayResult. A success
 * status posts a ClearEvent on the default EventBus; any other status shows a failure toast and
 * logs the result.
 */
package com.obtato.zytg.utils.business;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.obtato.zytg.event.ClearEvent;
import com.obtato.zytg.sdk.alipay.PayResult;
import com.obtato.zytg.utils.common.ToastUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AliPayHandler extends Handler {
    public static final int SDK_PAY_FLAG = 1;

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            @SuppressWarnings("unchecked")
            Map objMap = (Map) msg.obj;
            PayResult payResult = new PayResult(objMap);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {

                // 支付成功，发送通知
                EventBus.getDefault().post(new ClearEvent());

            } else {
                ToastUtil.showToast("支付失败");
                ZyLogger.e("SDK_PAY_FLAG", payResult + "");
            }
        }
    }
}
