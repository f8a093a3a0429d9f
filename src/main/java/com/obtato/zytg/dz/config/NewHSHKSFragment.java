/*
 * Shows a four-slot cross-market quote header above a tabbed pager of HSHKPagerFragment pages.
 * initLayout builds the pages, wires pull-to-refresh and tab styling, and keeps the selected pager
 * position in currentPage. Two of the pages are added only when ModuleAccess.hasMarketAccess() is
 * true. getData sends one single-symbol quotation request per slot through a QuotationPresenter
 * created on first use; each reply is posted to the handler and drawn by updateView, which waits
 * until isInitDone before touching views. Page visibility is pushed down to the child pages both
 * on page change and when this fragment itself is hidden or shown.
 */
package com.obtato.zytg.dz.config;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.base.DzBaseFragment;
import com.obtato.zytg.config.ModuleAccess;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.bean.HSHKQuotaInfo;
import com.obtato.zytg.dz.app.main.market.hkstock.hkhs.fragment.HSHKPagerFragment;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "行情-沪深港通股")
public class NewHSHKSFragment extends DzBaseFragment implements ScreenAutoTracker {

    /**
     * Difference labels, one per slot 0 to 3 in field order; updateView writes a signed, colored
     * amount into these.
     */
    private TextView hk_sh_entering;
    private TextView sh_stock_market;
    private TextView hk_entering_sz_market;
    private TextView sz_entering_hk_market;
    /**
     * Price labels, one per slot 0 to 3 in field order; updateView writes the scaled price into
     * these.
     */
    private TextView deep_stock_pass;//深股通
    private TextView hk_stock_connect_sz;
    private TextView sh_stock_exchange;//沪股通
    private TextView hk_stock_connect_sh;

    private ViewPager mViewPager;
    private TabLayout tabLayout;
    private NewMarketAdapter mNewMarketAdapter;
    /**
     * Pages in pager order; holds two or four entries depending on market access, so a pager
     * position is not always the slot index given to createFragment.
     */
    private List<HSHKPagerFragment> mFragments = new ArrayList<>(4);

    private SmartRefreshLayout refreshLayout;//下拉刷新
    private QuotationPresenter presenter;
    /**
     * Pager position of the selected page, set in onPageSelected and used to index mFragments;
     * starts at the first page.
     */
    private int currentPage = 0;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragmnet_new_hs_hks;
    }

    @Override
    protected void initLayout(View view) {

        hk_sh_entering = (TextView) view.findViewById(R.id.hk_sh_entering);
        sh_stock_market = (TextView) view.findViewById(R.id.sh_stock_market);
        hk_entering_sz_market = (TextView) view.findViewById(R.id.hk_entering_sz_market);
        sz_entering_hk_market = (TextView) view.findViewById(R.id.sz_entering_hk_market);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        deep_stock_pass = (TextView) view.findViewById(R.id.deep_stock_pass);
        hk_stock_connect_sz = (TextView) view.findViewById(R.id.hk_stock_connect_sz);
        sh_stock_exchange = (TextView) view.findViewById(R.id.sh_stock_exchange);
        hk_stock_connect_sh = (TextView) view.findViewById(R.id.hk_stock_connect_sh);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager_id);

        // Pages are added in slot order 0 to 3; without market access only slots 1 and 3 are
        // added, and they take pager positions 0 and 1.
        if (ModuleAccess.hasMarketAccess()) {
            mFragments.add(createFragment(R.string.sz_hk, 0, StockType.HS_SZHK_STOCK));//深港
        }
        mFragments.add(createFragment(R.string.hk_sz, 1, StockType.HK_HKSZ_STOCK));//港深

        if (ModuleAccess.hasMarketAccess()) {
            mFragments.add(createFragment(R.string.sh_hk, 2, StockType.HS_SHHK_STOCK));//沪港
        }
        mFragments.add(createFragment(R.string.hk_sh, 3, StockType.HK_HKSH_STOCK));//港沪

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Load-more is forwarded to the visible page only if that page implements
        // OnLoadmoreListener, and the loading state is ended at once rather than when the page
        // finishes.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                Object fragment = mFragments.get(currentPage);
                if (fragment instanceof OnLoadmoreListener) {
                    ((OnLoadmoreListener) fragment).onLoadmore(refreshLayout);
                }
                NewHSHKSFragment.this.refreshLayout.finishLoadmore();

            }
        });
        // Refresh is forwarded to the current page when it can handle it, the page's
        // onFragmentShown is run again, the header quotes are requested again, and the indicator
        // is closed straight away because the requests complete later through their callbacks.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                Object fragment = mFragments.get(currentPage);
                if (fragment instanceof OnRefreshListener) {
                    ((OnRefreshListener) fragment).onRefresh(refreshLayout);
                }
                HSHKPagerFragment hshkPagerFragment = mFragments.get(currentPage);
                if (hshkPagerFragment != null) {
                    hshkPagerFragment.onFragmentShown();
                }
                getData();
                NewHSHKSFragment.this.refreshLayout.finishRefresh();

            }
        });

        // Titles cover all four slots in slot order; the adapter looks them up by pager position.
        String[] mTitles = {getResources().getString(R.string.sz_hk),
                getResources().getString(R.string.hk_sz), getResources().getString(R.string.sh_hk), getResources().getString(R.string.hk_sh)};
        mNewMarketAdapter = new NewMarketAdapter(getChildFragmentManager(), mFragments, mTitles, getContext());
        // Keeps one page on each side of the visible one alive in the pager.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mNewMarketAdapter);
        tabLayout.setupWithViewPager(mViewPager);
        // Replaces each tab's default view with the adapter's inflated tab_layout_item, whose
        // tab_layout_text view the styling code below looks up.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && i < tabLayout.getTabCount()) {
                tab.setCustomView(mNewMarketAdapter.getTabView(i));
            }
        }
        // The first tab is already selected before the listener below is attached, so its selected
        // style is applied here by hand; getTabAt(0) needs at least one tab to exist.
        TextView tabLayoutText = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_layout_text);
        tabLayoutText.setTextColor(this.getResources().getColor(R.color.color_title_text));
        tabLayoutText.setBackgroundResource(R.drawable.tablayout_item_pressed);


        // Swaps the tab text color and background between the pressed and normal drawables, and on
        // selection sends a click event carrying the tab text.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        TextView tabLayout_text = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                        tabLayout_text.setTextColor(NewHSHKSFragment.this.getResources().getColor(R.color.color_title_text));
                        tabLayout_text.setBackgroundResource(R.drawable.tablayout_item_pressed);
                        ViewClickTracker.getInstance().trackClickWithScreen(tabLayout, "沪深港通", tabLayout_text.getText().toString(), "行情");
                    }
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null) {
                    if (tab.getCustomView() != null) {
                        TextView tabLayout_text = (TextView) tab.getCustomView().findViewById(R.id.tab_layout_text);
                        tabLayout_text.setTextColor(NewHSHKSFragment.this.getResources().getColor(R.color.color_assist_text));
                        tabLayout_text.setBackgroundResource(R.drawable.tablayout_item_normal);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the newly selected page gets onHiddenChanged(false); every other page is
                // told it is hidden, e.g. selecting position 1 of four sends true, false, true,
                // true.
                currentPage = position;
                if (!CheckUtil.isEmpty(mFragments)) {
                    for (int i = 0; i < mFragments.size(); i++) {
                        mFragments.get(i).onHiddenChanged(i != position);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // The header quotes are loaded once at start; the pages load their own data.
        getData();
    }

    /**
     * Slots 1 and 3 are always requested, slots 0 and 2 only with market access, the same
     * condition that adds their pages in initLayout. Each call is an independent request whose
     * reply ends up in updateView.
     */
    private void getData() {
        requestSymbolQuotation(1, StockType.HK_HKSZ_STOCK);
        requestSymbolQuotation(3, StockType.HK_HKSH_STOCK);
        if (ModuleAccess.hasMarketAccess()) {
            requestSymbolQuotation(0, StockType.HS_SZHK_STOCK);
            requestSymbolQuotation(2, StockType.HS_SHHK_STOCK);
        }

    }

    /**
     * Wraps the page title, slot index and stock in an argument Bundle for
     * HSHKPagerFragment.craete.
     */
    private HSHKPagerFragment createFragment(int resourceId, int index, SimpleStock simpleStock) {
        return HSHKPagerFragment.craete(createBundle(getString(resourceId), index, simpleStock));
    }

    /**
     * Argument keys are "title", "type" for the slot index and "object" for the SimpleStock,
     * stored as Serializable.
     */
    private Bundle createBundle(String tabName, int index, SimpleStock simpleStock) {
        Bundle args = new Bundle();
        args.putString("title", tabName);
        args.putInt("type", index);
        args.putSerializable("object", simpleStock);
        return args;
    }

    /**
     * 行情
     */
    private void requestSymbolQuotation(final int index, SimpleStock stock) {
        // Each request carries one new SimpleStock built from only the market id and code of the
        // given stock.
        List<SimpleStock> newIndexStock = new ArrayList(1);
        newIndexStock.add(new SimpleStock(stock.marketId, stock.code));
        // A single presenter is created on the first request and reused for all later ones.
        if (presenter == null) {
            presenter = new QuotationPresenter(this);
        }
        presenter.requestSymbolQuotation(newIndexStock, new ListUpdateAdapter<Symbol>() {
            /**
             * 股票列表数据更新
             */
            @Override
            public void onUpdateDataList(List<Symbol> data, int refreshType, String responseDate) {
                // Only the first symbol of the reply is read; copyOnly fills the info from it, and
                // restLimit and price both take its price.
                Symbol symbol = data.get(0);
                final HSHKQuotaInfo info = new HSHKQuotaInfo();
                info.copyOnly(data.get(0));
                info.restLimit = symbol.price;
                info.riseRate = symbol.riseRate;
                info.price = symbol.price;
                // The view update is posted to the fragment's handler, so the callback itself
                // touches no views; index is the slot this request was made for.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateView(index, info);
                    }
                });

            }
        });
    }

    /**
     * Codes for which updateView subtracts the price from 42000; every other code uses 52000.
     */
    private static final String SHHK04 = "SHHK04";
    private static final String SZHK04 = "SZHK04";

    /**
     * Draws one slot: the price times 1,000,000 goes to that slot's price label, and a constant
     * minus the price, also times 1,000,000, goes to its difference label with a sign prefix and a
     * color. Calls with a null info or no attached activity are dropped.
     */
    public void updateView(int index, HSHKQuotaInfo info) {
        if (info == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Before the layout is ready the same call is posted again every 500 ms until isInitDone
        // is true or the activity is gone.
        if (!isInitDone) {//表示 Fragment 还没有初始化完成
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateView(index, info);
                }
            }, 500);
            return;
        }
        Context context = getActivity();
        // The number_unit strings are handed to QuoteUtils.getAmount, which formats each amount to
        // two decimals.
        String[] numberUnit = context.getResources().getStringArray(R.array.number_unit);
        double num;
        if (index == 0) {
            deep_stock_pass.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        if (index == 1) {
            hk_stock_connect_sz.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        if (index == 2) {
            sh_stock_exchange.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        if (index == 3) {
            hk_stock_connect_sh.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        // Example: code SHHK04 with price 100 gives num = 41900, so the difference label shows "+"
        // followed by getAmount(41900000000); any other code with the same price gives 51900.
        if (SHHK04.equals(info.code) || SZHK04.equals(info.code)) {
            num = 42000 - info.price;
            if (index == 0) {
                deep_stock_pass.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
            if (index == 1) {
                hk_stock_connect_sz.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
            if (index == 2) {
                sh_stock_exchange.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
            if (index == 3) {
                hk_stock_connect_sh.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }

        } else {
            num = 52000 - info.price;
            if (index == 0) {
                deep_stock_pass.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
            if (index == 1) {
                hk_stock_connect_sz.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
            if (index == 2) {
                sh_stock_exchange.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
            if (index == 3) {
                hk_stock_connect_sh.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
            }
        }

        if (index == 0) {
            deep_stock_pass.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        if (index == 1) {
            hk_stock_connect_sz.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        if (index == 2) {
            sh_stock_exchange.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        if (index == 3) {
            hk_stock_connect_sh.setText(QuoteUtils.getAmount((info.price * 1000000), 2, false, numberUnit));
        }
        // The color is chosen from the unscaled num.
        int color = com.obtato.zytg.dz.app.common.StockUiUtils.getChangeColor(context, num);
        // The prefix is "+" only for a positive scaled difference; NaN, zero and negative values
        // get no prefix here.
        String numberMarket = Double.isNaN(num * 1000000) ? "" : (num * 1000000) > 0 ? "+" : "";

        // The slot index picks the difference label in field order; an index outside 0 to 3
        // updates none.
        if (index == 0) {
            hk_sh_entering.setTextColor(color);
            hk_sh_entering.setText(numberMarket + QuoteUtils.getAmount((num * 1000000), 2, false, numberUnit));
        } else if (index == 1) {
            sh_stock_market.setTextColor(color);
            sh_stock_market.setText(numberMarket + QuoteUtils.getAmount((num * 1000000), 2, false, numberUnit));
        } else if (index == 2) {
            hk_entering_sz_market.setTextColor(color);
            hk_entering_sz_market.setText(numberMarket + QuoteUtils.getAmount((num * 1000000), 2, false, numberUnit));
        } else if (index == 3) {
            sz_entering_hk_market.setTextColor(color);
            sz_entering_hk_market.setText(numberMarket + QuoteUtils.getAmount((num * 1000000), 2, false, numberUnit));
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!CheckUtil.isEmpty(mFragments)) {
            for (int i = 0; i < mFragments.size(); i++) {
                if (hidden) {
                    mFragments.get(i).onHiddenChanged(true);
                } else {
                    mFragments.get(i).onHiddenChanged(i != currentPage);
                }
            }
        }
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "市场");
        return properties;
    }
}
