/*
 * Takes an order passed in the intent, shows its summary and lets the user pay through WeChat,
 * Alipay or a transfer. initData fills the summary and requests the payment routes. getPayWayList
 * shows the returned routes and preselects one, and tapping a route row changes the choice through
 * setPayWay. Buying requests pay parameters, and getPayParameter hands them to WeChatApi or runs
 * an Alipay PayTask on a worker thread. A ClearEvent from the event bus starts a delayed order
 * reload; a paid order is posted as an OrderInfoEvent, and then this screen and OrderPayActivity
 * are closed. The transfer row leads to the company account screens or to a staff contact dialog
 * that can delegate the order.
 */
package com.obtato.zytg.view.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.event.ClearEvent;
import com.obtato.zytg.callback.DelegateCallback;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.PayParameterCallback;
import com.obtato.zytg.callback.PayWayCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.ThreeActionCallback;
import com.obtato.zytg.presenter.DelegateApi;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.PayParameterLoader;
import com.obtato.zytg.presenter.PayRouteLoader;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.PayParameterBean;
import com.obtato.zytg.model.bean.PaymentRoutesBean;
import com.obtato.zytg.model.bean.StaffBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.AliPayHandler;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.zy.core.utils.log.ZyLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllPayActivity extends BaseActivity implements DelegateCallback, OrderCallback, PayParameterCallback, PayWayCallback {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;
    @BindView(R.id.order_number_tv)
    TextView order_number_tv;
    @BindView(R.id.package_name_tv)
    TextView package_name_tv;
    @BindView(R.id.service_time_tv)
    TextView service_time_tv;
    @BindView(R.id.amount_payable_tv)
    TextView amount_payable_tv;
    @BindView(R.id.amount_paid_tv)
    TextView amount_paid_tv;
    @BindView(R.id.we_chat_choose_img)
    ImageView we_chat_choose_img;
    @BindView(R.id.ali_choose_img)
    ImageView ali_choose_img;
    @BindView(R.id.we_chat_pay_relative)
    RelativeLayout we_chat_pay_relative;
    @BindView(R.id.transfer_account_relative)
    LinearLayout transfer_account_relative;
    @BindView(R.id.ali_pay_relative)
    RelativeLayout ali_pay_relative;
    @BindView(R.id.buy_now_tv)
    TextView buy_now_tv;
    @BindView(R.id.wx_name_tv)
    TextView wx_name_tv;
    @BindView(R.id.ali_name_tv)
    TextView ali_name_tv;
    @BindView(R.id.transfer_account_tv)
    TextView transfer_account_tv;
    @BindView(R.id.transfer_account_tip_tv)
    TextView transfer_account_tip_tv;
    private StatusViewManager statusViewManager;
    private PayParameterLoader mPayPresenter;
    private OrderInfoBean orderInfoBean;
    //支付宝支付的回调
    private AliPayHandler mAliPayHandler;
    /**
     * Created with the activity on the main thread, so the delayed order check runs there.
     * onDestroy empties its queue.
     */
    private final Handler mCheckHandler = new Handler();
    private OrderApi mOrderPresenter;
    private DelegateApi mDelegatePresenter;
    private StaffBean staffInfo;
    /**
     * Name of the chosen route, compared with PaymentRoutesBean.getName(). It stays null until the
     * routes arrive or the user taps a row.
     */
    private String payWay;
    /**
     * Starts empty, so startPay finds no route and sends nothing until getPayWayList replaces the
     * list.
     */
    private List<PaymentRoutesBean> pays = new ArrayList<>();
    private PayRouteLoader payWayPresenter;


    @Override
    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_frame);
        // Registered here and unregistered in onDestroy; onPaySuccessEvent only receives events
        // while registered.
        EventBus.getDefault().register(this);
        mAliPayHandler = new AliPayHandler();

    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(transfer_account_relative);
        setOnClick(we_chat_pay_relative);
        setOnClick(ali_pay_relative);
        setOnClick(buy_now_tv);
    }

    @Override
    public void initData() {
        title_tv.setText(R.string.order_buy);
        Serializable serializable = getIntent().getSerializableExtra("serializable");
        orderInfoBean = (OrderInfoBean) serializable;
        setOrderData(orderInfoBean);
        payWayPresenter = new PayRouteLoader(this);
        getPayWay();
    }

    /**
     * Installs a retry that calls this method again, then asks for this order's routes. The answer
     * comes back in getPayWayList.
     */
    public void getPayWay() {
        if (payWayPresenter != null) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getPayWay();
                }
            });
            payWayPresenter.requestPayRoutes(orderInfoBean.getOrder_no(), statusViewManager, this);
        }
    }

    private void setOrderData(OrderInfoBean data) {
        if (data == null)
            return;
        // Reads the staff from the field, which initData has just set to the same object as data.
        // The transfer and salesman dialogs use it.
        staffInfo = orderInfoBean.getStaff();
        if (!CheckUtil.isEmpty(data.getOrder_no())) {
            order_number_tv.setText(data.getOrder_no());
        }
        if (!CheckUtil.isEmpty(data.getPackage_name())) {
            package_name_tv.setText(data.getPackage_name());
        }
        if (!CheckUtil.isEmpty(data.getService_time())) {
            service_time_tv.setText(data.getService_time());
        }
        // Both the payable and the paid labels show the to-pay amount, and only when pay_price is
        // non-empty.
        if (!CheckUtil.isEmpty(data.getPay_price())) {
            amount_payable_tv.setText("¥" + DataHandleUtils.formatTwo(data.getTo_pay_amount()));
            amount_paid_tv.setText("¥" + DataHandleUtils.formatTwo(data.getTo_pay_amount()));
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_all_pay;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.transfer_account_relative:
                showTransferDialog();
                break;
            case R.id.we_chat_pay_relative:
                // Tapping a row only records the choice and updates the check icons. No request is
                // sent until the buy button is tapped.
                setPayWay("weixin-app");
                break;
            case R.id.ali_pay_relative:
                setPayWay("alipay-app");
                break;
            case R.id.buy_now_tv:
                // Drops the tap when isContinueClick returns true, which keeps repeated taps from
                // sending more parameter requests.
                if (TwoClickUtil.isContinueClick()) return;
                startPay();
                break;
        }
    }

    /**
     * Runs on the main thread for each ClearEvent while registered. It does not read the event and
     * always schedules an order check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(ClearEvent event) {
        checkOrder();
    }

    private void startPay() {
        // Looks up the route for the current choice; with no choice or no matching route, nothing
        // is sent. The route's code, name and title are sent with the order number and price, and
        // the reply reaches getPayParameter.
        PaymentRoutesBean aliPay = isPay(pays, payWay);
        if (aliPay != null && orderInfoBean != null) {
            if (mPayPresenter == null) {
                mPayPresenter = new PayParameterLoader(this);
            }
            mPayPresenter.requestPayParameter(orderInfoBean.getOrder_no(), aliPay.getRouteCode(), aliPay.getName(), orderInfoBean.getPay_price().toString(), aliPay.getTitle(), 0, statusViewManager, this);
        }
    }


    private void setPayWay(String payWay) {
        if (TextUtils.isEmpty(payWay))
            return;
        this.payWay = payWay;
        // Only weixin-app marks the WeChat icon; every other non-empty name, trans included, marks
        // the Alipay icon.
        if (payWay.equals("weixin-app")) {
            we_chat_choose_img.setImageResource(R.drawable.choose_icon_choose_selected);
            ali_choose_img.setImageResource(R.drawable.choose_icon_choose_default);
        } else {
            we_chat_choose_img.setImageResource(R.drawable.choose_icon_choose_default);
            ali_choose_img.setImageResource(R.drawable.choose_icon_choose_selected);
        }
    }

    private void showTransferDialog() {
        // The flag passed to the dialog is true only when staff data exists and staff_is_fake is
        // 0.
        DialogUtils.showTransferAccountDialog(this, staffInfo != null && staffInfo.getStaff_is_fake() == 0, new ThreeActionCallback() {
            @Override
            public void onFirst() {
                // onFirst and onSecond both open CompanyAccountActivity and differ only in
                // showMore. The order number is added only when an order is present.
                Bundle bundle = new Bundle();
                bundle.putBoolean("showMore", false);
                if (orderInfoBean != null)
                    bundle.putString("orderNo", orderInfoBean.getOrder_no());
                startEnterActivity(CompanyAccountActivity.class, bundle);
            }

            @Override
            public void onSecond() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("showMore", true);
                if (orderInfoBean != null)
                    bundle.putString("orderNo", orderInfoBean.getOrder_no());
                startEnterActivity(CompanyAccountActivity.class, bundle);
            }

            @Override
            public void onThird() {
                showSalesmanDialog();
            }
        });
    }


    private void showSalesmanDialog() {
        // Returns without showing anything unless the staff, the staff name and the phone are all
        // present.
        if (staffInfo == null || CheckUtil.isEmpty(staffInfo.getStaff_name()) || CheckUtil.isEmpty(staffInfo.getStaff_phone()))
            return;
        String content = String.format(getApplicationContext().getResources().getString(R.string.salesman_phone3), staffInfo.getStaff_name(), staffInfo.getStaff_phone());
        // The offset passed to the dialog grows with the name: a three-character name gives 3 + 17
        // = 20.
        int indexEnd = staffInfo.getStaff_name().length() + 17;
        DialogUtils.showSalesmanPhoneDialog(this, content, staffInfo.getStaff_phone(), indexEnd, true, new LoadCallback() {
            @Override
            public void onLoad() {
                DelegateCheck();
            }

            @Override
            public void onLoadFailed() {

            }
        });

    }

    private void DelegateCheck() {
        // Created lazily; without an order no request is sent. The reply arrives in
        // getDelegateInfo.
        if (mDelegatePresenter == null)
            mDelegatePresenter = new DelegateApi(this);
        if (orderInfoBean != null) {
            mDelegatePresenter.loadDelegateInfo(orderInfoBean.getOrder_no(), this);
        }
    }


    @Override
    public void connectSurveySuccess() {

    }

    @Override
    public void createOrderSuccess(String orderNo) {

    }

    @Override
    public void getPayWayList(List<PaymentRoutesBean> pays) {
        // A null list leaves the earlier routes and choice as they were.
        if (pays == null)
            return;
        this.pays = pays;
        PaymentRoutesBean wePay = isPay(pays, "weixin-app");
        PaymentRoutesBean aliPay = isPay(pays, "alipay-app");
        PaymentRoutesBean transPay = isPay(pays, "trans");
        // Each route that is present gets its row shown and titled. Later checks overwrite payWay,
        // so if several routes are flagged as selected, trans wins over alipay-app, and alipay-app
        // wins over weixin-app.
        if (wePay != null) {
            we_chat_pay_relative.setVisibility(View.VISIBLE);
            wx_name_tv.setText(wePay.getTitle());
            if (wePay.isSelected())
                payWay = "weixin-app";
        }
        if (aliPay != null) {
            ali_pay_relative.setVisibility(View.VISIBLE);
            ali_name_tv.setText(aliPay.getTitle());
            if (aliPay.isSelected())
                payWay = "alipay-app";
        }
        if (transPay != null) {
            transfer_account_relative.setVisibility(View.VISIBLE);
            transfer_account_tv.setText(transPay.getTitle());
            transfer_account_tip_tv.setText(transPay.getRemark());
            if (transPay.isSelected())
                payWay = "trans";
        }
        // Falls back to the first route only when nothing was chosen before and no route is
        // flagged: routes [alipay-app, weixin-app] with no flags select alipay-app. A choice
        // tapped before the routes arrived is kept unless some route is flagged.
        if (TextUtils.isEmpty(payWay) && !pays.isEmpty()) {
            payWay = pays.get(0).getName();
        }
        setPayWay(payWay);
    }

    private PaymentRoutesBean isPay(List<PaymentRoutesBean> pays, String payName) {
        for (PaymentRoutesBean paymentRoutesBean : pays) {
            // Linear search that returns the first route whose name equals payName. It returns
            // null when none matches, and also when payName is null.
            if (paymentRoutesBean.getName().equals(payName))
                return paymentRoutesBean;
        }
        return null;
    }

    private void checkOrder() {
        if (mOrderPresenter == null)
            mOrderPresenter = new OrderApi(this);
        // The reload waits 2000 ms before asking for the order. onDestroy drains the handler, so a
        // pending check is dropped when the screen is destroyed.
        mCheckHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOrderPresenter != null)
                    mOrderPresenter.loadOrderInfo(orderInfoBean.getOrder_no(), 2, statusViewManager, AllPayActivity.this);
            }
        }, 2000);
    }

    @Override
    public void getPayParameter(PayParameterBean payParameterBean, String payWay) {
        if (payParameterBean == null)
            return;
        // Branches on the payWay that the presenter returns, not on the field. Only weixin-app
        // goes to WeChatApi; every other value goes to startAliPay.
        if (payWay.equals("weixin-app")) {
            WeChatApi.getInstance().pay(payParameterBean);
        } else {
            //支付宝支付
            startAliPay(payParameterBean);
        }
    }

    private void getOrder(final String orderId) {
        if (mOrderPresenter == null)
            mOrderPresenter = new OrderApi(this);
        // Skipped for an empty id. Otherwise a retry for the same id is installed before loading.
        if (!CheckUtil.isEmpty(orderId)) {
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder(orderId);
                }
            });
            mOrderPresenter.loadOrderInfo(orderId, 1, statusViewManager, this);
        }
    }

    @Override
    public void getOrderInfo(OrderInfoBean data) {
        if (data != null) {
            ZyLogger.i("AllPayActivity  支付结果检查  获取订单详情   路由代码   ---->" + data.getNavi_code());
            // Only a paid order is posted, after which this screen finishes and ActivityStack is
            // asked to finish OrderPayActivity. An unpaid result does nothing, and no further
            // check is scheduled here.
            if (data.isHas_paid()) {
                EventBus.getDefault().post(new OrderInfoEvent(data));
                finish();
                ActivityStack.finishActivity(OrderPayActivity.class);
            }
        }
    }


    @Override
    public void getDelegateInfo(String delegate) {
        //已经委托专属服务助理
        ToastUtil.showToast("已经委托专属服务助理");
        // After delegation the order is reloaded, and getOrderInfo closes the screen if the order
        // is already paid.
        if (orderInfoBean != null) {
            getOrder(orderInfoBean.getOrder_no());
        }
    }
    /******************************************支付宝支付*********************************************/

    /**
     * 开始支付宝支付
     */
    private void startAliPay(final PayParameterBean payParameter) {

        // An empty pay body returns here without starting a thread.
        if (CheckUtil.isEmpty(payParameter.getPayBody()))
            return;

        if (mAliPayHandler != null) {
            // Held in a local, so the worker still has the handler after onDestroy sets the field
            // to null.
            final AliPayHandler aliPayHandler = mAliPayHandler;
            final Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask payTask = new PayTask(AllPayActivity.this);
                    // payV2 blocks until the Alipay flow ends, which is why it runs on its own
                    // thread. Its result map is sent to the handler as a message with what set to
                    // 1.
                    Map<String, String> result = payTask.payV2(payParameter.getPayBody(), true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    aliPayHandler.sendMessage(msg);
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }

    }
/**********************************************************************************************/

    @Override
    protected void onDestroy() {
        // Unregistering matches the register call in initViews. Emptying the handler queue drops
        // any pending order check.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mCheckHandler.removeCallbacksAndMessages(null);
        mAliPayHandler = null;
    }

}
