/*
 * Shows a ranked list of stocks built from a code and market passed in through create(), loaded by
 * StockRankLoader. Load-more does not fetch pages; it asks again for a window 20 rows larger, and
 * each result replaces all adapter data. The fragment registers with QuickSwitchStockController
 * under its own hashCode, pushes the current list there after every result, and unregisters in
 * onDestroy. Tapping a row records analytics source fields and opens the stock detail screen with
 * the filtered list and that key. Pull-to-refresh is turned off and load-more is on.
 */
package com.obtato.zytg.view.fragment.market;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obtato.zytg.binding.RecyclerRefreshBinding;
import com.obtato.zytg.callback.StockRankCallback;
import com.obtato.zytg.clue.StockRankLoader;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.StockRankBean;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.StockIndexAdapter;
import com.obtato.zytg.view.fragment.base.SingleListFragment;
import com.obtato.zytg.view.widget.recycler.ItemSource;

import java.util.ArrayList;
import java.util.List;

public class ElementPriceFragment extends SingleListFragment implements QuickSwitchStockController.IDataProvider {

    private static final String KEY_BUNDLE_CODE = "KEY_BUNDLE_CODE";
    private static final String KEY_BUNDLE_TITLE = "KEY_BUNDLE_TITLE";
    private static final String KEY_BUNDLE_MARKET = "KEY_BUNDLE_Market";
    private static final String KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE";
    private static final String KEY_BUNDLE_NAME = "KEY_BUNDLE_NAME";
    private RecyclerView recycler;
    private StockIndexAdapter marketAdapter;
    private List<StockRankBean.MarketBean> market;
    private SmartRefreshLayout refreshLayout;
    private StockRankLoader dzMarketPresenter;
    /**
     * Current window size; it starts at 20 and grows by 20 after each load-more response.
     */
    private int count = 20;
    private String code;
    private int marketId;
    private int contentType;
    private String title;
    /**
     * Key for the QuickSwitchStockController registration; the same value is used to register,
     * update, open the detail screen and unregister.
     */
    private int hashCode;
    private String name;

    public static ElementPriceFragment create(String code, int market, String title, int contentType, String name) {
        ElementPriceFragment fragment = new ElementPriceFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BUNDLE_CODE, code);
        args.putString(KEY_BUNDLE_TITLE, title);
        args.putInt(KEY_BUNDLE_MARKET, market);
        args.putInt(KEY_BUNDLE_TYPE, contentType);
        args.putString(KEY_BUNDLE_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(RecyclerRefreshBinding mbind) {
        super.initView(mbind);
        hashCode = hashCode();
        code = getArguments().getString(KEY_BUNDLE_CODE);
        marketId = getArguments().getInt(KEY_BUNDLE_MARKET);
        // Inverts the argument: 0 becomes 1 and any other value becomes 0, and the result is the
        // first value passed to loadStockRank.
        contentType = getArguments().getInt(KEY_BUNDLE_TYPE) == 0 ? 1 : 0;
        title = getArguments().getString(KEY_BUNDLE_TITLE);
        name = getArguments().getString(KEY_BUNDLE_NAME);
        dzMarketPresenter = new StockRankLoader(getActivity());
        init();
        // Registered after init so the adapter already exists when the list is built; onDestroy
        // removes it with the same key.
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
    }

    @Override
    protected ItemSource getDataConverter() {
        return null;
    }

    private void init() {
        recycler = mbind.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        recycler.setLayoutManager(manager);
        refreshLayout = mbind.smartRefreshLayout;
        marketAdapter = new StockIndexAdapter();
        recycler.setAdapter(marketAdapter);
        market = new ArrayList<>();
        // The market list is built once from the arguments and reused by every request.
        market.addAll(Stocks.getStockByCode(code, marketId));
        marketAdapter.setStockClickListener(new StockIndexAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(StockRankEntity.SymbolBean entity, int position) {
                // Static tracker fields are set before the detail screen opens.
                AnalyticsTracker.sourcePage = name;
                AnalyticsTracker.sourceEntrance = entity.getName();
                StockIndexActivity.startStockDetailCanLoadmore(getContext(), getStockDetailBeanList(), position, hashCode);
            }
        });
    }

    private void request(List<StockRankBean.MarketBean> market, int count) {
        // Every call asks for the whole window from the start, since the result replaces all
        // adapter data rather than being appended.
        dzMarketPresenter.loadStockRank(contentType, 0, count, 1, false, market, new StockRankCallback() {
            @Override
            public void onRankResult(StockRankEntity entity) {
                getAdapter().setNewData(entity.getSymbol());
                // The switch controller gets the same filtered list that a row tap would pass.
                QuickSwitchStockController.getInstance().setNewData(getStockDetailBeanList(), hashCode);
                if (mbind.smartRefreshLayout.isLoading()) {
                    // Example: count is 20, onLoadmore asks for 40, the reply arrives and count
                    // becomes 40; a reply with fewer than 40 symbols then turns off load-more.
                    ElementPriceFragment.this.count += 20;
                    mbind.smartRefreshLayout.finishLoadmore();
                    // A load-more result shorter than the requested window turns off further load-more.
                    if (CheckUtil.isEmpty(entity.getSymbol())
                            || entity.getSymbol().size() < ElementPriceFragment.this.count) {
                        mbind.smartRefreshLayout.setEnableLoadmore(false);
                    }
                } else if (CheckUtil.isEmpty(entity.getSymbol())) {
                    // An empty first load shows the no-data view and turns off both gestures.
                    mbind.smartRefreshLayout.setEnableRefresh(false);
                    mbind.smartRefreshLayout.setEnableLoadmore(false);
                    noData();
                }
            }

            @Override
            public void onEmpty() {
                // Only stops the spinners; count and the list are left as they were.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
            }
        });
    }

    private List<StockDetailBean> getStockDetailBeanList() {
        List<StockDetailBean> list = new ArrayList<>();
        List<StockRankEntity.SymbolBean> data = marketAdapter.getData();
        for (StockRankEntity.SymbolBean bean : data) {
            // Keeps only SZ, SH or BJ entries, so the returned list can be shorter than the
            // adapter data.
            if (!(Stocks.isSZMarket(bean.getMarket()) || Stocks.isSHMarket(bean.getMarket())) && !Stocks.isBJMarket(bean.getMarket())) {
                continue;
            }
            //股票代码加市场后缀
            String symbol = bean.getCode() + Stocks.getMarkSuffix(bean.getMarket());
            StockDetailBean entity = new StockDetailBean();
            entity.name = bean.getName();
            entity.market = bean.getMarket();
            entity.code = bean.getCode();
            entity.symbol = symbol;
            list.add(entity);
        }
        return list;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        return marketAdapter;
    }

    @Override
    protected void noData() {
        mbind.statusView.showNoData();
    }

    @Override
    public void lastPage() {
    }

    @Override
    protected int getPageSize() {
        // The page size reported to the base class is the current window, not a fixed page.
        return count;
    }

    @Override
    protected boolean needLoadmore() {
        return true;
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    public void lazyload() {
        // First load asks for 20 rows.
        request(market, 20);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Asks for one window 20 rows larger than the current one; count only grows once the reply
        // arrives.
        request(market, count + 20);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        request(market, 20);
    }

    @Override
    public void nextPage() {
        // Starts the layout's load-more, which leads to onLoadmore.
        mbind.smartRefreshLayout.autoLoadmore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }
}
