/*
 * Shows a stock's time-and-sales ticks: a title row, then a fixed 275 dp list that shares a frame
 * with a loading text. onUpdateDataList stores the market and code of the first TickSet and loads
 * its ticks, and updateTickPushList prepends matching pushed ticks and scrolls to the newest at
 * the top. When the list is scrolled to the bottom with at least 250 items, loadHistory asks a new
 * TickPresenter for up to 250 older ticks, starting from the last tick's server time, and appends
 * them. This happens only for markets where HkQuoteConfig.isHkMarket is true, and the loading flag
 * keeps one such request in flight at a time.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.adapter.TickAdapter;
import com.obtato.zytg.dz.app.main.market.chart.callback.TickPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.PointSupplement;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.util.IUpdateTickPushView;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.widget.widget.InterceptTouchRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TeletextTickPage extends PageTabHandler<TickSet> implements IUpdateTickPushView {

    private TickAdapter tickAdapter;
    private InterceptTouchRecyclerView tickList;
    private BaseStock stock;

    /**
     * Taken from the first TickSet; until then stockCode is null, so updateTickPushList drops
     * every push.
     */
    private int marketId;
    private String stockCode;
    /**
     * Blocks duplicate history requests. It is set in loadHistory and cleared when a history
     * response, empty result or error arrives.
     */
    private boolean loading = false;

    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that builds the
     * page; it only times the re-allow broadcast below.
     */
    private Handler handler = new Handler();

    TeletextTickPage(Fragment fragment, BaseStock stock) {
        super(fragment, stock);
        this.stock = stock;
    }

    @Override
    void initView(View view) {
        LinearLayout timeSalesView = view.findViewById(R.id.tab_root_layout_id);
        // The header row reuses the tick row layout, with the three column titles at size 14 and a
        // height of 40 dp.
        TickRowView tickRowView = new TickRowView(mFragment.getContext());
        int titleColor = StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_tick_title_value);
        tickRowView.setTime(StockUiUtils.getStringRes(R.string.hk_deal_time), titleColor, 14);
        tickRowView.setPrice(StockUiUtils.getStringRes(R.string.hk_deal_price), titleColor, 14);
        tickRowView.setVolume(StockUiUtils.getStringRes(R.string.hk_deal_volume), titleColor, 14);
        tickRowView.getView().setBackgroundColor(StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.market_stock_detail_teletext_tick_title_bg));
        timeSalesView.addView(tickRowView.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(40)));

        // The frame holds the list and the loading text on top of each other at the same 275 dp
        // height.
        FrameLayout frameLayout = new FrameLayout(mFragment.getContext());
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(275)));
        timeSalesView.addView(frameLayout);

        InterceptTouchRecyclerView recyclerView = new InterceptTouchRecyclerView(mFragment.getContext());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mFragment.getContext(), LinearLayoutManager.VERTICAL, false));
        frameLayout.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(275)));
        tickAdapter = new TickAdapter(mFragment.getContext());
        recyclerView.setAdapter(tickAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                //滚动到底部了并且不是正在加载的状态
                if (AppUtils2.isAtBottom(recyclerView) && !loading) {

                    // Paging starts only once the list holds at least 250 ticks, so a first
                    // snapshot of 120 never triggers it; after one history page the count stays at
                    // or above 250, so later bottom hits keep loading older pages.
                    if (tickAdapter.getItemCount() >= getMaxTicks()) {
                        Tick lastItem = tickAdapter.getLastTick();
                        if (lastItem != null) {
                            TeletextTickPage.this.loadHistory(lastItem.serverTime);
                        }

                        // The disallow broadcast is sent even when there is no last tick, and 1500
                        // ms later the allow broadcast reverses it.
                        AppUtils2.sendBroadcastAction(mFragment.getContext(), "Disallow ScrollView Intercept");
                        //规定时刻后将ScrollView的事件拦截放开
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppUtils2.sendBroadcastAction(mFragment.getContext(), "Allow ScrollView Intercept");
                            }
                        }, 1500);
                    }
                }
            }
        });

        tickList = recyclerView;

        mNoDataView = new TextView(mFragment.getContext());
        mNoDataView.setTextColor(StockUiUtils.resolveColorAttr(mFragment.getContext(), R.attr.quote_list_loading));
        mNoDataView.setTextSize(16f);
        mNoDataView.setText(R.string.loading_data_in_child);
        mNoDataView.setGravity(Gravity.CENTER);
        frameLayout.addView(mNoDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(275)));
    }

    @Override
    public void onUpdateDataList(List<TickSet> dataList, int startOffset, String error) {
        // Only the first TickSet is read; its market is set on the adapter even when it has no
        // ticks, and an empty or null tick list leaves the shown ticks as they are.
        TickSet tickSet = dataList.get(0);

        this.marketId = tickSet.market;
        this.stockCode = tickSet.code;

        tickAdapter.setMarket(marketId);
        if (tickSet.ticks != null && tickSet.ticks.size() > 0) {
            tickAdapter.setTicks(tickSet.ticks);
            scrollToLatest();
        }
    }

    @Override
    public void updateSymbol(Symbol symbol) {
        //Noop
    }

    @Override
    public void updateTickPushList(List<TickPush> dataList) {
        if (tickAdapter != null) {

            List<Tick> pushList = new ArrayList<>();
            for (TickPush tickPush : dataList) {
                // A push is kept only when both market and code match the snapshot's;
                // stockCode.equals is reached only after the emptiness check, so a null code never
                // throws.
                if (tickPush.marketId == marketId && !TextUtils.isEmpty(stockCode) && stockCode.equals(tickPush.code)) {
                    pushList.add(tickPush);
                }
            }

            // Only a non-empty pushList is passed on and scrolls the list.
            if (!pushList.isEmpty()) {
                // Pushes go to the front so the newest tick sits at position 0, which is where
                // scrollToLatest scrolls.
                tickAdapter.prependTicks(pushList);
                scrollToLatest();
            }
        }
    }

    private void scrollToLatest() {
        // Posting defers the scroll until after the current adapter update call has returned.
        tickList.post(new Runnable() {
            @Override
            public void run() {
                if (tickList != null) {
                    tickList.scrollToPosition(0);
                }
            }
        });
    }

    private void loadHistory(String timeStr) {

        boolean isHk = HkQuoteConfig.isHkMarket(mFragment.getContext(), marketId);
        // Other markets return before loading is set, so scrolling to the bottom does nothing
        // there.
        if (!isHk){
            return;
        }

        loading = true;
        String date = PointSupplement.getInstance().getDayByServerTime(timeStr);
        long dateLong = DateTimeUtils.getTime(date);
        long timeLong = DateTimeUtils.getTime(timeStr);
        // Gives whole minutes between the day's start and the tick time, assuming both parse to
        // milliseconds: a tick at 10:30:45 gives 630, with the seconds truncated.
        int minutes = (int) ((timeLong - dateLong) / (60 * 1000));

        // A new presenter is made per request. Its empty and error callbacks clear loading so
        // later paging can proceed.
        TickPresenter tickPresenter = new TickPresenter(new TickPresenter.TickView() {
            @Override
            public void setPresenter(TickPresenter presenter) {

            }

            @Override
            public void onUpdateEmptyList(String msg) {
                loading = false;
            }

            @Override
            public void onUpdateError(int errCode, String msg) {
                loading = false;
            }

            @Override
            public void onUpdateDataList(List<TickSet> dataList, int startOffset, String error) {
                loading = false;
                // Older ticks go to the end of the list, and only the first TickSet of the
                // response is read.
                tickAdapter.appendTicks(dataList.get(0).ticks);
            }
        }, mFragment);

        // Asks for up to getMaxTicks ticks, counted from the computed day and minute.
        tickPresenter.requestTickDataBySkill(new SimpleStock(marketId, stockCode), date, minutes, getMaxTicks());
    }

    /**
     * 250 serves both as the history page size and as the item count that enables paging.
     */
    private int getMaxTicks(){
        return 250;
    }

    @Override
    int getLayoutId() {
        return R.layout.fragment_market_stock_detail_teletext_tab3;
    }
}
