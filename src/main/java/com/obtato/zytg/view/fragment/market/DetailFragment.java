/*
 * Lists trade-by-trade deals for one stock, with the latest pushes at the top. On creation it
 * finds the enclosing StockIndexDetailsFragment, which supplies stock info, symbol, decimals and
 * market, then loads the initial ticks through MinuteTrendLoader. Tick pushes from the quote
 * socket are converted into the same bean type and inserted at the front of the shared beanList,
 * and each change is posted to the main thread before the adapter is refreshed. The stock to
 * subscribe to also comes from that parent.
 */
package com.obtato.zytg.view.fragment.market;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.InterceptRecyclerBindingBase;
import com.obtato.zytg.callback.KTickCallback;
import com.obtato.zytg.clue.MinuteTrendLoader;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.KTickSeriesBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.adapter.DetailAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.obtato.zytg.view.widget.widget.InterceptTouchRecyclerView;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 分时成交明细
 */
@SensorsDataFragmentTitle(title = "K线明细")
public class DetailFragment extends BaseQuoteBindFragment<InterceptRecyclerBindingBase> implements WebSocketContract.Push {

    private DetailAdapter detailAdapter;
    /**
     * Single list fed by both the initial load and pushes; both update paths hand the adapter this
     * whole list.
     */
    private List<KTickSeriesBean> beanList = new ArrayList<>();

    private InterceptTouchRecyclerView recycler;
    private MinuteTrendLoader minuteChartDataPresenter;

    private StockIndexDetailsFragment stockIndexDetailsFragment;

    @Override
    protected void initView(InterceptRecyclerBindingBase binding) {
        recycler = mbind.recycler;
        recycler.setNestedScrollingEnabled(false);

        // initRecyclerView must run first, because it finds the parent fragment that initData
        // reads stock info from.
        initRecyclerView();
        initData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);

        detailAdapter = new DetailAdapter(getContext());
        recycler.setAdapter(detailAdapter);

        stockIndexDetailsFragment = getStockIndexDetailsFragment(DetailFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Walks up the parent chain recursively until a StockIndexDetailsFragment is found, throwing a
     * RuntimeException if the root is reached first, so this fragment must sit under one at some
     * depth.
     */
    private StockIndexDetailsFragment getStockIndexDetailsFragment(Fragment fragment) {
        Fragment parent = fragment.getParentFragment();
        if (parent == null) {
            throw new RuntimeException("栈顶找不到StockIndexDetailsFragment，检查代码");
        }
        if (parent instanceof StockIndexDetailsFragment) {
            return (StockIndexDetailsFragment) parent;
        } else {
            return getStockIndexDetailsFragment(parent);
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        minuteChartDataPresenter = new MinuteTrendLoader(this, stockIndexDetailsFragment.getStockInfo());
        minuteChartDataPresenter.requestTicks(new KTickCallback() {
            @Override
            public void onKTickResult(List<KTickSeriesBean> kTickBeans) {
                // The loaded batch is reversed in place and appended; later pushes go in at index
                // 0 above it.
                Collections.reverse(kTickBeans);
                beanList.addAll(kTickBeans);
                // Posting to the main handler keeps the adapter update on the main thread
                // whichever thread delivers the callback.
                AppContext.getMainHandler().post(() -> {
                    detailAdapter.setBeans(beanList);
                });
            }
        });
    }

    /**
     * 推送的逐笔成交插入列表顶部
     */
    @Override
    public void onTickListPush(List<TickPush> tickPushList) {
        // Pushes are ignored until the parent and its stock info exist, since every field built
        // below reads from them.
        if (stockIndexDetailsFragment == null) {
            return;
        }
        if (stockIndexDetailsFragment.getStockInfo() == null) {
            return;
        }
        if (CheckUtil.isEmpty(tickPushList)) {
            return;
        }
        List<KTickSeriesBean> tickList = new ArrayList<>();
        String[] unit = AppContext.getContext().getResources().getStringArray(R.array.number_unit);
        for (Tick tick : tickPushList) {
            KTickSeriesBean beanTick = new KTickSeriesBean();
            // Raw volume is divided by 100 before formatting, for example 12345 becomes 123.45,
            // shown with two decimals and the number_unit suffixes.
            beanTick.setVolume(QuoteUtils.getVolume((double) tick.volume / 100, 2, false, unit));//成交量
            beanTick.setBalance(QuoteUtils.getAmount(tick.amount, 2, false, unit));//成交额
            beanTick.setDirection(tick.flag);
            beanTick.setPrice(QuoteUtils.getPrice(tick.price, stockIndexDetailsFragment.getDec()));//成交价
            beanTick.setSymbol(stockIndexDetailsFragment.getSymbol());
            // The market time zone in hours becomes a millisecond offset, for example 8 gives 8 *
            // 3600000 = 28800000, applied to the tick time before it is formatted as HH:mm.
            int timeZone = MarketUtils.getTimeZone(AppContext.getContext(), stockIndexDetailsFragment.getStockInfo().getMarketId());
            long dateTime = DateTimeUtils.getTime(tick.time, timeZone * 60 * 60 * 1000);
            beanTick.setTime(DateTimeUtils.convertToDate(dateTime, "HH:mm"));
            tickList.add(beanTick);
        }

        // The converted batch keeps its push order and goes in at the top, ahead of everything
        // received earlier.
        beanList.addAll(0, tickList);
        AppContext.getMainHandler().post(() -> {
            detailAdapter.setBeans(beanList);
        });

    }

    /**
     * Only tick pushes change this list; quote, server time and broker pushes are left empty.
     */
    @Override
    public void onQuoteListPush(List<Symbol> symbolList) {

    }


    @Override
    public void onServerTimePush(String currentTime) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    public void lazyload() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subscribes to the parent's base stock only, returning null while the parent or its base
     * stock is missing.
     */
    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        if (stockIndexDetailsFragment == null || stockIndexDetailsFragment.getBaseStock() == null) {
            return null;
        }
        List<SimpleStock> list = new ArrayList<>();
        list.add(new SimpleStock(stockIndexDetailsFragment.getBaseStock().marketId, stockIndexDetailsFragment.getBaseStock().code));
        return list;
    }

    @Override
    protected int subScribeType() {
        return 2;
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {
    }
}
