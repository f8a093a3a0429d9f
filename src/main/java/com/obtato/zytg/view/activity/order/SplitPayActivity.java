/*
 * Lets the user pay part of an order's outstanding balance by WeChat or Alipay, or take the
 * transfer route instead. The order comes in through the intent, and setOrderData works out the
 * remaining bound (toPayAmount) and then loads the payment routes. The amount can be typed or
 * stepped with the plus and minus buttons. Every change ends in setPayPrice, which keeps
 * willPayAmount and currentToPayAmount inside that bound. When the user pays, startPay requests
 * pay parameters for the selected route, and getPayParameter hands them to the WeChat or Alipay
 * SDK. A ClearEvent starts a delayed order check: a paid order closes this screen, an unpaid one
 * is reapplied.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.obtato.zytg.callback.DelegateCallback;
import com.obtato.zytg.callback.LoadCallback;
import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.PayParameterCallback;
import com.obtato.zytg.callback.PayWayCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.ThreeActionCallback;
import com.obtato.zytg.event.ClearEvent;
import com.obtato.zytg.event.OrderInfoEvent;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.model.bean.PayParameterBean;
import com.obtato.zytg.model.bean.PaymentRoutesBean;
import com.obtato.zytg.model.bean.StaffBean;
import com.obtato.zytg.presenter.DelegateApi;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.presenter.PayParameterLoader;
import com.obtato.zytg.presenter.PayRouteLoader;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.sdk.WeChatApi;
import com.obtato.zytg.utils.business.AliPayHandler;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.DialogUtils;
import com.obtato.zytg.utils.business.NumberUtil;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.TwoClickUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 拆单支付页面
 */

public class SplitPayActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener, DelegateCallback, OrderCallback, PayParameterCallback, PayWayCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.order_number_tv)
    TextView order_number_tv;

    @BindView(R.id.package_name_tv)
    TextView package_name_tv;

    @BindView(R.id.service_time_tv)
    TextView service_time_tv;

    @BindView(R.id.amount_payable_tv)
    TextView amount_payable_tv;

    @BindView(R.id.unpaid_amount_tv)
    TextView unpaid_amount_tv;

    @BindView(R.id.paid_amount_tv)
    TextView paid_amount_tv;

    @BindView(R.id.minus_pay_frame)
    FrameLayout minus_pay_frame;

    @BindView(R.id.add_pay_frame)
    FrameLayout add_pay_frame;

    /**
     * The amount entry field. setPayPrice parses its text, so every path that changes
     * willPayAmount works by setting this text.
     */
    @BindView(R.id.payment_amount_tv)
    EditText payment_amount_tv;

    @BindView(R.id.amount_paid_tv)
    TextView amount_paid_tv;

    @BindView(R.id.transfer_account_relative)
    LinearLayout transfer_account_relative;

    @BindView(R.id.transfer_account_tv)
    TextView transfer_account_tv;

    @BindView(R.id.transfer_account_tip_tv)
    TextView transfer_account_tip_tv;

    @BindView(R.id.we_chat_pay_relative)
    RelativeLayout we_chat_pay_relative;

    @BindView(R.id.pay_wechat_icon)
    ImageView pay_wechat_icon;

    @BindView(R.id.wx_name_tv)
    TextView wx_name_tv;

    @BindView(R.id.we_chat_choose_img)
    ImageView we_chat_choose_img;

    @BindView(R.id.ali_pay_relative)
    RelativeLayout ali_pay_relative;

    @BindView(R.id.ali_choose_img)
    ImageView ali_choose_img;

    @BindView(R.id.ali_icon)
    ImageView ali_icon;

    @BindView(R.id.ali_name_tv)
    TextView ali_name_tv;

    @BindView(R.id.go_pay_tv)
    TextView go_pay_tv;

    @BindView(R.id.ali_bottom_view)
    View ali_bottom_view;

    @BindView(R.id.root_relative)
    RelativeLayout root_relative;

    /**
     * Hosts the StatusViewManager, which the route, order and pay-parameter requests receive for
     * their loading and retry states.
     */
    @BindView(R.id.helper_frame)
    FrameLayout helper_frame;

    /**
     * Increment for the plus and minus buttons, taken from the order's pay_price_step_size. It
     * stays 0.0 if the order has none, and then the buttons just reapply the current amount.
     */
    private double step_size = 0.0;

    /**
     * Amount to pay now. setPayPrice sets it from the input text, and startPay sends it.
     */
    private double willPayAmount = 0.0;

    /**
     * Remainder after this payment, toPayAmount minus willPayAmount, shown in unpaid_amount_tv.
     */
    private double currentToPayAmount;

    /**
     * Upper bound for any entered amount: the order's to_pay_amount minus its paid_price.
     */
    private double toPayAmount;//实际需要支付的

    private StatusViewManager statusViewManager;

    private OrderInfoBean orderInfoBean;

    private StaffBean staffInfo;

    private DelegateApi mDelegatePresenter;

    private PayParameterLoader mPayPresenter;

    private PayRouteLoader mPayWayPresenter;

    private OrderApi mOrderPresenter;

    /**
     * Name of the selected route, such as "weixin-app" or "alipay-app". startPay looks it up in
     * pays.
     */
    private String payWay;

    /**
     * Routes from the last getPayWayList call. While null, isPay returns null and startPay does
     * nothing.
     */
    private List<PaymentRoutesBean> pays;

    private TextWatcher textWatcher;

    /**
     * Receives the Alipay result from the pay thread. It is nulled in onDestroy so that a late
     * result is dropped.
     */
    private AliPayHandler mAliPayHandler;

    /**
     * Main-thread handler for the delayed order check. Its pending callbacks are removed in
     * onDestroy.
     */
    private final Handler mCheckHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_split_pay;
    }


    @Override
    public void initViews() {

        statusViewManager = new StatusViewManager(context, helper_frame);

        // Registration lets onPaySuccessEvent receive ClearEvent. It is undone in onDestroy.
        EventBus.getDefault().register(this);

        mAliPayHandler = new AliPayHandler();

        textWatcher = new AmountTextWatcher();

        payment_amount_tv.addTextChangedListener(textWatcher);

        // Drives onGlobalLayout, which tidies the amount once the keyboard closes.
        root_relative.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }


    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(add_pay_frame);
        setOnClick(minus_pay_frame);
        setOnClick(go_pay_tv);
        setOnClick(transfer_account_relative);
        setOnClick(we_chat_pay_relative);
        setOnClick(ali_pay_relative);
    }


    @Override
    public void initData() {
        title_tv.setText(R.string.order_buy);

        Intent intent = getIntent();
        // The order arrives serialized under "serializable". If it is absent, setOrderData returns
        // early and no routes are loaded.
        orderInfoBean = (OrderInfoBean) intent.getSerializableExtra("serializable");

        setOrderData(orderInfoBean);
    }


    private void setOrderData(OrderInfoBean orderBean) {

        if (orderBean == null) {
            return;
        }

        staffInfo = orderInfoBean.getStaff();

        // Each time order data is applied, including after an unpaid reload, the chosen amount
        // restarts at 0.
        willPayAmount = 0.0;
        setPayNumText(0);

        if (!CheckUtil.isEmpty(orderBean.getOrder_no())) {
            order_number_tv.setText(orderBean.getOrder_no());
        }

        if (!CheckUtil.isEmpty(orderBean.getPackage_name())) {
            package_name_tv.setText(orderBean.getPackage_name());
        }

        if (!CheckUtil.isEmpty(orderBean.getService_time())) {
            service_time_tv.setText(orderBean.getService_time());
        }

        if (!CheckUtil.isEmpty(orderBean.getPay_price())) {//应付金额
            amount_payable_tv.setText(DataHandleUtils.formatMoneyTwo(orderBean.getPay_price()));
        }

        if (!CheckUtil.isEmpty(orderBean.getTo_pay_amount())) {//实际需要支付的金额
            // Example: to_pay_amount 300 and paid_price 100 give toPayAmount = currentToPayAmount
            // = 200. A missing paid price counts as 0.
            double paidPriceDou = CheckUtil.isEmpty(orderBean.getPaid_price()) ? 0.0 : orderBean.getPaid_price().doubleValue();
            double currentToPayAmountDou = orderBean.getTo_pay_amount().doubleValue() - paidPriceDou;//未支付
            toPayAmount = currentToPayAmountDou;
            currentToPayAmount = currentToPayAmountDou;
            unpaid_amount_tv.setText(DataHandleUtils.formatMoneyTwo(currentToPayAmountDou));
        }

        if (!CheckUtil.isEmpty(orderBean.getPaid_price())) {//已支付
            paid_amount_tv.setText(DataHandleUtils.formatMoneyTwo(orderBean.getPaid_price()));
        }

        if (!CheckUtil.isEmpty(orderBean.getPay_price_step_size())) {
            step_size = orderBean.getPay_price_step_size().doubleValue();
        }

        // Routes are requested after every data refresh, so a reload also rebuilds the channel
        // rows and the selection.
        getPayWay();
    }


    public void getPayWay() {
        if (mPayWayPresenter == null) {
            mPayWayPresenter = new PayRouteLoader(this);
        }
        if (mPayWayPresenter != null) {

            // The status view's retry re-runs this route request. getOrder later replaces this
            // listener with an order reload.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getPayWay();
                }
            });
            mPayWayPresenter.requestPayRoutes(orderInfoBean.getOrder_no(), statusViewManager, this);
        }
    }

    @Override
    public void processClick(View v) {

        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_pay_frame:
                // Example: with step 50, current 180 and bound 200, the sum 230 is clamped to 200
                // by setPayNumText.
                setPayNumText(willPayAmount + step_size);
                break;
            case R.id.minus_pay_frame:
                // Example: from 30 with step 50, the result of -20 is written as "0".
                setPayNumText(willPayAmount - step_size);
                break;
            case R.id.transfer_account_relative:
                showTransferDialog();
                break;
            case R.id.we_chat_pay_relative:
                setPayWay("weixin-app");
                break;
            case R.id.ali_pay_relative:
                setPayWay("alipay-app");
                break;
            case R.id.go_pay_tv:
                // The zero check comes before the double-click guard, so the toast shows on every
                // tap with an empty amount.
                if (willPayAmount <= 0) {
                    ToastUtil.showToast("支付金额需大于0");
                    return;
                }
                // Taps in quick succession are ignored, so only one pay-parameter request goes
                // out.
                if (TwoClickUtil.isContinueClick()) return;
                startPay();
                break;
            default:
                break;
        }
    }


    /**
     * Clamps num into the range 0 to toPayAmount before writing it. The text change fires
     * AmountTextWatcher, and setPayPrice is then called once more directly.
     */
    private void setPayNumText(double num) {
        if (num >= toPayAmount) {
            payment_amount_tv.setText(NumberUtil.double2String(Double.valueOf(toPayAmount)));
        } else if (num <= 0) {
            payment_amount_tv.setText("0");
        } else {
            payment_amount_tv.setText(NumberUtil.double2String(Double.valueOf(num)));
        }
        setPayPrice();
    }


    public void setPayPrice() {

        // The input text must be numeric here. The watcher calls this only for non-empty text, and
        // onGlobalLayout writes "0" into an empty field.
        double num = Double.parseDouble(payment_amount_tv.getText().toString());

        // Example with bound 200: input 250 gives willPay 200 and unpaid 0, while input 80 gives
        // willPay 80 and unpaid 120.
        if (num > toPayAmount) {
            willPayAmount = toPayAmount;
            currentToPayAmount = 0;
        } else {
            willPayAmount = num;
            currentToPayAmount = toPayAmount - num;
        }

        unpaid_amount_tv.setText(DataHandleUtils.formatMoneyTwo(currentToPayAmount));
        amount_paid_tv.setText(DataHandleUtils.formatMoneyTwo(willPayAmount));

        // Keeps the cursor at the end after text is set from code.
        payment_amount_tv.setSelection(payment_amount_tv.getText().length());
    }


    private void startPay() {

        // Looks up the selected channel among the loaded routes. With no routes, or no match,
        // nothing is requested.
        PaymentRoutesBean routesBean = isPay(pays, payWay);
        if (routesBean == null) {
            return;
        }

        if (orderInfoBean == null) {
            return;
        }

        if (mPayPresenter == null) {
            mPayPresenter = new PayParameterLoader(this);
        }
        // The amount is sent as String.valueOf of a double, for example "80.0". The loader answers
        // through getPayParameter on this activity.
        mPayPresenter.requestPayParameter(orderInfoBean.getOrder_no(), routesBean.getRouteCode(), routesBean.getName(), String.valueOf(willPayAmount), routesBean.getTitle(), 1, statusViewManager,this);
    }


    private void setPayWay(String way) {

        payWay = way;

        // Any route other than "weixin-app", "trans" included, marks the Alipay row as chosen.
        if (way.equals("weixin-app")) {
            we_chat_choose_img.setImageResource(R.drawable.choose_icon_choose_selected);
            ali_choose_img.setImageResource(R.drawable.choose_icon_choose_default);
        } else {
            we_chat_choose_img.setImageResource(R.drawable.choose_icon_choose_default);
            ali_choose_img.setImageResource(R.drawable.choose_icon_choose_selected);
        }
    }


    private void showTransferDialog() {
        // The flag passed to the dialog is true only when staff info exists and getStaff_is_fake()
        // returns 0.
        DialogUtils.showTransferAccountDialog(this, staffInfo != null && staffInfo.getStaff_is_fake() == 0, new ThreeActionCallback() {
            @Override
            public void onFirst() {
                // The first two options both open CompanyAccountActivity and differ only in the
                // showMore flag. The order number is added only when an order is present.
                Bundle bundle = new Bundle();
                bundle.putBoolean("showMore", false);
                if (orderInfoBean != null) {
                    bundle.putString("orderNo", orderInfoBean.getOrder_no());
                }
                startEnterActivity(CompanyAccountActivity.class, bundle);
            }

            @Override
            public void onSecond() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("showMore", true);
                if (orderInfoBean != null) {
                    bundle.putString("orderNo", orderInfoBean.getOrder_no());
                }
                startEnterActivity(CompanyAccountActivity.class, bundle);
            }

            @Override
            public void onThird() {
                // The third option offers the salesman contact instead.
                showSalesmanDialog();
            }
        });
    }


    private void showSalesmanDialog() {

        // The dialog appears only when staff info has both a name and a phone.
        if (staffInfo == null) {
            return;
        }

        if (CheckUtil.isEmpty(staffInfo.getStaff_name())) {
            return;
        }

        if (CheckUtil.isEmpty(staffInfo.getStaff_phone())) {
            return;
        }

        String salesman3 = getApplicationContext().getResources().getString(R.string.salesman_phone3);
        // The salesman_phone3 format receives the staff name first, then the phone.
        String contentStr = String.format(salesman3, staffInfo.getStaff_name(), staffInfo.getStaff_phone());

        // The numeric argument is the name length plus 17. Confirming starts the delegate request,
        // and the failure callback does nothing.
        DialogUtils.showSalesmanPhoneDialog(this, contentStr, staffInfo.getStaff_phone(), staffInfo.getStaff_name().length() + 17, true, new LoadCallback() {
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
        if (mDelegatePresenter == null) {
            mDelegatePresenter = new DelegateApi(this);
        }

        if (orderInfoBean != null) {
            // The result arrives in getDelegateInfo.
            mDelegatePresenter.loadDelegateInfo(orderInfoBean.getOrder_no(), this);
        }
    }


    @Override
    public void getDelegateInfo(String info) {
        ToastUtil.showToast("已经委托专属服务助理");

        // After delegation the order is reloaded, so the screen shows its new state.
        if (orderInfoBean != null) {
            getOrder(orderInfoBean.getOrder_no());
        }
    }


    @Override
    public void getPayWayList(List<PaymentRoutesBean> pays) {

        if (pays == null) {
            return;
        }

        // Kept for the lookups in startPay.
        this.pays = pays;

        PaymentRoutesBean weChatPay = isPay(pays, "weixin-app");

        PaymentRoutesBean aliPay = isPay(pays, "alipay-app");

        PaymentRoutesBean trans = isPay(pays, "trans");

        // Each channel row is shown only if its route exists. A route marked selected sets payWay,
        // and later checks overwrite earlier ones, so trans wins over Alipay and Alipay over
        // WeChat. payWay is not cleared first, so the previous choice stays when no route is
        // marked.
        if (weChatPay != null) {
            we_chat_pay_relative.setVisibility(View.VISIBLE);

            wx_name_tv.setText(weChatPay.getTitle());

            if (weChatPay.isSelected()) {
                payWay = "weixin-app";
            }
        }

        if (aliPay != null) {
            ali_pay_relative.setVisibility(View.VISIBLE);

            ali_name_tv.setText(aliPay.getTitle());

            if (aliPay.isSelected()) {
                payWay = "alipay-app";
            }
        }

        if (trans != null) {
            transfer_account_relative.setVisibility(View.VISIBLE);

            transfer_account_tv.setText(trans.getTitle());

            transfer_account_tip_tv.setText(trans.getRemark());

            if (trans.isSelected()) {
                payWay = "trans";
            }
        }

        // Fallback to the first route's name. An empty list returns here and leaves payWay unset.
        if (TextUtils.isEmpty(payWay)) {
            if (pays.isEmpty()) {
                return;
            }
            payWay = pays.get(0).getName();
        }

        setPayWay(payWay);
    }


    /**
     * Linear search by route name. Returns the first match, or null.
     */
    private PaymentRoutesBean isPay(List<PaymentRoutesBean> pays, String paymentName) {
        // pay routes may not have been loaded yet
        if (pays == null) {
            return null;
        }
        for (PaymentRoutesBean bean : pays) {
            if (bean.getName().equals(paymentName)) {
                return bean;
            }
        }
        return null;
    }


    private void checkOrder() {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }

        Handler handler = mCheckHandler;
        // Waits 2 seconds before loading the order in mode 2. The result arrives in getOrderInfo.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mOrderPresenter != null && orderInfoBean != null) {
                    mOrderPresenter.loadOrderInfo(orderInfoBean.getOrder_no(), 2, statusViewManager, SplitPayActivity.this);
                }
            }
        }, 2000);
    }


    @Override
    public void createOrderSuccess(String orderNo) {

    }


    @Override
    public void connectSurveySuccess() {
    }


    @Override
    public void getPayParameter(PayParameterBean parameter, String payment) {
        if (parameter == null) {
            return;
        }

        // Only "weixin-app" goes to WeChat. Any other payment string takes the Alipay path.
        if (payment.equals("weixin-app")) {
            WeChatApi.getInstance().pay(parameter);
        } else {
            startAliPay(parameter);
        }
    }


    private void startAliPay(final PayParameterBean parameter) {

        // Without a pay body, no Alipay thread is started.
        if (CheckUtil.isEmpty(parameter.getPayBody())) {
            return;
        }

        if (mAliPayHandler != null) {
            // payV2 blocks, so it runs on a new thread. Its result map is posted to AliPayHandler
            // with what = 1.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(SplitPayActivity.this);

                    Map<String, String> result = alipay.payV2(parameter.getPayBody(), true);

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    // The handler is read into a local and null-checked because onDestroy may null
                    // the field while the thread is still running.
                    AliPayHandler payHandler = mAliPayHandler;
                    if (payHandler != null) {
                        payHandler.sendMessage(msg);
                    }
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }


    private void getOrder(final String orderNo) {
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }

        if (!CheckUtil.isEmpty(orderNo)) {
            // Points the status view's retry at this order reload.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder(orderNo);
                }
            });
            // Mode 1 load. The result is handled in getOrderInfo.
            mOrderPresenter.loadOrderInfo(orderNo, 1, statusViewManager, this);
        }
    }


    @Override
    public void getOrderInfo(OrderInfoBean orderInfoBean) {

        if (orderInfoBean == null) {
            return;
        }

        ZyLogger.i("SplitPayActivity  支付结果检查  获取订单详情   路由代码   ---->" + orderInfoBean.getNavi_code());

        // Paid: posts the updated order, then closes this screen and OrderPayActivity. Unpaid:
        // adopts the new order and rebuilds the amounts and routes.
        if (orderInfoBean.isHas_paid()) {//支付成功
            EventBus.getDefault().post(new OrderInfoEvent(orderInfoBean));

            finish();
            ActivityStack.finishActivity(OrderPayActivity.class);
        } else {
            // The field is set before setOrderData because that method reads the staff from the
            // field, not from its parameter.
            this.orderInfoBean = orderInfoBean;

            setOrderData(orderInfoBean);

        }
    }


    /**
     * A ClearEvent, delivered on the main thread, starts the delayed order check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(ClearEvent event) {
        checkOrder();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops a pending order check so it cannot run after destruction.
        mCheckHandler.removeCallbacksAndMessages(null);
        mAliPayHandler = null;
        if (textWatcher != null) {
            payment_amount_tv.removeTextChangedListener(textWatcher);
        }

        root_relative.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }


    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        root_relative.getWindowVisibleDisplayFrame(r);
        // Root view height minus the visible frame bottom. Example: root 2000 px and frame bottom
        // 1200 give 800, read as keyboard open, so nothing happens.
        int mDifferent = root_relative.getRootView().getHeight() - r.bottom;
        // A gap of 200 px or less is read as keyboard closed, and the entry is then normalised.
        if (mDifferent <= 200) {
            if (payment_amount_tv.getText().toString().trim().length() > 0) {
                double priceNum = Double.parseDouble(payment_amount_tv.getText().toString().trim());
                // On close, an amount above the bound is reset to the bound. The setText runs the
                // watcher, which recomputes the amounts.
                if (priceNum > toPayAmount) {
                    payment_amount_tv.setText(NumberUtil.double2String(Double.valueOf(toPayAmount)));
                    return;
                }
            }
            if (payment_amount_tv.getText().toString().trim().length() == 0) {
                // Empty text becomes "0" through the watcher, so willPayAmount and the unpaid
                // amount are recomputed.
                payment_amount_tv.setText("0");
            }
        }
    }

    public class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Leading and trailing spaces are trimmed before the decimal checks.
            String number = s.toString().trim();

            //不能超过小数点后两位
            if (number.contains(".") && (s.length() - 1 - number.indexOf(".") > 2)) {
                // Example: "12.345" becomes "12.34". The setText re-enters this watcher with the
                // shortened text, which then calls setPayPrice.
                s = number.subSequence(0, number.indexOf(".") + 3);
                payment_amount_tv.setText(s);
                ToastUtil.showToast("小数点后最多两位");
            }


            if (number.startsWith(".")) {
                // Example: ".5" becomes "0.5", again through a nested watcher call.
                payment_amount_tv.setText("0" + s);
            }

            if (number.startsWith("0") && number.length() > 1) {
                if (!number.substring(1, 2).equals(".")) {
                    // A leading zero followed by another digit collapses to "0", so "05" becomes
                    // "0". The return skips setPayPrice here because the nested setText call has
                    // already run it.
                    payment_amount_tv.setText(s.subSequence(0, 1));
                    payment_amount_tv.setSelection(1);
                    return;
                }
            }

            // Empty text leaves the amounts as they were until onGlobalLayout writes "0".
            if (s.length() > 0) {
                setPayPrice();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
