/*
 * Hosts a two-tab pager titled 热点轮动 and 量化模式, an indicator bound to it, a header whose text comes
 * from the "title" extra, and a mask view. initViews sets the header, then builds the pager, which
 * fills the shared titles list, and only then builds the indicator that reads that list; both
 * start on viewPager_index. initData clears selection state kept in static fields of
 * MonitorRangeBaseFragment and in MMKV storage, so those values start empty each time this screen
 * initialises its data. Callers can toggle the header and the mask through two public methods. Tab
 * use and reading time go to a MarketTracker.
 */
package com.obtato.zytg.view.activity.hotspot;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.adapter.HotspotStcokFragmentAdapter;
import com.obtato.zytg.view.adapter.TabTitleAdapter2;
import com.obtato.zytg.view.fragment.hotspot.MonitorRangeBaseFragment;
import com.obtato.zytg.view.widget.viewpage.NoScrollViewPager;
import com.zy.core.utils.mmap.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SensorsDataIgnoreTrackAppViewScreen
public class HotspotStockSelectionActivity extends BaseActivity {

    @BindView(R.id.hotspotstock_indicator)
    MagicIndicator hotspotstock_indicator;
    @BindView(R.id.hotspotstock_viewpager)
    NoScrollViewPager hotspotstock_viewpager;

    private HotspotStcokFragmentAdapter hotspotStcokFragmentAdapter;

    private FragmentManager fm;
    /**
     * 第一个viewpager标识
     */
    private int viewPager_index = 0;
    /**
     * Filled by initViewPager and read by the indicator adapter and the page listener; it holds
     * one title per tab, indexed by page position.
     */
    private List<String> titles = new ArrayList<>();
    private MarketTracker stockEvent;
    private long startTime;

    /**
     * Starts at 0 and is updated to the position argument of onPageScrolled.
     */
    private int pageIndex;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.view_line)
    View line;

    @BindView(R.id.view_mask)
    View viewMask;

    @Override
    public void initViews() {
        fm = getSupportFragmentManager();
        // Assumes the Intent carries an extras bundle. A missing or empty title falls back to 热点狙击
        // for both the header text and the activity title.
        String title = getIntent().getExtras().getString("title");
        if (TextUtils.isEmpty(title)) {
            title_tv.setText("热点狙击");
            setTitle("热点狙击");
        } else {
            title_tv.setText(title);
            setTitle(title);
        }
        // Hides the header divider.
        line.setVisibility(View.GONE);

        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();
        // Order matters: initViewPager adds the titles that initIndicator hands to its adapter, so
        // reversing the calls would build the indicator from an empty list.
        initViewPager();
        initIndicator();
        hotspotstock_viewpager.setCurrentItem(viewPager_index);
    }

    /**
     * 构建指示器
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new TabTitleAdapter2(titles, hotspotstock_viewpager));
        hotspotstock_indicator.setNavigator(commonNavigator);
        // Marks the starting tab on the indicator before binding, so it matches the pager's
        // current item.
        hotspotstock_indicator.onPageSelected(viewPager_index);
        ViewPagerHelper.bind(hotspotstock_indicator, hotspotstock_viewpager);
    }

    /**
     * 构建viewpager
     */

    private void initViewPager() {
        // titles is appended to, not reset, so this must run once per activity; it is called only
        // from initViews.
        titles.add("热点轮动");
        titles.add("量化模式");
        // The adapter receives the same list used for tracking, so tab order and reported titles
        // stay aligned.
        hotspotStcokFragmentAdapter = new HotspotStcokFragmentAdapter(fm, titles);
        hotspotstock_viewpager.setAdapter(hotspotStcokFragmentAdapter);
        hotspotstock_viewpager.setCurrentItem(pageIndex);
        hotspotstock_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                pageIndex = i;
            }

            @Override
            public void onPageSelected(int position) {
                stockEvent.trackToolUse("热点狙击", "tab" + "-" + titles.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Looks up R.id.head on each call; true shows it, and false sets it GONE so it takes no layout
     * space.
     */
    public void setHeadISShow(boolean flip) {
        if (flip) {
            findViewById(R.id.head).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.head).setVisibility(View.GONE);
        }
    }

    /**
     * 显示mask
     */
    public void changeViewMask(boolean flip) {
        // true shows the mask view; false sets it GONE, so it neither draws nor takes space.
        if (flip) {
            viewMask.setVisibility(View.VISIBLE);
        } else {
            viewMask.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Routes back_iv clicks to processClick, which finishes the activity.
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
        cleanCache();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Resets state shared with the hotspot selection pages. The static block id goes back to 24
     * and the plate-complete flag to false. Then the stored keys for each group (zhanqu, concept,
     * industry, region, radar, style) are removed from MMKV. The two fields are static, so the
     * reset reaches every MonitorRangeBaseFragment user, not only the pages in this activity.
     */
    public void cleanCache() {
        MonitorRangeBaseFragment.blockid = 24;
        MonitorRangeBaseFragment.isPlateComplete = false;
        MmkvUtils.getInstance().remove("list_zhanqu");
        MmkvUtils.getInstance().remove("isallselect_zq_tips");
        MmkvUtils.getInstance().remove("iswheelmove_zq");
        MmkvUtils.getInstance().remove("isposition_zq");
        MmkvUtils.getInstance().remove("is_select_zq");
        MmkvUtils.getInstance().remove("list_zhanqu_local");
        MmkvUtils.getInstance().remove("list_first");
        MmkvUtils.getInstance().remove("list_first_code");
        MmkvUtils.getInstance().remove("list_block");
        MmkvUtils.getInstance().remove("list_hangye_blockid");
        MmkvUtils.getInstance().remove("list_and");
        MmkvUtils.getInstance().remove("type_plate");
        MmkvUtils.getInstance().remove("list_concept_iswheelmove");
        MmkvUtils.getInstance().remove("list_concept_isposition");
        MmkvUtils.getInstance().remove("list_concept_isallselect");
        MmkvUtils.getInstance().remove("list_hangye_concept");
        MmkvUtils.getInstance().remove("list_first_hanyecode_concept");
        MmkvUtils.getInstance().remove("list_first_concept");
        MmkvUtils.getInstance().remove("list_hangye_local");
        MmkvUtils.getInstance().remove("type_plate_select");
        MmkvUtils.getInstance().remove("is_select_concept");
        MmkvUtils.getInstance().remove("list_industry_iswheelmove");
        MmkvUtils.getInstance().remove("list_industry_isposition");
        MmkvUtils.getInstance().remove("list_industry_isallselect");
        MmkvUtils.getInstance().remove("list_hangye_industry");
        MmkvUtils.getInstance().remove("list_first_hanyecode_industry");
        MmkvUtils.getInstance().remove("list_first_industry");
        MmkvUtils.getInstance().remove("list_hangye_local_industry");
        MmkvUtils.getInstance().remove("is_select_industry");
        MmkvUtils.getInstance().remove("list_region_iswheelmove");
        MmkvUtils.getInstance().remove("list_region_isposition");
        MmkvUtils.getInstance().remove("list_region_isallselect");
        MmkvUtils.getInstance().remove("list_hangye_region");
        MmkvUtils.getInstance().remove("list_first_hanyecode_region");
        MmkvUtils.getInstance().remove("list_first_region");
        MmkvUtils.getInstance().remove("list_hangye_local_region");
        MmkvUtils.getInstance().remove("is_select_region");
        MmkvUtils.getInstance().remove("list_radar_iswheelmove");
        MmkvUtils.getInstance().remove("list_radar_isposition");
        MmkvUtils.getInstance().remove("list_radar_isallselect");
        MmkvUtils.getInstance().remove("list_hangye_redar");
        MmkvUtils.getInstance().remove("list_first_hanyecode_radar");
        MmkvUtils.getInstance().remove("list_first_radar");
        MmkvUtils.getInstance().remove("list_hangye_local_radar");
        MmkvUtils.getInstance().remove("is_select_radar");
        MmkvUtils.getInstance().remove("list_style_iswheelmove");
        MmkvUtils.getInstance().remove("list_style_isposition");
        MmkvUtils.getInstance().remove("list_style_isallselect");
        MmkvUtils.getInstance().remove("list_hangye_style");
        MmkvUtils.getInstance().remove("list_first_hanyecode_style");
        MmkvUtils.getInstance().remove("list_first_style");
        MmkvUtils.getInstance().remove("list_hangye_local_style");
        MmkvUtils.getInstance().remove("is_select_style");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reading time in whole seconds, measured from initViews; for example, 2500 ms becomes 2.
        long useTime = System.currentTimeMillis() - startTime;
        stockEvent.trackToolRead(useTime / 1000, "量化模式", "热点狙击");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotspot_stock_selection;
    }
}
