/*
 * Shows expired coupons. initViews attaches a StatusViewManager to the recycler and sets up the
 * adapter. initData sets the blank text, creates CouponApi and requests coupons for the session
 * user's mobile number. Results come back through getCouponList, which replaces every row and
 * toggles the blank layout. There is no paging and no EventBus here.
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
import com.obtato.zytg.presenter.CouponApi;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.adapter.HistoryCouponAdapter;
import com.obtato.zytg.view.fragment.base.BaseFragment;

import java.util.List;

/**
 * @Describe 已过期优惠券Fragment
 */

@SensorsDataFragmentTitle(title = "订单-已过期优惠券")
public class OverdueCouponFragment extends BaseFragment implements CouponCallback {

    private CouponApi mCouponPresenter;
    private HistoryCouponAdapter historyCouponAdapter;
    /*缺省页*/
    private StatusViewManager statusViewManager;
    /*重新加载刷新回调*/
    private RefreshCallback refreshListener;

    @BindView(R.id.overdue_coupon_recycler)
    RecyclerView overdue_coupon_recycler;
    @BindView(R.id.coupon_blank_layout)
    LinearLayout coupon_blank_layout;
    @BindView(R.id.hind_tv)
    TextView hind_tv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_overdue_coupon;
    }

    @Override
    public void initViews() {

        // The status view is hosted on the recycler itself rather than on a separate frame.
        statusViewManager = new StatusViewManager(context, overdue_coupon_recycler);
        initRecycler();
    }

    private void initRecycler() {

        overdue_coupon_recycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        // The adapter gets the application context and the value 1 as given.
        historyCouponAdapter = new HistoryCouponAdapter(context.getApplicationContext(), 1);
        overdue_coupon_recycler.setAdapter(historyCouponAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        hind_tv.setText("无已过期优惠券");

        mCouponPresenter = new CouponApi(this);
        getUsedCoupons();
    }

    private void getUsedCoupons() {

        // The reload callback is created once and re-enters getUsedCoupons when reload is pressed.
        if (refreshListener == null) {
            refreshListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getUsedCoupons();
                }
            };

            statusViewManager.setRefreshListener(refreshListener);
        }

        // Without a logged-in user no request is made, and the list and blank layout keep their
        // current state.
        if (mCouponPresenter != null && UserSession.getUser() != null) {
            // The numbers 10 and 20 are passed to the presenter unchanged, and no status manager
            // is given to this call.
            mCouponPresenter.loadCoupons(UserSession.getUser().getMobile(), 10, 20, OverdueCouponFragment.this);
        }
    }

    @Override
    public void processClick(View v) {

    }

    @Override
    public void getCouponList(List<CouponBean> couponList) {

        // A null list leaves the current rows and the blank layout untouched.
        if (couponList == null) {
            return;
        }

        // For example, 0 coupons shows coupon_blank_layout and 5 coupons hide it.
        coupon_blank_layout.setVisibility(couponList.size() > 0 ? View.GONE : View.VISIBLE);

        if (historyCouponAdapter != null) {
            historyCouponAdapter.setCoupons(couponList);
        }
    }
}
