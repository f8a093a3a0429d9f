/*
 * Shows past coupons on two swipeable pages, 已使用 and 已过期, with a tab indicator above them.
 * initViews first sets up the ViewPager, then builds a MagicIndicator navigator whose tab adapter
 * gets the same titles and pager. ViewPagerHelper.bind then keeps the tab selection and the
 * current page in step. The only click handled is the back button.
 */
package com.obtato.zytg.view.activity.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.HistoryCouponPagerAdapter;
import com.obtato.zytg.view.adapter.TeacherHomeIndicatorAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 历史优惠券
 */
public class HistoryCouponActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.history_coupon_indicator)
    MagicIndicator history_coupon_indicator;
    @BindView(R.id.history_coupon_viewpager)
    ViewPager history_coupon_viewpager;
    private HistoryCouponPagerAdapter historyCouponPagerAdapter;
    /**
     * Page order and tab order both come from this list, so it is passed to both adapters to keep
     * them aligned.
     */
    private List<String> titles = Arrays.asList("已使用", "已过期");

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_coupon;
    }

    @Override
    public void initViews() {
        initViewPager();
        initIndicator();
    }

    private void initViewPager(){
        // The pager adapter receives the activity's fragment manager together with the titles.
        historyCouponPagerAdapter=new HistoryCouponPagerAdapter(getSupportFragmentManager(),titles);
        history_coupon_viewpager.setAdapter(historyCouponPagerAdapter);
    }

    private void initIndicator(){
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        // The tab adapter is given the pager so that it has the pager to act on when a tab is
        // tapped.
        TeacherHomeIndicatorAdapter indicatorAdapter = new TeacherHomeIndicatorAdapter(titles, history_coupon_viewpager);
        commonNavigator.setAdapter(indicatorAdapter);
        history_coupon_indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // highlighted tab.
        ViewPagerHelper.bind(history_coupon_indicator, history_coupon_viewpager);
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        // Only the title is set here; the page contents come from the pager adapter.
        title_tv.setText("历史优惠券");

    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }


}
