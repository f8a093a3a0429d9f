/*
 * Continues an order flow by mapping an action string to the next step. For most actions it starts
 * an order Activity with the OrderInfoBean serialized in the extras under "serializable". The
 * purchase-done and service-done actions post OrderPayEvent or OrderDetailEvent on the default
 * EventBus instead of starting a screen.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtato.zytg.event.OrderDetailEvent;
import com.obtato.zytg.event.OrderPayEvent;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.order.CheckAccountRecordActivity;
import com.obtato.zytg.view.activity.order.ConfirmOrderActivity;
import com.obtato.zytg.view.activity.order.OrderPayActivity;
import com.obtato.zytg.view.activity.order.OrderStepActivity;
import com.obtato.zytg.view.activity.order.SplitPayActivity;
import com.obtato.zytg.view.activity.order.TeacherSelectActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据订单步骤继续订单流程
 */
public class CommonOrderUtil {
    /**
     * The method returns without effect when the bean is null, its navi_code is empty or the
     * action is empty. The action alone picks the branch, and an unknown action does nothing.
     */
    public static void continueOrder(Activity activity, String action,OrderInfoBean orderInfoBean) {
        if (orderInfoBean == null || CheckUtil.isEmpty(orderInfoBean.getNavi_code())||CheckUtil.isEmpty(action)) return;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // One bundle is built before the switch and shared by every branch that starts an
        // Activity; the event branches ignore it.
        bundle.putSerializable("serializable", orderInfoBean);
        switch (action) {
            case "OrderPay"://支付
                intent.setClass(activity, OrderPayActivity.class);
                activity.startActivity(intent.putExtras(bundle));
                break;
            case "OrderPurchaseDone"://购买完成，发送事件
                EventBus.getDefault().post(new OrderPayEvent(orderInfoBean));
                break;
            case "OrderServiceDone"://服务中，发送事件
                EventBus.getDefault().post(new OrderDetailEvent(orderInfoBean));
                break;
            case "OrderPaySuccess"://支付成功，跳转步骤条页面
                intent.setClass(activity, OrderStepActivity.class);
                activity.startActivity(intent.putExtras(bundle));
                break;
            case "OrderSelectTeacher"://选择导师页面
                // ActivityStack is asked to finish WebActvity before teacher selection starts, and
                // only in this branch.
                ActivityStack.finishActivity(WebActvity.class);
                intent.setClass(activity, TeacherSelectActivity.class);
                activity.startActivity(intent.putExtras(bundle));
                break;
            // Both actions fall through to the same confirm screen.
            case "MobileVerify": //手机验证
            case "OrderConfirm"://确认订单
                intent.setClass(activity, ConfirmOrderActivity.class);
                activity.startActivity(intent.putExtras(bundle));
                break;
            case "PaySplit": //拆分支付
                intent.setClass(activity, SplitPayActivity.class);
                activity.startActivity(intent.putExtras(bundle));
                break;
            case "TransList"://交易记录
                intent.setClass(activity, CheckAccountRecordActivity.class);
                activity.startActivity(intent.putExtras(bundle));
                break;
        }
    }
}
