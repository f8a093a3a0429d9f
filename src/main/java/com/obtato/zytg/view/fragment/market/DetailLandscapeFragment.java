/*
 * Shows a vertical list of trade-by-trade details for the stock owned by the nearest
 * KlineLandscapeFragment ancestor. initView first finds that ancestor, then builds the
 * RecyclerView, then asks MinuteTrendLoader for the historical ticks. The historical result is
 * reversed and appended to beanList, while live ticks from onTickListPush are turned into display
 * beans and inserted at the front. Both paths post to the main handler, change the one shared
 * beanList, and hand it to the adapter. The push subscription covers a single stock, built from
 * the ancestor's market and code.
 */
package com.obtato.zytg.view.fragment.market;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.RecyclerTextBinding;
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
import com.obtato.zytg.view.adapter.DetailLandscapeAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SensorsDataFragmentTitle(title = "K线明细横屏")
public class DetailLandscapeFragment extends BaseQuoteBindFragment<RecyclerTextBinding> implements WebSocketContract.Push {

    /**
     * Ancestor that supplies the stock bean, symbol and market; it is set first in initView and
     * read by initData, tick formatting and getSubscribeStockList.
     */
    private KlineLandscapeFragment landscapeFragment;
    private DetailLandscapeAdapter detailAdapter;
    private MinuteTrendLoader minuteChartDataPresenter;
    /**
     * Single list shared by the history callback and live pushes; every change to it happens
     * inside a runnable posted to the main handler.
     */
    private List<KTickSeriesBean> beanList = new ArrayList<>();

    @Override
    protected void initView(RecyclerTextBinding bind) {
        // Must run before initData, which reads the stock bean from this ancestor.
        landscapeFragment = getKlineLandscapeFragment(this);
        initRecyclerView();
        initData();
    }

    /**
     * 递归找到堆栈有没KlineLandscapeFragment
     */
    private KlineLandscapeFragment getKlineLandscapeFragment(Fragment fragment) {
        Fragment parentFragment = fragment.getParentFragment();
        if (parentFragment == null) {
            // Reaching the top with no match throws, so this fragment only works nested, at any
            // depth, under a KlineLandscapeFragment.
            throw new RuntimeException("栈顶找不到KlineLandscapeFragment，检查代码");
        }
        if (parentFragment instanceof KlineLandscapeFragment) {
            return (KlineLandscapeFragment) parentFragment;
        }
        // Climbs one parent level per call until a match or the top is reached.
        return getKlineLandscapeFragment(parentFragment);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mbind.recyclerView.setLayoutManager(manager);
        detailAdapter = new DetailLandscapeAdapter(getContext());
        mbind.recyclerView.setAdapter(detailAdapter);
    }

    @Override
    public void lazyload() {

    }

    public void initData() {
        minuteChartDataPresenter = new MinuteTrendLoader(this, landscapeFragment.getStockBean());
        minuteChartDataPresenter.requestTicks(new KTickCallback() {
            @Override
            public void onKTickResult(List<KTickSeriesBean> beans) {
                // A detached fragment ignores late results.
                if (getContext() == null) {
                    return;
                }
                // Reverses the loader's list in place before it is appended.
                Collections.reverse(beans);
                // The adapter always gets the same beanList instance, so it is changed only on
                // the main thread, right before setBeans.
                AppContext.getHandler().post(() -> {
                    beanList.addAll(beans);
                    detailAdapter.setBeans(beanList);
                });
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_landscape;
    }

    @Override
    public void onTickListPush(List<TickPush> list) {
        // Pushes that arrive after the fragment is detached are dropped.
        if (getContext() == null) {
            return;
        }
        if (CheckUtil.isEmpty(list)) {
            return;
        }
        List<KTickSeriesBean> beans = new ArrayList<>();
        // Unit labels used by the volume and amount formatters below.
        String[] array = AppContext.getContext().getResources().getStringArray(R.array.number_unit);

        for (Tick tick : list) {
            KTickSeriesBean bean = new KTickSeriesBean();
            // Volume is divided by 100 before formatting, e.g. 12345 becomes 123.45 and is then
            // formatted to 2 decimals with the unit labels.
            bean.setVolume(QuoteUtils.getVolume(tick.volume / 100D, 2, false, array));
            bean.setBalance(QuoteUtils.getAmount(tick.amount, 2, false, array));
            bean.setDirection(tick.flag);
            bean.setPrice(QuoteUtils.getPrice(tick.price, 2));
            bean.setSymbol(landscapeFragment.getSymbol());
            // The market's hour offset is turned into milliseconds, e.g. 8 gives 28800000, and
            // passed with the tick time before formatting as HH:mm.
            int timeZone = MarketUtils.getTimeZone(AppContext.getContext(), landscapeFragment.getStockDetailBean().market);
            bean.setTime(DateTimeUtils.convertToDate(DateTimeUtils.getTime(tick.time, timeZone * 3600000), "HH:mm"));
            beans.add(bean);
        }
        AppContext.getHandler().post(() -> {
            // The whole batch is inserted at index 0, keeping its own order ahead of the rows
            // already shown.
            beanList.addAll(0, beans);
            detailAdapter.setBeans(beanList);
        });
    }

    @Override
    public void onQuoteListPush(List<Symbol> list) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet set) {

    }

    @Override
    public void onServerTimePush(String timeLong) {

    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        // Returns null until the ancestor and its stock detail are available; otherwise the list
        // holds exactly one stock.
        if (landscapeFragment == null || landscapeFragment.getStockDetailBean() == null) {
            return null;
        }
        List<SimpleStock> list = new ArrayList<>();
        list.add(new SimpleStock(landscapeFragment.getStockDetailBean().market, landscapeFragment.getStockDetailBean().code));
        return list;
    }

    @Override
    protected int subScribeType() {
        return 2;
    }
}
