/*
 * Lists the logged-in user's coupons and links to the coupon history screen. initData creates the
 * coupon loader and calls getCoupons, which also registers itself as the retry action on the
 * StatusViewManager wrapped around the list. Results come back through getCouponList, which feeds
 * the adapter and toggles an empty-state layout. Analytics takes a page title from the class
 * annotation and a screen-name property from getPropertiesJsonObject.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.CouponAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券
 */
@SensorsDataFragmentTitle(title = "我的优惠券")
public class CouponActivity extends BaseActivity implements CouponCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;
    @BindView(R.id.coupon_recycler)
    RecyclerView coupon_recycler;
    @BindView(R.id.coupon_blank_layout)
    LinearLayout coupon_blank_layout;
    private CouponAdapter couponAdapter;
    private CouponApi mCouponPresenter;
    private StatusViewManager statusViewManager;
    /**
     * Created on the first getCoupons call only, so the retry listener is registered once.
     */
    private RefreshCallback onRefreshListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initViews() {
        // Loading and error states are shown in place of the coupon list.
        statusViewManager = new StatusViewManager(context, coupon_recycler);
        initRecycler();
    }

    private void initRecycler() {
        coupon_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        couponAdapter = new CouponAdapter(context);
        coupon_recycler.setAdapter(couponAdapter);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(right_text_tv);
    }

    @Override
    public void initData() {
        mCouponPresenter = new CouponApi(this);

        title_tv.setText("优惠券");
        right_text_tv.setText("历史优惠券");
        right_text_tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_0b));
        getCoupons();

    }

    private void getCoupons() {
        // A retry from the status view calls getCoupons again, which skips this block and just
        // reloads.
        if (onRefreshListener == null) {
            onRefreshListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getCoupons();
                }
            };
            statusViewManager.setRefreshListener(onRefreshListener);
        }

        // Without a logged-in user nothing is requested and the list stays as it is.
        if (mCouponPresenter != null && UserSession.getUser() != null) {
            mCouponPresenter.loadCoupons(UserSession.getUser().getMobile(), 10, 10, this);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.right_text_tv:
                //历史优惠券
                startEnterActivity(HistoryCouponActivity.class);
                break;
        }
    }


    @Override
    public void getCouponList(List<CouponBean> bean) {
        // A null list leaves the current contents and the blank view unchanged.
        if (null == bean) {
            return;
        }
        // The empty-state layout is visible only when the list has no coupons.
        coupon_blank_layout.setVisibility(bean.size() > 0 ? View.GONE : View.VISIBLE);
        if (couponAdapter != null) {
            couponAdapter.setCoupons(bean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusViewManager.onDestroy();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        // Reports this screen under the screen name 个人中心.
        properties.put("$screen_name", "个人中心");
        return properties;
    }


}
