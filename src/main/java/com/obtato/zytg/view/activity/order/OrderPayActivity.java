/*
 * Shows an order's number, package name, service time and amount due, and lets the user choose
 * full or split payment. initData takes the order from the launching intent's "serializable"
 * extra. When that extra is absent, it loads the order through OrderApi using the "orderNo" extra,
 * and the reply arrives in getOrderInfo. Both paths end in setOrderData. The two payment rows open
 * AllPayActivity or SplitPayActivity with the current order. Any result coming back from those
 * screens reloads the order by its number. The shared state is orderInfo, and both payment clicks
 * do nothing until it is set.
 */
package com.obtato.zytg.view.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.callback.OrderCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.presenter.OrderApi;
import com.obtato.zytg.model.bean.OrderInfoBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;

public class OrderPayActivity extends BaseActivity implements OrderCallback {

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
    @BindView(R.id.all_pay_relative)
    RelativeLayout all_pay_relative;
    @BindView(R.id.split_pay_relative)
    RelativeLayout split_pay_relative;
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    private StatusViewManager statusViewManager;
    private OrderApi mOrderPresenter;
    private String orderNo;
    /**
     * Current order. It is null until it is passed in through the intent or loaded by
     * getOrderInfo, and payment clicks are ignored while it is null.
     */
    private OrderInfoBean orderInfo;

    @Override

    public void initViews() {
        statusViewManager = new StatusViewManager(context, helper_linear);
    }

    @Override

    public void initListener() {
       setOnClick(back_iv);
       setOnClick(all_pay_relative);
       setOnClick(split_pay_relative);
    }


    @Override
    public void initData() {
        title_tv.setText(R.string.order_buy);
        orderNo = getIntent().getStringExtra("orderNo");
        orderInfo = (OrderInfoBean) getIntent().getSerializableExtra("serializable");
        // No order object was passed, so the order is fetched by orderNo instead.
        if (orderInfo == null) {
            getOrder(orderNo);
        } else {
            setOrderData(orderInfo);
        }
    }

    /**
     * 从网络中获取订单信息
     */
    private void getOrder(String orderNumber) {
        // The presenter is created on the first fetch and then reused for later retries and
        // reloads.
        if (mOrderPresenter == null) {
            mOrderPresenter = new OrderApi(this);
        }
        if (mOrderPresenter != null) {
            // Each call replaces the retry listener with one that repeats the fetch for this same
            // orderNumber.
            statusViewManager.setRefreshListener(new RefreshCallback() {
                @Override
                public void refresh() {
                    getOrder(orderNumber);
                }
            });
            // This activity is passed as the callback, so the loaded order comes back through
            // getOrderInfo.
            mOrderPresenter.loadOrderInfo(orderNumber, 1, statusViewManager, this);
        }
    }


    @Override

    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.all_pay_relative:
                if (orderInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializable",orderInfo);
                    // Both payment screens use request code 0, and onActivityResult does not tell
                    // them apart.
                    startEnterActivityForResult(AllPayActivity.class,bundle,0);
                }
                break;
            case R.id.split_pay_relative:
                if (orderInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("serializable",orderInfo);
                    startEnterActivityForResult(SplitPayActivity.class,bundle,0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads without checking requestCode, resultCode or data, so any return from a payment
        // screen refreshes the order. It only does this if an order was already shown.
        if (orderInfo != null) {
            getOrder(orderInfo.getOrder_no());
        }
    }

    @Override

    public int getLayoutId() {
        return R.layout.activity_order_buy;
    }


    /**
     * OrderCallback requires this method; it is left empty here, and so is connectSurveySuccess.
     */
    @Override
    public void createOrderSuccess(String result) {

    }

    @Override
    public void getOrderInfo(OrderInfoBean result) {
        // A null result keeps the previous order and the text already displayed.
        if (result == null)
            return;
        orderInfo = result;
        setOrderData(orderInfo);
    }

    @Override
    public void connectSurveySuccess() {

    }

    /**
     * Each field is written only when CheckUtil.isEmpty reports it non-empty; otherwise the view
     * keeps its earlier text. The amount is passed through DataHandleUtils.formatTwo and prefixed
     * with "¥".
     */
    private void setOrderData(OrderInfoBean result) {
        if (!CheckUtil.isEmpty(result.getOrder_no())) {
            order_number_tv.setText(result.getOrder_no());
        }
        if (!CheckUtil.isEmpty(result.getPackage_name())) {
            package_name_tv.setText(result.getPackage_name());
        }
        if (!CheckUtil.isEmpty(result.getService_time())) {
            service_time_tv.setText(result.getService_time());
        }
        if (!CheckUtil.isEmpty(result.getTo_pay_amount())) {
            amount_payable_tv.setText("¥" + DataHandleUtils.formatTwo(result.getTo_pay_amount()));
        }
    }
}
