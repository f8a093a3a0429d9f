/*
 * Shows a full-screen landscape chart for one stock, with a handicap (quote detail) fragment
 * tagged TAXIS and a chart fragment tagged CHART. The stock list travels through the static
 * StockQuoteHelper.stockBackup holder: start fills it, and initBundleFromActivity reads it and
 * clears it. initView builds the views and fragments, then setPresenter issues the first batch of
 * requests. Presenter callbacks and quote pushes reach the fragments on the UI thread by looking
 * them up by tag each time. Pushes are subscribed in onResume and dropped in onPause. Picking
 * another stock from the popup rebuilds the fragments and repeats the requests.
 */
package com.obtato.zytg.dz.app.main.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.NextStepCallback;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.LooperThreadHolder;
import com.obtato.zytg.dz.callback.MessageLooperThread;
import com.obtato.zytg.dz.app.base.recycler.GridSpacingDecoration;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.StockQuoteHelper;
import com.obtato.zytg.dz.app.common.HkQuoteConfig;
import com.obtato.zytg.dz.app.main.market.adapter.StockListAdapter;
import com.obtato.zytg.dz.app.main.market.chart.fragment.AbstractChartFragment;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.fragment.page.AbsHandicapFragment;
import com.obtato.zytg.dz.app.main.market.detail.QuotationContract;
import com.obtato.zytg.dz.app.main.market.detail.StockDetailPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.BlockStock;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.util.FragmentFactory;
import com.obtato.zytg.dz.app.main.market.util.IUpdateTickPushView;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.KlineDataSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class StockDetailLandscapeActivity extends BaseBindingActivity implements
        NextStepCallback, QuotationContract.MarketOverviewView, WebSocketContract.Push {
    /**
     * Read from the intent in onCreate before super.onCreate runs, and applied with setTitle in
     * initView.
     */
    public String title;
    /**
     * Tags used both to add the fragments and to find them again. The getters below return null
     * when a tag is absent or the fragment is of another type.
     */
    private static final String CHART = "chart";
    private static final String TAXIS = "taxis";

    // 是否清除缓存的数据
    private boolean isClearData = false;
    public MarketTracker stockEvent;
    private int mWeight;
    /**
     * Chart period id, R.id.chart_one_day by default. nextStep replaces it, and it is passed as
     * "type" every time the chart fragment is rebuilt, so a chosen period survives a stock switch.
     */
    private int mCurrentId;
    private String mMainSkill;
    private String mSubSkill;
    /**
     * The stock on screen. After initBundleFromActivity it is never null, at worst an empty
     * BaseStock.
     */
    private BaseStock mStock;
    /**
     * Quote record keyed by market and code. It is refreshed by updateSymbolQuotation (copy) and
     * by HK pushes (copyPush, only when isSameAs matches the key).
     */
    private Symbol mSymbol;
    /**
     * Stocks offered in the search popup. After initialisation it is never null, at worst an empty
     * list.
     */
    private List<BaseStock> mStocks;

    private TextView mNameView;
    private TextView mCodeView;
    private ImageView mAddOptionalView;
    private View mArrowLayout;

    public static final String BUNDLE_TITLE = "BUNDLE_TITLE";
    /**
     * 拉取数据
     */
    private QuotationContract.MarketOverviewPresenter mPresenter;
    /**
     * Background looper thread. It is created and started in initView, handed out by
     * getHandlerThread and stopped by quit from onDestroy.
     */
    private LooperThreadHolder mCyvivioIndexHelper;

    /**
     * The stock list goes through the static holder rather than the bundle, and currentBtnIndex is
     * the position of the shown stock inside that list. isCbbQuotes only picks which title string
     * is stored.
     */
    public static void start(Context context, List<BaseStock> stocks, int currentBtnIndex, int current, boolean historyShowing, String mainSkill, String sub_skill, int weight, boolean isCbbQuotes) {
        StockQuoteHelper.stockBackup.set(stocks);
        Bundle bundle = new Bundle();
        bundle.putInt("currentBtnIndex", currentBtnIndex);
        bundle.putInt("type", current);
        bundle.putBoolean("isClearData", historyShowing);
        bundle.putString("mainSkill", mainSkill);
        bundle.putString("subSkill", sub_skill);
        bundle.putInt("weight", weight);
        if (isCbbQuotes) {
            bundle.putString(BUNDLE_TITLE, "窝轮牛熊-K线横屏");
        } else {
            bundle.putString(BUNDLE_TITLE, "K线-横屏");
        }
        start(context, false, bundle, StockDetailLandscapeActivity.class);
    }

    /**
     * isWarrant is not read. FLAG_ACTIVITY_NEW_TASK is added for a non-Activity context, because
     * Android refuses to start an activity from such a context without it.
     */
    public static void start(Context context, boolean isWarrant, Bundle bundle, Class cls) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These window calls come before super.onCreate, since requestWindowFeature is only
        // accepted before content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        title = getIntent().getStringExtra(BUNDLE_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Subscribes on each resume. onPause unsubscribes everything, so quote pushes arrive only
        // while the screen is in the foreground.
        initPush(mStock);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static list holder again in case it is still set, then stops the looper
        // thread.
        StockQuoteHelper.stockBackup.set(null);
        quit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_big_chart;
    }

    @Override
    protected void initView(ViewDataBinding bind) {
        // This has to run first: noMoreDialog, initFragments, initData and the requests fired by
        // setPresenter all read mStock.
        initBundleFromActivity();

        mCyvivioIndexHelper = new LooperThreadHolder("CyvivioIndex.HandlerThread.Landscape");
        mCyvivioIndexHelper.ensureStarted();

        stockEvent = new MarketTracker();

        mNameView = findViewById(R.id.stock_name_id);
        mCodeView = findViewById(R.id.stock_code_id);
        mAddOptionalView = findViewById(R.id.add_optional_icon_id);

        ImageView localSearchView = findViewById(R.id.local_search_id);
        localSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocalSearchClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        View close = findViewById(R.id.close_id);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only on API 27 is portrait requested before finishing. Every other version just
                // finishes.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // For option and forex markets the arrow is hidden, and a click on it never opens the
        // handicap fragment.
        final boolean noMore = noMoreDialog();
        mArrowLayout = findViewById(R.id.activity_arrow_layout_id);
        mArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AbsHandicapFragment fragment = getHandicapFragment();
                if (fragment != null && !noMore) {
                    fragment.performClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (noMore) mArrowLayout.setVisibility(View.INVISIBLE);


        initFragments();
        // setPresenter stores the presenter and immediately calls requestSymbolQuotation, so
        // mStock must already be set at this point.
        setPresenter(new StockDetailPresenter(this, this));

        setTitle(title);
        initData();
    }

    /**
     * Takes the list from the static holder and clears the holder, so the list is consumed once.
     * Any exception, such as a null list or an index out of range, is printed, and the fallbacks
     * below then give an empty stock and an empty list. For example, with 5 stocks and
     * currentBtnIndex 2, the third stock is shown.
     */
    private void initBundleFromActivity() {
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mStocks = StockQuoteHelper.stockBackup.get();
                StockQuoteHelper.stockBackup.set(null);

                int currentBtnIndex = bundle.getInt("currentBtnIndex");
                mStock = mStocks.get(currentBtnIndex);
                isClearData = bundle.getBoolean("isClearData", false);
                mMainSkill = bundle.getString("mainSkill", "MA");
                mSubSkill = bundle.getString("subSkill", "VOL");
                mWeight = bundle.getInt("weight", 1);
                mCurrentId = bundle.getInt("type", R.id.chart_one_day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mStock == null) {
            mStock = new BaseStock();
        }
        if (mStocks == null) {
            mStocks = new ArrayList<>();
        }
        // Only market and code are set here. They are the key that isSameAs compares when HK
        // pushes arrive.
        mSymbol = new Symbol();
        mSymbol.market = mStock.marketId;
        mSymbol.code = mStock.code;
    }

    /**
     * Works on the copy made in onLocalSearchClicked, so the order of mStocks is kept, but the
     * selected flags live on the shared BaseStock objects. remove relies on equals. With 7 items
     * including mStock, the list shrinks to 6 and mStock goes back in at index 3. If mStock is not
     * in the list, it is inserted at 7/2 = 3 and the list grows to 8.
     */
    private void initStockList(List<BaseStock> stocks) {
        // 数据清楚唯一的选中状态
        for (BaseStock stock : stocks) {
            stock.setSelected(false);
        }

        // 把当前选中的插入到list中间
        stocks.remove(mStock);
        stocks.add(stocks.size() / 2, mStock);
        mStock.setSelected(true);
    }

    /**
     * Drop-down list of stocks. A tap dismisses the popup first and then passes the stock to the
     * caller's listener.
     */
    private static class StockListPopup {
        private Context context;

        private List<BaseStock> stocks;

        StockListPopup(Context context, List<BaseStock> stocks) {
            this.context = context;
            this.stocks = stocks;
        }

        public void show(View rootView, final StockListAdapter.OnStockClickListener listener) {

            // The popup is 126dp wide and as tall as its content. Because it is focusable and
            // touchable outside, a tap outside closes it.
            final PopupWindow popup = new PopupWindow(StockUiUtils.dpToPx(126), WindowManager.LayoutParams.WRAP_CONTENT);
            popup.setContentView(createRecyclerView(popup, listener));
            popup.setFocusable(true);
            ColorDrawable canSee = new ColorDrawable(Color.parseColor("#E4E4E4"));
            popup.setBackgroundDrawable(canSee);
            popup.setOutsideTouchable(true);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                }
            });
            popup.showAsDropDown(rootView, 0, 0);
        }

        private RecyclerView createRecyclerView(final PopupWindow popup, final StockListAdapter.OnStockClickListener listener) {
            RecyclerView recyclerView = new RecyclerView(context);
            StockListAdapter adapter = new StockListAdapter(context, stocks);
            adapter.setOnStockClickListener(new StockListAdapter.OnStockClickListener() {
                @Override
                public void onStockClick(BaseStock stock) {
                    popup.dismiss();
                    if (listener != null) listener.onStockClick(stock);
                }
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new GridSpacingDecoration(1, 1, 1, 1));
            // Scrolls so that the selected middle item appears a few rows down from the top. For
            // 20 items, scrollIndex is 20/2-3 = 7 and the selected item sits at index 9. With
            // fewer than 8 items the value is zero or negative and is clamped to 0.
            int scrollIndex = adapter.getItemCount() / 2 - 3;
            recyclerView.scrollToPosition(scrollIndex > 0 ? scrollIndex : 0);
            return recyclerView;
        }
    }

    /**
     * True only for the option and forex stock types. It is evaluated once in initView, so it
     * reflects the stock shown at launch.
     */
    private boolean noMoreDialog() {
        int stockType = Stocks.getStockType(mStock.marketId);
        return stockType == StockType.ST_OPTION || stockType == StockType.ST_FOREX;
    }

    protected void initData() {
        mNameView.setText(mStock.name);

        // For futures the trade code is shown when it is not empty, otherwise the plain code.
        String code = mStock.code;
        if (Stocks.isFutures(mStock.marketId) && !TextUtils.isEmpty(mStock.tradeCode))
            code = mStock.tradeCode;
        mCodeView.setText(code);
    }

    /**
     * FragmentFactory chooses the fragment classes by market type and may return null, in which
     * case that container stays empty. A fragment already found under the tag is replaced,
     * otherwise a new one is added. Because commits are asynchronous, after
     * removeAllFragmentAndCreate the old fragment may still be found, and then replace is used.
     * commitAllowingStateLoss does not throw when the state has already been saved.
     */
    private void initFragments() {
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        FragmentFactory fragmentFactory = new FragmentFactory(Stocks.getStockType(mStock.marketId));

        Fragment taxisFragment = fm.findFragmentByTag(TAXIS);
        boolean isAddTaxis = taxisFragment != null;
        taxisFragment = fragmentFactory.createLandscapeTaxisFragment();
        if (taxisFragment != null) {
            Bundle data = createBundle();
            data.putInt("type", AbsHandicapFragment.LANDSCAPE);
            taxisFragment.setArguments(data);
            if (isAddTaxis)
                transaction.replace(R.id.fragment_handicap_content_layout_id, taxisFragment, TAXIS);
            else
                transaction.add(R.id.fragment_handicap_content_layout_id, taxisFragment, TAXIS);
        }

        Fragment chartFragment = fm.findFragmentByTag(CHART);
        boolean isAddChart = chartFragment != null;
        chartFragment = fragmentFactory.createLandscapeChartFragment();
        if (chartFragment != null) {
            Bundle data = createBundle();
            data.putBoolean("isClearData", isClearData);
            data.putString("mainSkill", mMainSkill);
            data.putString("subSkill", mSubSkill);
            data.putInt("weight", mWeight);
            data.putInt("type", mCurrentId);
            chartFragment.setArguments(data);
            if (isAddChart)
                transaction.replace(R.id.chart_layout_id, chartFragment, CHART);
            else
                transaction.add(R.id.chart_layout_id, chartFragment, CHART);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * Arguments shared by both fragments: the stock under "object" and the flag "what" set to
     * true.
     */
    private Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", mStock);
        bundle.putBoolean("what", true);
        return bundle;
    }

    /**
     * Nothing is subscribed for a null or empty stock, or for a stock that HkQuoteConfig does not
     * treat as HK market.
     */
    private void initPush(BaseStock stock) {
        if (CheckUtil.isEmpty(stock)) return;
        if (HkQuoteConfig.isHkMarket(this, stock.marketId)) {
            QuotePushManager quotePushManager = QuotePushManager.getInstance();
            quotePushManager.subscribeSingle(stock, this);
        }
    }

    /**
     * Returns one SimpleStock with pushType 1 for index and block markets, or 3 for HS, futures
     * and HK stocks. For any other market, pushType keeps whatever getSimpleStock set.
     */
    private List<SimpleStock> getStocksForPush(BaseStock stock) {
        List<SimpleStock> simpleStocks = new ArrayList<>(1);

        SimpleStock simpleStock = stock.getSimpleStock();
        if (Stocks.isIndex(stock.marketId) || Stocks.isBlockMarket(stock.marketId))
            simpleStock.pushType = 1;
        else if (Stocks.isHSMarket(stock.marketId) || Stocks.isFutures(stock.marketId) || Stocks.isHKStock(stock.marketId))
            simpleStock.pushType = 3;
        simpleStocks.add(simpleStock);

        return simpleStocks;
    }

    /**
     * The fields are replaced before the follow-up calls because initPush, initData, initFragments
     * and requestSymbolQuotation all read mStock. The old subscription is dropped first, so pushes
     * for the previous stock stop.
     */
    private void changeStock(BaseStock stock) {
        mStock = stock;
        mSymbol = new Symbol();
        mSymbol.market = mStock.marketId;
        mSymbol.code = mStock.code;
        QuotePushManager.getInstance().unsubscribeAll(this);
        initPush(mStock);
        initData();
        removeAllFragmentAndCreate();

        // 默认切换行情
        requestSymbolQuotation();
    }

    /**
     * Removes both fragments and then builds fresh ones with createBundle, so they receive the new
     * mStock as arguments.
     */
    private void removeAllFragmentAndCreate() {
        FragmentManager mainFM = getSupportFragmentManager();
        FragmentTransaction mainTransaction = mainFM.beginTransaction();
        AbsHandicapFragment taxisFragment = getHandicapFragment();
        AbstractChartFragment chartFragment = getChartFragment();
        if (taxisFragment != null) {
            mainTransaction.remove(taxisFragment);
        }
        if (chartFragment != null) {
            mainTransaction.remove(chartFragment);
        }
        mainTransaction.commitAllowingStateLoss();

        initFragments();
    }

    /**
     * Re-issues the quote requests and asks the chart fragment to reload its own data.
     */
    private void refresh() {
        requestSymbolQuotation();
        AbstractChartFragment chartFragment = getChartFragment();
        if (chartFragment != null) chartFragment.onRefresh();
    }

    /**
     * 请求基本元素
     * 涨跌家数、TAXIS详情、排口数据
     */
    private void requestSymbolQuotation() {
        // The warrant request is always sent, passing whether the market counts as HK. The other
        // requests are sent only for HK markets: market up/down counts for an index, block quotes
        // for a block (with tradeCode parsed as the block id), finance data for a warrant, and
        // 52-week high and low for HK stocks and indices.
        SimpleStock simpleStock = new SimpleStock(mStock.marketId, mStock.code);
        boolean isHKMarketOfQuote = HkQuoteConfig.isHkMarket(this, simpleStock.marketId);
        mPresenter.requestSymbolWarrant(simpleStock, isHKMarketOfQuote);
        if(isHKMarketOfQuote){
            mPresenter.requestSymbolQuotation(simpleStock);
            if (Stocks.isIndex(simpleStock.marketId)) {
                mPresenter.requestMarketUpDown(simpleStock.marketId);
            } else if (Stocks.isBlockMarket(simpleStock.marketId)) {
                mPresenter.requestBlockStockQuotation(new BlockStock(simpleStock.marketId, simpleStock.code, NumberUtils.toInt(mStock.tradeCode)), NumberUtils.toInt(mStock.tradeCode));
            }
            if (Stocks.isWarrant(simpleStock.marketId)) {
                mPresenter.requestFinanceData2(simpleStock);
            }
            if (Stocks.isHKMarket(simpleStock.marketId) || Stocks.isIndex(simpleStock.marketId)) {
                // K线52周最高和最低
                requestKlineData52Week();
            }
        }
    }

    /**
     * Creates a new QuotationPresenter on each call. Only the first returned data set is used:
     * index 0 of the get52WeekHighLow result is passed as the high and index 1 as the low, and the
     * handicap fragment is updated on the UI thread.
     */
    private void requestKlineData52Week() {
        QuotationPresenter quotationPresenter = new QuotationPresenter(this);
        String nowTime = DateTimeUtils.getLocalTime();
        quotationPresenter.requestKlineData52Week(mStock.getSimpleStock(), nowTime, new ListUpdateAdapter<KlineDataSet>() {
            @Override
            public void onUpdateDataList(List<KlineDataSet> datas, int total, String msg) {
                KlineDataSet klineDataSet = datas.get(0);
                double[] highs = ChartUtils.get52WeekHighLow(klineDataSet.klines);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AbsHandicapFragment handicapFragment = getHandicapFragment();
                        if (handicapFragment != null) {
                            handicapFragment.setWeek52HighLow(highs[0], highs[1]);
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies mStocks so that the reordering in initStockList leaves the activity's list alone. The
     * popup hangs below the arrow layout, and a pick switches the stock.
     */
    private void onLocalSearchClicked() {
        List<BaseStock> stocks = new ArrayList<>(mStocks);
        initStockList(stocks);
        StockListPopup popup = new StockListPopup(this, stocks);
        popup.show(mArrowLayout, new StockListAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(BaseStock stock) {
                changeStock(stock);
            }
        });
    }

    @Override
    public void updateSymbolQuotation(List<Symbol> symbols) {
        // The first symbol is merged into mSymbol on the calling thread. Both fragments then get
        // it on the UI thread and are looked up again at that moment, because they may have been
        // replaced in the meantime.
        mSymbol.copy(symbols.get(0));

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsHandicapFragment handicapFragment = getHandicapFragment();
                AbstractChartFragment chartFragment = getChartFragment();
                if (handicapFragment != null) {
                    handicapFragment.updateView(mSymbol);
                }
                if (chartFragment != null) {
                    chartFragment.updateView(mSymbol);
                }
            }
        });
    }

    @Override
    public void updateMarketUpDown(final UpDownNum upDownNum) {
        // Like the other presenter callbacks, this posts to the UI thread and resolves the
        // fragment by tag when it runs. If the fragment is gone, the update is dropped.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsHandicapFragment handicapFragment = getHandicapFragment();
                if (handicapFragment != null) {
                    handicapFragment.updateView(upDownNum);
                }
            }
        });
    }

    @Override
    public void updateFinanceData(final Finance finance) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsHandicapFragment handicapFragment = getHandicapFragment();
                if (handicapFragment != null) {
                    handicapFragment.updateView(finance);
                }
            }
        });
    }

    @Override
    public void updateSymbolWarrant(final SymbolWarrant symbolWarrant) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsHandicapFragment handicapFragment = getHandicapFragment();
                if (handicapFragment != null) {
                    handicapFragment.updateView(symbolWarrant);
                }
            }
        });
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    /**
     * Storing the presenter starts the first request batch for the current stock.
     */
    @Override
    public void setPresenter(QuotationContract.MarketOverviewPresenter presenter) {
        mPresenter = presenter;
        requestSymbolQuotation();
    }


    /**
     * Returns null when nothing carries the tag or when the fragment is not an
     * AbsHandicapFragment.
     */
    private AbsHandicapFragment getHandicapFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(TAXIS);
        if (fragment != null && fragment instanceof AbsHandicapFragment) {
            return (AbsHandicapFragment) fragment;
        }

        return null;
    }

    private AbstractChartFragment getChartFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(CHART);
        if (fragment != null && fragment instanceof AbstractChartFragment) {
            return (AbstractChartFragment) fragment;
        }

        return null;
    }

    @Override
    public void onTickListPush(final List<TickPush> ticks) {
        // Ticks are ignored unless the current stock counts as HK market. They go only to a chart
        // fragment that implements IUpdateTickPushView.
        if (!HkQuoteConfig.isHkMarket(this, mStock.marketId))
            return;

        FragmentManager fm = getSupportFragmentManager();
        final Fragment fragment = fm.findFragmentByTag(CHART);
        if (fragment == null || !(fragment instanceof IUpdateTickPushView)) return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((IUpdateTickPushView) fragment).updateTickPushList(ticks);
            }
        });
    }

    @Override
    public void onQuoteListPush(final List<Symbol> data) {
        // Each pushed symbol with the same key as mSymbol is merged into it. Both fragments are
        // then refreshed with mSymbol, and the chart also gets the raw push list. Pushes for
        // non-HK stocks are ignored.
        if (HkQuoteConfig.isHkMarket(this, mStock.marketId)) {
            for (Symbol symbol : data) {
                if (mSymbol.isSameAs(symbol)) {
                    mSymbol.copyPush(symbol);
                }
            }

            updateHandicapFragment(mSymbol, null, null);
            updateStockChartFragment(mSymbol);

            AbstractChartFragment chartFragment = getChartFragment();
            if (chartFragment != null) chartFragment.updatePushList(data);
        }
    }

    @Override
    public void onServerTimePush(String serverTime) {
        // Passed straight to the handicap fragment on the calling thread, without runOnUiThread.
        AbsHandicapFragment handicapFragment = getHandicapFragment();
        if (handicapFragment != null) handicapFragment.updateServerTimePush(serverTime);
    }

    /**
     * Arguments that are null are skipped, so a single call can refresh any subset of symbol,
     * up/down counts and finance.
     */
    private void updateHandicapFragment(final Symbol symbol, final UpDownNum upDownNum, final Finance finance) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbsHandicapFragment handicapFragment = getHandicapFragment();
                if (handicapFragment != null) {
                    if (symbol != null)
                        handicapFragment.updateView(symbol);
                    if (upDownNum != null)
                        handicapFragment.updateView(upDownNum);
                    if (finance != null)
                        handicapFragment.updateView(finance);
                }
            }
        });
    }

    private void updateStockChartFragment(final Symbol data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AbstractChartFragment chartFragment = getChartFragment();
                if (chartFragment != null) {
                    chartFragment.updateView(data);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back forces portrait before finishing and consumes the event. Every other key takes the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public Context getViewContext() {
        return this;
    }

    public MessageLooperThread getHandlerThread() {
        // Null before initView has created the holder.
        return mCyvivioIndexHelper != null ? mCyvivioIndexHelper.getThread() : null;
    }

    public void startHandlerThread() {
        // Does nothing before initView. Otherwise it calls ensureStarted on the same holder.
        if (mCyvivioIndexHelper != null) mCyvivioIndexHelper.ensureStarted();
    }

    public void quit() {
        if (mCyvivioIndexHelper != null) {
            mCyvivioIndexHelper.stopThread();
        }
    }

    @Override
    public void nextStep(int id, String s) {
        // An id of -1 keeps the current period. Any other id is stored and used as "type" the next
        // time the chart fragment is built.
        if (id != -1) mCurrentId = id;
    }
}
