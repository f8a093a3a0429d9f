/*
 * Shows a full-width bottom sheet listing usable coupons, or an empty-state layout when there are
 * none, and forwards coupon selections to a listener. showCoupons calls show() first so that
 * onCreate has created the views. Only then does it toggle the list against the empty layout and
 * hand the coupons to the adapter. Selections arrive from the adapter and pass on only when the
 * coupon and its amount are present. The dialog stays open after a selection.
 */
package com.obtato.zytg.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.adapter.CouponListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 可用优惠券弹窗
 */
public class CouponDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout closeLayout;
    private RecyclerView couponRecycler;
    private LinearLayout emptyLayout;
    private List<CouponBean> coupons = new ArrayList<>();    // 优惠券列表
    private CouponListAdapter adapter;

    private OnCouponSelectListener listener;
    private Context context;

    public CouponDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * show() must come first because the views are created in onCreate during the first show, and
     * emptyLayout is still null before that. A list that CheckUtil.isEmpty reports as empty shows
     * the empty layout and hides the list.
     */
    public void showCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
        show();
        emptyLayout.setVisibility(CheckUtil.isEmpty(this.coupons) ? View.VISIBLE : View.GONE);
        couponRecycler.setVisibility(CheckUtil.isEmpty(this.coupons) ? View.GONE : View.VISIBLE);
        if (adapter != null) adapter.setCoupons(this.coupons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon_layout);
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full display width, bottom gravity and no y offset place the sheet flush with the bottom
        // edge.
        wl.width = window.getWindowManager().getDefaultDisplay().getWidth();
        wl.gravity = Gravity.BOTTOM;
        if (wl.gravity == Gravity.BOTTOM) {
            wl.y = 0;
        }

        window.setAttributes(wl);
        initViews();
        initExtra();
    }

    private void initViews(){
        closeLayout = (RelativeLayout) findViewById(R.id.close_relative);
        couponRecycler = (RecyclerView) findViewById(R.id.coupon_dialog_recycler);
        emptyLayout = (LinearLayout) findViewById(R.id.coupon_blank_layout);

        closeLayout.setOnClickListener(this);

        initAdapter();
    }

    private void initAdapter(){
        couponRecycler.setLayoutManager(new LinearLayoutManager(context.getApplicationContext()));
        adapter = new CouponListAdapter(context);
        couponRecycler.setAdapter(adapter);

        adapter.setOnCouponSelectListener(new CouponListAdapter.OnCouponSelectListener() {
            @Override
            public void onCouponSelect(CouponBean couponBean, Boolean isSelected) {
                // Coupons without an amount stop here, so the listener only sees coupons whose
                // getAmount() is set. isSelected is unboxed into the listener's boolean parameter.
                if (couponBean == null) return;
                if (couponBean.getAmount() != null && listener != null) {
                    listener.onCouponSelect(couponBean, isSelected);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_relative:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The listener is read at selection time, so it can be set before or after showCoupons.
     */
    public void setListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    private void initExtra() {

    }

    public interface OnCouponSelectListener {
        void onCouponSelect(CouponBean couponBean, boolean isSelected);
    }
}
