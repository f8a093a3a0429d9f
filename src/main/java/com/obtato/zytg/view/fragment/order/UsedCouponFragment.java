/*
 * Lists the user's used coupons. initData sets the blank-state text, creates CouponApi and
 * requests coupons for the logged-in user's mobile number. The presenter answers through
 * getCouponList, which replaces the adapter's coupons and shows the blank layout when none came
 * back. A retry listener on the status view repeats the same request.
 */
package com.obtato.zytg.view.fragment.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.callback.CouponCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.presenter.CouponApi;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.HistoryCouponAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * Sets the page title that this fragment reports to the Sensors analytics SDK.
 */
@SensorsDataFragmentTitle(title = "订单-已使用优惠券")
public class UsedCouponFragment extends BaseFragment implements CouponCallback {

    @BindView(R.id.used_coupon_recycler)
    RecyclerView used_coupon_recycler;
    @BindView(R.id.coupon_blank_layout)
    LinearLayout coupon_blank_layout;
    @BindView(R.id.hind_tv)
    TextView hind_tv;

    private CouponApi mCouponPresenter;
    private HistoryCouponAdapter historyCouponAdapter;
    private StatusViewManager statusViewManager;
    private RefreshCallback refreshListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_used_coupon;
    }

    @Override
    public void initViews() {
        // Here the status view wraps the recycler itself, whereas the pending-order list wraps a
        // LinearLayout.
        statusViewManager = new StatusViewManager(context, used_coupon_recycler);
        initRecycler();
    }

    @Override
    public void initListener() {
    }

    private void initRecycler() {
        used_coupon_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        // The adapter is built with the application context rather than the fragment's context.
        historyCouponAdapter = new HistoryCouponAdapter(context.getApplicationContext(), 0);
        used_coupon_recycler.setAdapter(historyCouponAdapter);
    }

    @Override
    public void initData() {
        hind_tv.setText("无已使用优惠券");
        mCouponPresenter = new CouponApi(this);
        getUsedCoupons();

    }

    private void getUsedCoupons() {
        // The retry listener is created and attached only once. A retry calls this method again,
        // which then only sends the request again.
        if (refreshListener == null) {
            refreshListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getUsedCoupons();
                }
            };
            statusViewManager.setRefreshListener(refreshListener);
        }
        // With no logged-in user, no request is sent and the list stays as it is.
        if (mCouponPresenter != null && UserSession.getUser() != null) {
            mCouponPresenter.loadCoupons(UserSession.getUser().getMobile(), 20, 0, this);
        }
    }

    @Override
    public void getCouponList(List<CouponBean> couponBeans) {
        if (couponBeans == null) {
            return;
        }
        // With 0 coupons the blank layout is VISIBLE, and with any other count it is GONE. A null
        // list changes nothing.
        coupon_blank_layout.setVisibility(couponBeans.size() > 0 ? View.GONE : View.VISIBLE);
        if (historyCouponAdapter != null) {
            historyCouponAdapter.setCoupons(couponBeans);
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }
}
