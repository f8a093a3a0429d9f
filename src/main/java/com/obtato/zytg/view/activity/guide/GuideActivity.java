/*
 * Shows the first-run guide as a swipeable pager of four images with a dot indicator that follows
 * the pager. The start button is shown only on the last page. Tapping it starts verification
 * through SecVerifyUtils and stores the guide flag in AppConfig.
 */
package com.obtato.zytg.view.activity.guide;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.ScaleCircleNavigator;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.mob.SecVerifyUtils;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.GuidePagerAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 引导 轮播
 */

public class GuideActivity extends BaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.start_travel_bt)
    Button start_travel_bt;
    /**
     * One guide page per drawable; the pager, the number of indicator dots and the last-page check
     * all use this list's size.
     */
    private List<Integer> imageList = Arrays.asList(R.drawable.icon_guide_1, R.drawable.icon_guide_2, R.drawable.icon_guide_3, R.drawable.icon_guide_4);
    private GuidePagerAdapter guidePagerAdapter;

    @Override
    public int getLayoutId() {
        StatusBarCompat.fullScreenByHidingStatus(this, true);
        return R.layout.activity_guide;
    }

    @Override
    public void initViews() {
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {
        guidePagerAdapter = new GuidePagerAdapter(context, imageList);
        view_pager.setAdapter(guidePagerAdapter);
        // The off-screen limit equals the page count, so every guide page stays alive while the
        // user swipes back and forth.
        view_pager.setOffscreenPageLimit(imageList.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // With four images, only index 3 shows the start button, and swiping back from it
                // hides the button again.
                if (i == imageList.size() - 1) {      //是最后一个界面，就显示按钮
                    if (start_travel_bt.getVisibility() == View.GONE) {
                        start_travel_bt.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (start_travel_bt.getVisibility() == View.VISIBLE) {
                        start_travel_bt.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initIndicator() {
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        circleNavigator.setCircleCount(imageList.size());
        circleNavigator.setNormalCircleColor(getResources().getColor(R.color.guide_point_normal));
        circleNavigator.setSelectedCircleColor(getResources().getColor(R.color.black9));
        // The dot radius ranges from 4 to 5 dp, converted to pixels for this display, with 15 dp
        // between dots.
        circleNavigator.setMinRadius(DipPxConversion.dip2px(context.getApplicationContext(), 4.0F));
        circleNavigator.setMaxRadius(DipPxConversion.dip2px(context.getApplicationContext(), 5.0F));
        circleNavigator.setCircleSpacing(DipPxConversion.dip2px(context.getApplicationContext(), 15.0F));
        magic_indicator.setNavigator(circleNavigator);
        // Binding keeps the indicator's selected dot in step with the pager's scroll and page
        // changes.
        ViewPagerHelper.bind(magic_indicator, view_pager);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setOnClick(start_travel_bt);
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.start_travel_bt:
                // Verification is requested before the guide flag is stored, and both happen on
                // the same tap.
                SecVerifyUtils.getInstance().secVerify(this);
                AppConfig.setShowGuide(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
