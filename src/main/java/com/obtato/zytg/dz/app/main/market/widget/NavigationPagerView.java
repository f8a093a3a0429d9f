/*
 * Builds a paged navigation area. getView lazily inflates a ViewPager with a PagerIndicator, and
 * the adapter turns each group from getMenuGroups into one vertical page whose rows are
 * NavigationMenu strips built from NavMenuConfig arrays. A tap on a row is decoded back to its
 * group and row through a "group,child" key. The label id at the tapped position then picks the
 * activity to start, and most choices also record a click event. getMenuGroups, initIndicator and
 * createAdapter are protected, so a subclass can replace the groups, the indicator styling or the
 * adapter.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvivio.app.main.trade.activity.IPOActivity;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.activity.RankingListActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.activity.HSHKStockActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.hkoption.activity.HKOptionActivity;
import com.obtato.zytg.dz.app.main.market.hkstock.warrant.activity.WarrantActivity;
import com.obtato.zytg.dz.app.widget.NavigationMenu;
import com.obtato.zytg.dz.app.widget.PagerIndicator;
import com.obtato.zytg.dz.callback.ItemSelectListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;

import java.util.ArrayList;
import java.util.List;

public class NavigationPagerView {

    /**
     * Null until the first getView call finishes building the pager.
     */
    protected ViewPager viewPager;
    private View rootView;
    /**
     * Set by getView; createAdapter and the item listeners read it, so neither works before
     * getView has run.
     */
    private List<List<NavMenuConfig>> menuGroups;
    private final Context context;

    /**
     * Static, so it reaches the outer view only through the owner reference it is given.
     */
    private static class NavigationPagerAdapter extends PagerAdapter {

        private NavigationPagerView owner;
        private List<List<NavMenuConfig>> groups;

        NavigationPagerAdapter(NavigationPagerView owner, List<List<NavMenuConfig>> groups) {
            this.owner = owner;
            // Copies the groups into its own list, so later edits to the caller's outer list do
            // not change the page count; null or empty input gives zero pages.
            if (groups != null && groups.size() > 0) {
                this.groups = new ArrayList<>(groups.size());
                this.groups.addAll(groups);
            } else {
                this.groups = new ArrayList<>(0);
            }
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page LinearLayout returned by instantiateItem is itself the key object.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are built fresh each time and removed in destroyItem, so a page dropped beyond
            // the offscreen limit is rebuilt when it comes back.
            LinearLayout view = owner.createPageLayout(groups.get(position), position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public NavigationPagerView(Context context) {
        this.context = context;
    }

    public View getView() {
        // Built once; later calls return the same root.
        if (rootView == null) {
            List<List<NavMenuConfig>> menuGroups = getMenuGroups();
            // Stored before createAdapter runs, because the adapter is built from this field.
            this.menuGroups = menuGroups;
            final int groupCount = menuGroups.size();
            rootView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_indicator, null);
            ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.view_pager_id);
            final PagerIndicator indicator = (PagerIndicator) rootView.findViewById(R.id.pager_indicator_id);
            initIndicator(indicator, groupCount);
            viewPager.setAdapter(createAdapter());
            // Keeps up to two pages on each side of the current one alive.
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Passes the page count and the newly selected index; the last argument
                    // matches the one used in initIndicator.
                    indicator.setItems(groupCount, position, 2);
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
            this.viewPager = viewPager;
            // With a single page the indicator is hidden, but as INVISIBLE rather than GONE it
            // still keeps its space.
            if (groupCount == 1) {
                indicator.setVisibility(View.INVISIBLE);
            }
        }
        return rootView;
    }

    protected List<List<NavMenuConfig>> getMenuGroups() {
        return NavMenuConfig.createMenuGroups();
    }

    /***
     * 设置指示器的颜色和个数
     */
    protected void initIndicator(PagerIndicator indicator, int count) {
        indicator.setSelectedColor(UIUtils.getColorByAttr(context, R.attr.indicator_rect_round_selected));
        indicator.setDefaultColor(UIUtils.getColorByAttr(context, R.attr.indicator_rect_round_default));
        // Starts with page 0 marked as selected.
        indicator.setItems(count, 0, 2);
    }

    protected PagerAdapter createAdapter() {
        return new NavigationPagerAdapter(this, menuGroups);
    }

    /**
     * The key is "groupPosition,childPosition", built in createPageLayout.
     */
    private ItemSelectListener<String> createItemListener(final String key) {
        return new ItemSelectListener<String>() {

            @Override
            public void onItemSelected(View v, String item, int position) {
                handleItemSelected(v, item, position);
            }

            public void handleItemSelected(View v, String item, int position) {
                // key is "groupPosition,childPosition"
                String[] keyArray = key.split(",");
                // Example: the key "0,1" gives group 0 and row 1 of that group.
                int groupPosition = NumberUtils.toInt(keyArray[0]);
                int childPosition = NumberUtils.toInt(keyArray[1]);
                // Labels are fetched again at tap time, so they reflect the feature flags as they
                // are now.
                int[] labelIds = menuGroups.get(groupPosition).get(childPosition).getLabelIds();
                if (labelIds == null) {
                    return;
                }
                // The tapped position indexes the label array. With both features on, position 2
                // is nav_hk_menu_option and opens HKOptionActivity. A label with no case here does
                // nothing.
                switch (labelIds[position]) {
                    case R.string.nav_hk_menu_HS:
                        HSHKStockActivity.start(context);
                        break;
                    case R.string.nav_hk_menu_ipo: //新股中心
                        IPOActivity.start(context, IPOActivity.class);
                        ViewClickTracker.getInstance().trackClickWithScreen(v, "行情-港股", "新股中心", "市场");
                        break;
                    case R.string.nav_hk_menu_ranking: //热门排行
                        RankingListActivity.start(context);
                        ViewClickTracker.getInstance().trackClickWithScreen(v, "行情-港股", "热门排行", "市场");
                        break;
                    case R.string.nav_hk_menu_warrant: //窝轮牛熊
                        WarrantActivity.start(context);
                        ViewClickTracker.getInstance().trackClickWithScreen(v, "行情-港股", "窝轮牛熊", "市场");
                        break;
                    case R.string.nav_hk_menu_option: //香港期权
                        ViewClickTracker.getInstance().trackClickWithScreen(v, "行情-港股", "香港期权", "市场");
                        HKOptionActivity.start(context);
                        break;
                }
            }
        };
    }

    /**
     * Lays out one page: each NavMenuConfig becomes a full-width row, stacked vertically, with a
     * listener keyed by this page's group position and the row's index.
     */
    private LinearLayout createPageLayout(List<NavMenuConfig> items, int groupPosition) {
        // 10 dp converted to pixels; the first row gets twice this at the top.
        int paddingTB = UIUtils.dp2px(context, 10.0F);
        LinearLayout pageLayout = new LinearLayout(context);
        LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        pageLayout.setLayoutParams(pageParams);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        int childPosition = 0;
        for (NavMenuConfig item : items) {
            NavigationMenu menu = createMenu(paddingTB, item.getLabelIds(), item.getIconIds(), item.getCheckedIconIds());
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A one-pixel gap above every row.
            rowParams.topMargin = 1;
            if (childPosition == 0) {
                // This padding replaces the padding set in createMenu.
                menu.setPadding(0, paddingTB * 2, 0, paddingTB);
                menu.setOnItemSelectedListener(createItemListener(groupPosition + "," + childPosition));
            } else {
                menu.setPadding(0, paddingTB, 0, paddingTB);
                menu.setOnItemSelectedListener(createItemListener(groupPosition + "," + childPosition));
            }
            menu.setLayoutParams(rowParams);
            pageLayout.addView(menu);
            childPosition++;
        }
        return pageLayout;
    }

    /**
     * Creates one menu strip with 45 dp square images. Items are set only when all three arrays
     * are non-null; otherwise the strip stays empty.
     */
    private NavigationMenu createMenu(int paddingTB, int[] labelIntArray, int[] iconIntArray, int[] checkedIconIntArray) {
        NavigationMenu menu = new NavigationMenu(context);
        menu.setCanChecked(false);
        int imageLength = UIUtils.dp2px(context, 45.0F);
        menu.setPadding(paddingTB / 2, paddingTB, paddingTB / 2, paddingTB);
        menu.setImageSize(imageLength, imageLength);
        if (labelIntArray != null && iconIntArray != null && checkedIconIntArray != null) {
            // Resolves the label ids to strings in the same order.
            String[] titleArray = UIUtils.getStrings(context, labelIntArray);
            menu.setItems(titleArray, iconIntArray, checkedIconIntArray, true);
        }
        menu.setDisplayedItem(-1); //initial state: nothing selected
        menu.setBackgroundColor(StockUiUtils.resolveColorAttr(context, R.attr.market_hk_nav_menu_bg));
        return menu;
    }
}
