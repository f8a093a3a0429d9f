/*
 * Shows one stock's basic quotation panel: price and finance fields, a ten-row buy/sell volume and
 * broker table, a buy/sell proportion bar, the spread value and a paged list of ticks. initLayout
 * binds the views and builds the rows, then initData creates the presenter with a view callback
 * and requests the symbol detail and the tick list. Each symbol detail is stored in mSymbol and
 * starts a finance request, plus a spread table request for HK markets, and every result is
 * redrawn through updateView on the handler. Quote pushes merge into mSymbol, tick pushes go to
 * the top of the list, and scrolling to the bottom pages older ticks, with isGettingMore allowing
 * one page request at a time. The callbacks touch views built in initLayout, so initLayout must
 * have run before any result arrives.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.teletext.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.detail.StockDetailPresenterImpl;
import com.obtato.zytg.dz.app.main.market.fragment.page.AbsCommonStockFragment;
import com.obtato.zytg.dz.app.main.market.hkstock.teletext.SymbolUpdater;
import com.obtato.zytg.dz.app.main.market.hkstock.teletext.adapter.TeletextTickAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateTickPushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.SpreadTable;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.Tick;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickSet;
import com.obtato.zytg.prod.R;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * title: 大利市-基础行情
 */
@SensorsDataFragmentTitle(title = "大利市-基础行情")
public class BasicQuotationFragment extends AbsCommonStockFragment implements IUpdateQuotePushView, IUpdateTickPushView, IUpdateView<Symbol> {

    /**
     * Row count for the buy/sell table: it sizes all four TextView arrays and the inflation loop,
     * and caps how many rows setVolumeBrokerList writes.
     */
    private static final int MAX_BS_COUNT = 10;

    private TextView mHighView;
    private TextView mLowView;
    private TextView mOpenView;
    private TextView mLastCloseView;

    private TextView mVolumeView;
    private TextView mAmountView;
    private TextView mMarketValueView;
    private TextView mPeRadioView;

    private TextView mWeekDividendView;      // 52周息率
    private TextView mAverageView;           // 平均价
    private TextView mDiffPriceView;         // 经纪差
    private TextView mEachHandStocksView;    // 每手股数

    /**
     * Bar showing the buy, other and sell shares of volume; setProportion starts it at 50/0/50
     * until updateView has real data.
     */
    private ProportionLayout mBSProportion;
    private TextView[] mBuyVolumeViews;      // 10买数量
    private TextView[] mSellVolumeViews;      // 10卖数量
    private TextView[] mSellBrokerViews;      // 10卖经纪
    private TextView[] mBuyBrokerViews;      // 10买经纪

    private TextView mBuyPriceView;
    private TextView mSellPriceView;

    private TeletextTickAdapter mAdapter;

    private QuotationContract.StockDetailPresenter mPresenter;

    /**
     * Latest quotation: each symbol detail response replaces it, and finance copies and push
     * merges then change it in place, so every redraw reads this one object.
     */
    private Symbol mSymbol;

    /**
     * Stays null until a spread table lookup succeeds; while it is null, requestSpreadTable keeps
     * sending requests and updateSpreadValue does nothing.
     */
    private SpreadTable mSpreadTable;

    /**
     * True while a request for older ticks is in flight; onScrolled sets it, and any tick list
     * response, or an error or empty result with what 3, clears it, so repeated scroll events
     * cannot stack page requests.
     */
    private boolean isGettingMore = false;
    @Override
    protected void initLayout(View rootView) {
        mHighView = rootView.findViewById(R.id.high_id);
        mLowView = rootView.findViewById(R.id.low_id);
        mOpenView = rootView.findViewById(R.id.open_id);
        mLastCloseView = rootView.findViewById(R.id.last_close_id);
        mVolumeView = rootView.findViewById(R.id.volume_id);
        mAmountView = rootView.findViewById(R.id.amount_id);
        mMarketValueView = rootView.findViewById(R.id.market_value_id);

        mPeRadioView = rootView.findViewById(R.id.pe_ratio_id);
        mWeekDividendView = rootView.findViewById(R.id.week_dividend_id);
        mAverageView = rootView.findViewById(R.id.avg_price_id);
        mDiffPriceView = rootView.findViewById(R.id.diff_price_id);
        mEachHandStocksView = rootView.findViewById(R.id.each_hand_stocks_id);
        mBSProportion = rootView.findViewById(R.id.proportion_five);
        setProportion(mBSProportion);

        // 买卖盘（1档）
        mBuyPriceView = rootView.findViewById(R.id.hk_handicap_buy_price);
        mSellPriceView = rootView.findViewById(R.id.hk_handicap_sell_price);

        final LinearLayout bs10LineLayout = rootView.findViewById(R.id.buy_sell_10_layout_id);
        mBuyVolumeViews = new TextView[MAX_BS_COUNT];
        mSellVolumeViews = new TextView[MAX_BS_COUNT];
        mSellBrokerViews = new TextView[MAX_BS_COUNT];
        mBuyBrokerViews = new TextView[MAX_BS_COUNT];
        for (int i = 0; i < MAX_BS_COUNT; i++) {
            // Each row is inflated without a parent and then added, so the ten rows stack in
            // bs10LineLayout with index 0 at the top.
            final View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_teletext_bs_10_line, null);
            mBuyVolumeViews[i] = itemView.findViewById(R.id.teletext_buy_volume_id);
            mSellVolumeViews[i] = itemView.findViewById(R.id.teletext_sell_volume_id);
            mBuyBrokerViews[i] = itemView.findViewById(R.id.teletext_buy_broker_id);
            mSellBrokerViews[i] = itemView.findViewById(R.id.teletext_sell_broker_id);
            bs10LineLayout.addView(itemView);
        }


        // 成交明细
        mAdapter = new TeletextTickAdapter(mActivity, mStock.dec, 2);
        mAdapter.setTextSize(13);
        final RecyclerView recyclerView = rootView.findViewById(R.id.recycle_view_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // RecyclerView 滚动到底部触发加载
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断是否滚动到了底部
                if (!AppUtils2.isAtBottom(recyclerView) || isGettingMore) {
                    return;
                }
                // Fewer items than one page means the first load already held the whole list, so
                // there is nothing older to fetch; for example, with a page size of 20 and 12
                // items, no request is sent.
                if (mAdapter.getItemCount() < mPresenter.getPageSize()) {
                    return;
                }
                // Ticks are shown reversed from each response, and pushes are prepended, so the
                // last adapter item is the tail of the list; its serverTime is the cursor for the
                // next page.
                Tick lastTick = mAdapter.getLastTick();
                if (lastTick != null) {
                    isGettingMore = true;
                    mPresenter.requestChartTickData(mStock.getSimpleStock(), lastTick.serverTime);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState:0 表示未在滚动状态
                if (newState == 0) {
                    AppUtils2.sendBroadcastAction(getContext(), "Allow ScrollView Intercept");
                } else {
                    AppUtils2.sendBroadcastAction(getContext(), "Disallow ScrollView Intercept");
                }
                ZyLogger.e("大利市-分笔", "new state="+newState);
            }
        });
    }

    private void setProportion(ProportionLayout proportionLayout) {
        // Colors are resolved in buy, other, sell order to match the left, middle and right slots
        // passed to setColors.
        int[] colors = StockUiUtils.resolveColorAttrs(getContext(), new int[]{R.attr.teletext_right_prop_buy,
            R.attr.teletext_right_prop_other, R.attr.teletext_right_prop_sell});
        proportionLayout.setProportion(50, 0, 50);
        proportionLayout.setLeftRightValue("50%", "50%");
        proportionLayout.setTextViewDrawableDisable();
        proportionLayout.setRoundRect(false);
        proportionLayout.setColors(colors[0], colors[1], colors[2]);
    }

    @Override
    protected void initData() {
        // 个股详情
        mPresenter = new StockDetailPresenterImpl(this, new QuotationContract.EmptyStockDetailView() {
            @Override
            public void onUpdateTickDataList(List<TickSet> tickSetList) {
                updateTickDataList(tickSetList, false);
            }

            @Override
            public void onUpdateMoreTickDataList(List<TickSet> tickSetList) {    // 加载更多
                updateTickDataList(tickSetList, true);
            }

            @Override
            public void onUpdateSymbolQuotation(Symbol symbol) {
                // It is stored before the null check, so a null response clears mSymbol, and
                // updateView then returns early.
                mSymbol = symbol;
                // The spread table is fetched only for HK markets, and requestSpreadTable skips
                // the request once a table is held.
                if (symbol != null && Stocks.isHKStock(symbol.market)) {    // 港股请求价差表，用于显示经纪差
                    requestSpreadTable(symbol.market, symbol.spreadTableCode);
                }
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateView(symbol);
                        if (getParentFragment() instanceof SymbolUpdater) {
                            ((SymbolUpdater) getParentFragment()).updateSymbol(symbol);
                        }
                    }
                });
                // The finance request follows each symbol detail, so onUpdateFinanceData has an
                // mSymbol to copy into; finance that arrives while mSymbol is null is dropped.
                SimpleStock simpleStock = new SimpleStock(mStock.marketId, mStock.code);
                mPresenter.requestFinanceData3(simpleStock);
            }

            @Override
            public void setPresenter(QuotationContract.StockDetailPresenter presenter) {
                mPresenter = presenter;
            }

            @Override
            public void onUpdateFinanceData(Finance finance) {
                if (mSymbol != null && finance != null) {
                    mSymbol.copy(finance);
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            updateView(mSymbol);
                        }
                    });
                }
            }

            @Override
            public void onUpdateError(int what, int status, String errorMessage) {
                // Only the request kind with what 3 clears the paging guard; errors for other
                // kinds leave isGettingMore untouched.
                if (what == 3) {
                    isGettingMore = false;
                }
            }

            @Override
            public void onUpdateEmpty(int what) {
                if (what == 3) {
                    isGettingMore = false;
                }
            }
        });
        // Both requests start at once; the symbol detail response then drives the finance request
        // and the spread table request.
        SimpleStock simpleStock = mStock.getSimpleStock();
        mPresenter.requestSymbolDetail2(getContext(), simpleStock);    // 详情
        mPresenter.requestTickData2(simpleStock, mStock.tradeTimeId);    // 分笔
    }

    @Override
    public void updateView(Symbol symbol) {
        if (symbol == null) {
            return;
        }
        int decimals = symbol.getDec();
        double lastClose = symbol.lastClose;
        // lastClose compared with itself is a zero change, so avgColor is the neutral color, used
        // for fields that are not prices.
        int avgColor = getColor(lastClose, lastClose);
        Context context = getContext();
        mHighView.setText(QuoteUtils.getPrice(symbol.high, decimals));
        mHighView.setTextColor(getColor(symbol.high, lastClose));
        mLowView.setText(QuoteUtils.getPrice(symbol.low, decimals));
        mLowView.setTextColor(getColor(symbol.low, lastClose));
        mOpenView.setText(QuoteUtils.getPrice(symbol.open, decimals));
        mOpenView.setTextColor(getColor(symbol.open, lastClose));
        mLastCloseView.setText(QuoteUtils.getPrice(symbol.lastClose, decimals));
        mLastCloseView.setTextColor(getColor(symbol.lastClose, lastClose));
        // Raw volume is divided by the display unit for this market before it is formatted.
        long volumeUnit = MarketUtils.getShowVolumeUnit(context, mStock.marketId);
        double volumeDouble = QuoteUtils.getVolume(symbol.volume, volumeUnit);
        mVolumeView.setText(QuoteUtils.getVolume(volumeDouble, decimals, true, null));
        mVolumeView.setTextColor(avgColor);
        mAmountView.setText(QuoteUtils.getAmount(symbol.amount, decimals, true, null));
        mAmountView.setTextColor(avgColor);
        //市值
        double marketValue = QuoteUtils.getMv(symbol.price, symbol.getFinance().allCapital);
        mMarketValueView.setText(QuoteUtils.getAmount(marketValue, decimals, true, null));
        mMarketValueView.setTextColor(avgColor);
        //市盈率
        mPeRadioView.setText(QuoteUtils.getPePrice(symbol.pe, decimals));
        mPeRadioView.setTextColor(avgColor);
        //52周息率
        mWeekDividendView.setText(QuoteUtils.getPrice(symbol.getFinance().yearYield, decimals));
        mWeekDividendView.setTextColor(avgColor);
        //平均价
        mAverageView.setText(QuoteUtils.getPrice(symbol.average, decimals));
        mAverageView.setTextColor(getColor(symbol.average, lastClose));
        // Only the color is set here; the text comes from updateSpreadValue at the end of this
        // method.
        mDiffPriceView.setTextColor(avgColor);
        //每手股数
        mEachHandStocksView.setText(String.valueOf(symbol.lotSize));
        mEachHandStocksView.setTextColor(avgColor);
        //买卖盘
        mBuyPriceView.setText(QuoteUtils.getPrice(symbol.buyPrice0, decimals));
        mSellPriceView.setText(QuoteUtils.getPrice(symbol.sellPrice0, decimals));
        setVolumeBrokerList(mBuyVolumeViews, mBuyBrokerViews, symbol.getBuyVolumes(context, decimals), symbol.getBuyBrokers(), symbol.getBuyColors(context));
        setVolumeBrokerList(mSellVolumeViews, mSellBrokerViews, symbol.getSellVolumes(context, decimals), symbol.getSellBrokers(), symbol.getSellColors(context));
        //买卖比例
        double otherVolume = symbol.volume - symbol.buyVolume - symbol.sellVolume;
        if (Double.isNaN(otherVolume)) {
            otherVolume = 0;
        }
        mBSProportion.setProportion((int) symbol.buyVolume, (int) otherVolume, (int) symbol.sellVolume);
        mBSProportion.setTextViewDrawableDisable();
        // Percentages are the buy and sell volumes taken against total volume, shown with two
        // decimals on the left and right of the bar.
        double buyVolumeProp = QuoteUtils.getRadio2(symbol.buyVolume, symbol.volume);
        double sellVolumeProp = QuoteUtils.getRadio2(symbol.sellVolume, symbol.volume);
        mBSProportion.setLeftRightValue(QuoteUtils.getPercent(buyVolumeProp, 2), QuoteUtils.getPercent(sellVolumeProp, 2));
        updateSpreadValue(mSpreadTable, symbol);
    }

    /**
     * Fills the rows in pairs: each string goes into the volume view, and the long at the same
     * index goes into the broker view in parentheses. A string of "--", or "0" with a long of 0,
     * makes both views show "--".
     */
    private void setVolumeBrokerList(final TextView[] volumeViews, final TextView[] brokerViews, String[] brokers, long[] volumes, int[] colors) {
        int textNum = volumeViews.length;
        int brokerSize = brokers.length;
        // Only the shorter of the view count and the string count is written; for example, with 10
        // views and 5 strings, rows 5 to 9 keep their earlier text. The long array must have at
        // least that many entries.
        int linCount = Math.min(textNum, brokerSize);
        for (int i = 0; i < linCount; i++) {
            long volume = volumes[i];
            TextView volumeView = volumeViews[i];
            TextView brokerView = brokerViews[i];
            volumeView.setTextColor(StockUiUtils.resolveColorAttr(getContext(), R.attr.teletext_right_text));
            if ("--".equals(brokers[i]) || ("0".equals(brokers[i]) && volume == 0)) {
                volumeView.setText("--");
                brokerView.setText("--");     // 无数据时显示"--"
            } else {
                volumeView.setText(brokers[i]);
                brokerView.setText("(" + volume + ")");
            }
        }
    }

    private int getColor(double price, double lastClose) {
        // The color comes from the percent change of price against lastClose, with
        // teletext_left_value as the base color attribute.
        double pricePercent = QuoteUtils.getChang(price, lastClose);
        return StockUiUtils.getPriceColor(getContext(), pricePercent, R.attr.teletext_left_value);
    }

    private void updateTickDataList(List<TickSet> tickSetList, boolean more) {
        // The guard is cleared first, so any response, even one with no ticks, lets paging resume.
        isGettingMore = false;
        // Only the first TickSet is read, so the list must not be empty.
        TickSet tickSet = tickSetList.get(0);
        mAdapter.setMarket(tickSet.market);
        if (tickSet.ticks != null && tickSet.ticks.size() > 0) {
            int size = tickSet.ticks.size();
            ArrayList<Tick> ticks = new ArrayList<>(size);
            // Ticks are copied in reverse into a new list before the post, so the posted runnable
            // does not read tickSet.ticks.
            for (int i = size - 1; i >= 0; i--) {    // 反序
                ticks.add(tickSet.ticks.get(i));
            }
            // 注意：需要在主线程执行
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A page of older ticks is appended at the end; an initial or refreshed load
                    // replaces the whole list.
                    if (more) {
                        mAdapter.appendTicks(ticks);
                    } else {
                        mAdapter.setTicks(ticks);
                    }
                }
            });
        }
    }

    @Override
    public void updatePushList(List<Symbol> symbolList) {
        if (mSymbol == null) {
            return;
        }

        // Only pushes that match mSymbol are merged, but the redraw is posted even when none
        // matched.
        for (Symbol symbol : symbolList) {
            if (mSymbol.isSameAs(symbol)) {
                mSymbol.copyPush(symbol);
            }
        }

        post(new Runnable() {
            @Override
            public void run() {
                updateView(mSymbol);
            }
        });
    }

    private void requestSpreadTable(int market, String code) {
        if (mSpreadTable == null) {
            // The callback ignores the returned list and looks the table up through
            // MarketUtils.getSpreadTable by market and code, then redraws the spread for the
            // current mSymbol.
            mPresenter.requestSpreadTable2(market, new ListUpdateAdapter<SpreadTable>() {
                @Override
                public void onUpdateDataList(List<SpreadTable> spreads, int type, String errorMessage) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mSpreadTable = MarketUtils.getSpreadTable(market, code);
                            updateSpreadValue(mSpreadTable, mSymbol);
                        }
                    });
                }
            });
        }
    }

    private void updateSpreadValue(SpreadTable spreadTable, Symbol symbol) {
        if (spreadTable == null || symbol == null) {
            return;
        }

        // The buy price is looked up with flag true and the sell price with flag false, and the
        // results are joined as "low/high" using the symbol's decimal count.
        double low0 = spreadTable.getValue(symbol.buyPrice0, true);
        double high0 = spreadTable.getValue(symbol.sellPrice0, false);
        String spread = QuoteUtils.getPrice(low0, symbol.getDec(), false) + "/" + QuoteUtils.getPrice(high0, symbol.getDec(), false);
        mDiffPriceView.setText(spread);
    }

    @Override
    public void updateTickPushList(List<TickPush> tickPushList) {
        if (mAdapter == null) {
            return;
        }
        // TickPush entries are added to a Tick list and prepended, so they appear at the top;
        // pushes that arrive before initLayout creates mAdapter are skipped.
        ArrayList<Tick> tickList = new ArrayList<>(tickPushList.size());
        tickList.addAll(tickPushList);
        mAdapter.prependTicks(tickList);
    }

    private void retry(int what) {

    }

    public void refresh() {
        // Does nothing before initData sets the presenter; the tick reply arrives through
        // onUpdateTickDataList and so replaces the list, and the symbol detail again starts a
        // finance request.
        if (mPresenter != null) {
            mPresenter.requestTickData2(mStock.getSimpleStock(),mStock.tradeTimeId);
            mPresenter.requestSymbolDetail2(getContext(), mStock.getSimpleStock());
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_market_teletext_center_left;
    }
}
