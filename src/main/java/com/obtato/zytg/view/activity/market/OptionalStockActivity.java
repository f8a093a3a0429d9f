/*
 * Shows a two-tab management screen: a MagicIndicator strip bound to a ViewPager, both built from
 * the same titles list. start puts the "page" int into the intent, initViews reads it back and
 * hands it to OptionalManagePagerAdapter, then builds the CommonNavigator indicator. Selecting a
 * tab, and the first tab at setup, sends a click event through ViewClickTracker, while
 * getPropertiesJsonObject reports this screen's name. The MyStockCallback methods are empty, and
 * the left text button is the only way out.
 */
package com.obtato.zytg.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.MyGroupsBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.OptionalManagePagerAdapter;
import com.obtato.zytg.view.adapter.QuotationIndicatorAdapter;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionalStockActivity extends BaseActivity implements MyStockCallback{

    /**
     * Filled by OptionalStockActivity_ViewBinding; the fields stay null until that binding runs.
     */
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.left_text_tv)
    TextView left_text_tv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_text_tv)
    TextView right_text_tv;

    @BindView(R.id.optional_manage_indicator)
    MagicIndicator optional_manage_indicator;
    @BindView(R.id.optional_manage_viewpager)
    ViewPager optional_manage_viewpager;
    /**
     * Tab order follows this list. Index 0 is the first tab, and tracking looks titles up by the
     * same position.
     */
    List<String> titles = Arrays.asList("管理本页股票", "管理分组");
    private OptionalManagePagerAdapter optionalManagePagerAdapter;
    private CommonNavigator commonNavigator;

    /**
     * Given only to the pager adapter; it does not choose the tab shown first, which stays index
     * 0. Defaults to 0 without the extra.
     */
    private int page;

    public static void start(Context context,int page) {
        Intent intent = new Intent(context,OptionalStockActivity.class);
        Bundle bundle = new Bundle();
        // The "page" key must match the one read in initViews.
        bundle.putInt("page",page);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // The back view is hidden; the screen is left through left_text_tv, which calls finish.
        back_iv.setVisibility(View.GONE);
        page = getIntent().getIntExtra("page",0);
        initViewPager();
        initIndicator();
    }

    private void initViewPager() {
        optionalManagePagerAdapter = new OptionalManagePagerAdapter(getSupportFragmentManager(),titles,page);
        optional_manage_viewpager.setAdapter(optionalManagePagerAdapter);
    }

    private void initIndicator() {
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.15f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new QuotationIndicatorAdapter(optional_manage_viewpager, titles));
        optional_manage_indicator.setNavigator(commonNavigator);
        // ViewPagerHelper keeps the indicator in step with swipes. The listener added below serves
        // only tracking.
        ViewPagerHelper.bind(optional_manage_indicator,optional_manage_viewpager);
        optional_manage_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sendSensorClick(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // ViewPager does not call onPageSelected for the page shown at start, so the first tab is
        // tracked here by hand.
        sendSensorClick(0);
    }

    public void sendSensorClick(int position) {
        // Skips tracking when the navigator has no title view at that position or titles is empty.
        // position must stay below titles.size().
        if (CheckUtil.isEmpty(commonNavigator.getPagerTitleView(position)) || CheckUtil.isEmpty(titles))
            return;
        // The title view is cast to View for the tracker and labelled with its tab title and this
        // screen's name.
        ViewClickTracker.getInstance().trackClick((View) commonNavigator.getPagerTitleView(position), titles.get(position), "自选股管理");
    }

    @Override
    public void initListener() {
        // Only left_text_tv is registered, so processClick checks just that id.
        setOnClick(left_text_tv);
    }

    @Override
    public void initData() {
        left_text_tv.setText(R.string.complete);
        title_tv.setText(R.string.manage);
    }

    @Override
    public void processClick(View view) {
        if (view.getId() == R.id.left_text_tv) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_optional_stock;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty MyStockCallback methods: stock and group results are ignored by this host screen.
     */
    public void addStock(StockSummaryBean stockSummaryBean) {

    }

    public void getStockList(List<StockSummaryBean> list, boolean finalLastPage, int sortType) {

    }

    @Override
    public void getMyStockList(List<MyGroupsBean> list, boolean finalLastPage, int sortType) {

    }

    @Override
    public void selectRemoveStock(List<Integer> list, List<MyGroupsBean> myGroupsBeanList, boolean isUpdate, boolean isShowMsg) {

    }

    @Override
    public void removeStock(List<StockSummaryBean> list, List<Integer> list1) {

    }

    public void clearHistory() {

    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        // Reports this screen's name under the $screen_name property.
        properties.put("$screen_name", "自选股管理");
        return properties;
    }
}
