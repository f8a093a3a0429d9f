/*
 * Builds the A-share market page: three index quotes at the top, a bar of rising against falling
 * counts, a concept block and an industry block placed into contentLinear, and a ten-row stock
 * rank table with four sort tabs and a market picker. initView wires the rank table, then initData
 * creates the presenters and starts the index, block and rank requests, then the tabs are built.
 * Request results come back through callbacks and are posted to the main handler before they touch
 * views; pushed quotes arrive in onQuoteListPush and patch the stored index and rank objects in
 * place. Every rank request reads the shared fields currentDes, currentType and market. The
 * fragment is also its own Runnable, reloading only the up/down counts every interval while
 * visible, and the lifecycle methods start and stop that loop and the push subscription.
 */
package com.obtato.zytg.view.fragment.market;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.IndexLayoutBinding;
import com.obtato.zytg.callback.PlateInfoCallback;
import com.obtato.zytg.callback.PlateRankCallback;
import com.obtato.zytg.callback.StockRankCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.StockRankLoader;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.BottomMarketDialog;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.g.presenter.PlateRepository;
import com.obtato.zytg.model.bean.BottomMarketBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.StockRankBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.model.entity.dz.PlateInfoEntity;
import com.obtato.zytg.model.entity.dz.PlateRankEntity;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.PlateRankActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.activity.market.StockRankListActivity;
import com.obtato.zytg.view.adapter.MarketHeadAdapter;
import com.obtato.zytg.view.adapter.TitleNavigatorAdapter;
import com.obtato.zytg.view.fragment.base.BaseQuoteBindFragment;
import com.obtato.zytg.view.widget.stockrank.StockRankAdapter;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * A股行情
 */
@SensorsDataFragmentTitle(title = "行情-A股")
public class AOptionalMarketFragment extends BaseQuoteBindFragment<IndexLayoutBinding> implements WebSocketContract.Push, Runnable {
    /**
     * Delay in milliseconds between timer runs; it is read through getRefreshInterval, which is
     * protected so a subclass can return another value.
     */
    private static final long REFRESH_INTERVAL = 5000;
    private static final String TAG = "OptionalMarketFragment :";
    /**
     * This list belongs to this instance and holds the market chosen in the dialog until another
     * is picked. The rank requests read it directly.
     */
    private final List<StockRankBean.MarketBean> market;
    /**
     * Created on the first tap of rlAllMarket and reused afterwards; its item listener is set
     * again on every tap.
     */
    public BottomMarketDialog bottomMarketDialog;
    /**
     * The three index stocks set up in initIndex. The same list feeds the index quote request and
     * the push subscription, so its order fixes which view shows which quote.
     */
    public List<SimpleStock> symbolList = new ArrayList<>();
    /**
     * Position of the market last chosen in the dialog. A tap on the same position only closes the
     * dialog, and the value is passed on to StockRankListActivity.
     */
    public int currentIndex = 0;
    /**
     * Sort dimension sent as sortDim: 1 for tabs 0 and 1, 28 for tabs 2 and 3.
     */
    public int currentType = 1;
    /**
     * Value sent as vary: 1 for tabs 0 and 2, 0 for tabs 1 and 3.
     */
    public int currentDes = 1;
    public int currentTabIndex = 0;
    /**
     * Source of both the plate rank list and the per-plate info used by getBlockRank.
     */
    private PlateRepository expandPresenter;
    private QuotationPresenter mPresenter;
    private StockRankLoader marketPresenter;
    /**
     * Stays null until initIndex builds the bar, so updateMarketUpDown checks it before drawing.
     */
    private ProportionLayout mProportionLayout;
    private StockRankAdapter stockRankAdapter;
    private TextView syb_index_name_tv, shenzhen_index_name_tv, shanghai_index_name_tv, tvMarketName;
    private TextView syb_index_tv, shenzhen_index_tv, shanghai_index_tv;
    private TextView syb_percentage_tv, shenzhen_percentage_tv, shanghai_percentage_tv;
    private LinearLayout syb_index_linear, shenzhen_index_linear, shanghai_index_linear;
    /**
     * Child count of contentLinear at which setBlockData shows the spacer inside the first block.
     */
    private int headSize = 2;
    /**
     * Latest index quotes in symbolList order. A request result replaces its contents, while
     * pushes update the held objects through copyPush; the click handlers read positions 0 to 2
     * only after checking the size.
     */
    private List<Symbol> indexSymbolList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * This matches the default entries of the market list, so the list page starts on 全部市场.
     */
    private BottomMarketBean marketBean = new BottomMarketBean("全部市场", 2000, 3, true);

    {
        // The starting market list has two entries, the same two the picker rebuilds when a market
        // with code 2000 is chosen.
        market = new ArrayList<>();
        market.add(new StockRankBean.MarketBean(3, 2000));

        market.add(new StockRankBean.MarketBean(1, 5001));
    }

    /**
     * initRecyclerView runs first so stockRankAdapter exists before initData issues the first rank
     * request, whose result is written into that adapter.
     */
    @Override
    protected void initView(IndexLayoutBinding mbind) {
        initRecyclerView();
        initData();
        initBottomTab();
    }

    /**
     * The list is cleared first so a second call does not add the four titles twice.
     */
    private void initBottomTab() {
        titleList.clear();
        titleList.add("涨幅榜");
        titleList.add("跌幅榜");
        titleList.add("五分钟涨幅榜");
        titleList.add("五分钟跌幅榜");

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        final TitleNavigatorAdapter navigatorAdapter = new TitleNavigatorAdapter(titleList);
        navigatorAdapter.setTitleClickListener(new TitleNavigatorAdapter.TitleClickListener() {
            @Override
            public void onTitleSelected(int index) {
                // Tapping the tab that is already selected triggers no reload.
                if (currentTabIndex == index) {
                    return;
                }
                currentTabIndex = index;
                // Worked example: index 3 (五分钟跌幅榜) gives currentDes 0 and currentType 28, while
                // index 0 (涨幅榜) gives currentDes 1 and currentType 1.
                if (index == 0 || index == 2) {
                    currentDes = 1;
                } else {
                    currentDes = 0;
                }

                if (index == 0 || index == 1) {
                    currentType = 1;    //涨幅 1   五分钟 涨幅 28
                } else {
                    currentType = 28;
                }
                // Passing true shows the loading state, and if this reload comes back empty the
                // empty state replaces the old rows.
                getStockRankList(currentDes, currentType, market, true);
                // No pager is attached to this indicator, so the selection is passed to it
                // directly and the adapter is redrawn to match the new current tab.
                mbind.bottomIndicator.onPageSelected(index);
                navigatorAdapter.notifyDataSetChanged();
            }
        });
        commonNavigator.setAdapter(navigatorAdapter);
        mbind.bottomIndicator.setNavigator(commonNavigator);
        // Opens the full rank list with the chosen market bean, its dialog position and the
        // current tab, so that page starts where this one is.
        mbind.marketLayout.findViewById(R.id.tvMore).setOnClickListener(v -> {
            StockRankListActivity.startStockRankList(getActivity(), marketBean, currentIndex, currentTabIndex);
        });
    }

    /**
     * Sets up the rank table click handling, pull-to-refresh and the market picker; the table's
     * first rows arrive later from getStockRankList.
     */
    private void initRecyclerView() {
        // 榜单
        stockRankAdapter = new StockRankAdapter(getActivity());
        mbind.stockRankList.getTableRecyclerView().setAdapter(stockRankAdapter);
        // The whole visible list is converted, not just the tapped row, and its position is passed
        // too, so the detail page receives every row along with where to start. Each symbol is the
        // code plus the suffix that Stocks.getMarkSuffix returns for its market.
        stockRankAdapter.setOnStockClickListener((entity, position) -> {
            List<StockDetailBean> stockList = new ArrayList<>();
            for (StockRankEntity.SymbolBean symbolBean : entity) {
                String symbol = symbolBean.getCode() + Stocks.getMarkSuffix(symbolBean.getMarket());
                StockDetailBean stockDetailBean = new StockDetailBean();
                stockDetailBean.name = symbolBean.getName();
                stockDetailBean.market = symbolBean.getMarket();
                stockDetailBean.code = symbolBean.getCode();
                stockDetailBean.symbol = symbol;

                stockList.add(stockDetailBean);
            }
            // The tracker fields are set before the detail page starts.
            AnalyticsTracker.sourceEntrance = "行情-A股";
            AnalyticsTracker.sourcePage = "行情-A股";
            StockIndexActivity.startStockDetail(getActivity(), stockList, position);

        });
        // Only pull-to-refresh does anything; the load-more callback is empty.
        mbind.smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-issues the block, rank, up/down and index requests. The rank request passes
                // false, so no loading state is shown and a failed reload keeps the current rows.
                // Unlike the index callback in initIndex, this one does not subscribe to pushes
                // again.
                getBlockRank();
                getStockRankList(currentDes, currentType, market, false);
                getAguData();

                // The result replaces indexSymbolList and redraws the three index views. Both
                // steps are posted to the main handler because they touch views.
                mPresenter.requestSymbolQuotation(symbolList, new ListUpdateAdapter<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> symbolList, int updateType, String stockCode) {
                        super.onUpdateDataList(symbolList, updateType, stockCode);
                        AppContext.getMainHandler().post(() -> {
                            indexSymbolList.clear();
                            indexSymbolList.addAll(symbolList);
                            setIndexesData(symbolList);
                        });
                    }
                });

                // The refresh indicator closes as soon as the requests are issued; it does not
                // wait for any of their callbacks.
                mbind.smartRefresh.finishRefresh();
            }
        });

        tvMarketName = mbind.marketLayout.findViewById(R.id.tvMarketName);
        // The dialog is built once; later taps reuse it and only set a new item listener.
        mbind.marketLayout.findViewById(R.id.rlAllMarket).setOnClickListener(v -> {
            if (bottomMarketDialog == null) {
                bottomMarketDialog = new BottomMarketDialog(getActivity());
            }

            // The lambda parameter marketBean hides the field of the same name, which is why the
            // assignment below writes through AOptionalMarketFragment.this.
            bottomMarketDialog.setOnItemClickListener((marketBean, position) -> {
                bottomMarketDialog.dissMissDialog();
                // Choosing the market already shown only closes the dialog.
                if (currentIndex == position) {
                    return;
                }
                currentIndex = position;
                // market is a final list that rank requests read directly, so it is cleared and
                // refilled in place rather than replaced. Example: 沪深主板 yields the two entries (1,
                // 1) and (1, 1001); any market other than 2000 or 沪深主板 yields one entry built from
                // its idType and market.
                market.clear();

                if (marketBean.getMarket() == 2000) {
                    market.add(new StockRankBean.MarketBean(3, 2000));
                    market.add(new StockRankBean.MarketBean(1, 5001));
                } else if ("沪深主板".equals(marketBean.getMarketName())) {
                    market.add(new StockRankBean.MarketBean(1, 1));
                    market.add(new StockRankBean.MarketBean(1, 1001));
                } else {
                    market.add(new StockRankBean.MarketBean(marketBean.getIdType(), marketBean.getMarket()));
                }
                // Stored so the tvMore handler passes the chosen market to the full list page.
                AOptionalMarketFragment.this.marketBean = marketBean;
                tvMarketName.setText(marketBean.getMarketName());
                getStockRankList(currentDes, currentType, market, true);
            });
            bottomMarketDialog.ShowDialog();
        });


    }

    /**
     * Binds the three index views and their click handlers, requests the index quotes, adds the
     * proportion bar and asks for the first up/down counts. It calls mPresenter, so it must run
     * after initData has created that presenter.
     */
    private void initIndex() {
        shanghai_index_linear = mbind.indexLayout.findViewById(R.id.shanghai_index_linear);
        shenzhen_index_linear = mbind.indexLayout.findViewById(R.id.shenzhen_index_linear);
        syb_index_linear = mbind.indexLayout.findViewById(R.id.syb_index_linear);

        shanghai_index_name_tv = mbind.indexLayout.findViewById(R.id.shanghai_index_name_tv);
        shenzhen_index_name_tv = mbind.indexLayout.findViewById(R.id.shenzhen_index_name_tv);
        syb_index_name_tv = mbind.indexLayout.findViewById(R.id.syb_index_name_tv);

        shanghai_index_tv = mbind.indexLayout.findViewById(R.id.shanghai_index_tv);
        shenzhen_index_tv = mbind.indexLayout.findViewById(R.id.shenzhen_index_tv);
        syb_index_tv = mbind.indexLayout.findViewById(R.id.syb_index_tv);
        shanghai_percentage_tv = mbind.indexLayout.findViewById(R.id.shanghai_percentage_tv);
        shenzhen_percentage_tv = mbind.indexLayout.findViewById(R.id.shenzhen_percentage_tv);
        syb_percentage_tv = mbind.indexLayout.findViewById(R.id.syb_percentage_tv);
        LinearLayout proportion_layout = mbind.indexLayout.findViewById(R.id.proportion_layout);
        // Each handler checks the size first because indexSymbolList stays empty until the first
        // quote result arrives.
        shanghai_index_linear.setOnClickListener(v -> {
            if (indexSymbolList.size() > 0) {
                StockSummaryBean data = indexSymbolList.get(0).toStockSummaryBean();
                toViewStockDetail(data);
            }
        });

        shenzhen_index_linear.setOnClickListener(v -> {
            if (indexSymbolList.size() > 1) {
                StockSummaryBean data = indexSymbolList.get(1).toStockSummaryBean();
                toViewStockDetail(data);
            }
        });

        syb_index_linear.setOnClickListener(v -> {

            if (indexSymbolList.size() > 2) {
                StockSummaryBean data = indexSymbolList.get(2).toStockSummaryBean();
                toViewStockDetail(data);
            }
        });
        // The order here sets the mapping used everywhere else: entry 0 fills the shanghai views,
        // entry 1 the shenzhen views and entry 2 the syb views.
        symbolList.clear();
        symbolList.add(new SimpleStock(0, "000001"));
        symbolList.add(new SimpleStock(1000, "399001"));
        symbolList.add(new SimpleStock(1000, "399006"));

        mPresenter.requestSymbolQuotation(symbolList, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> symbolList, int updateType, String stockCode) {
                super.onUpdateDataList(symbolList, updateType, stockCode);

                AppContext.getMainHandler().post(() -> {
                    indexSymbolList.clear();
                    indexSymbolList.addAll(symbolList);
                    setIndexesData(symbolList);
                    // Push subscription begins only after the first quote result, with this
                    // fragment as the listener, so later pushes reach onQuoteListPush.
                    QuotePushManager.getInstance().subscribeAll(AOptionalMarketFragment.this.symbolList, AOptionalMarketFragment.this);
                });
            }
        });
        // 比例
        int margin = UIUtils.dp2px(AppContext.getContext(), 12f);
        ProportionLayout mProportionLayout = new ProportionLayout(getActivity());
        // The bar starts at zero for all three parts until getAguData delivers counts.
        mProportionLayout.setProportion(0, 0, 0);
        mProportionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        // The local variable hides the field, so the new bar is stored in the field explicitly for
        // updateMarketUpDown.
        this.mProportionLayout = mProportionLayout;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        proportion_layout.addView(mProportionLayout, params);

        getAguData();
    }

    /**
     * 获取各市场涨跌家数数据
     */
    void getAguData() {
        // Does nothing before initData has created the presenter. It is called from initIndex,
        // from pull-to-refresh and from every timer run.
        if (mPresenter != null) {
            final int[] codes = new int[]{1, 1001, 1008, 1004, 5001, 7};
            this.mPresenter.requestIndexUpDown(codes, new ListUpdateListener<UpDownNum>() {
                @Override
                public void onUpdateDataList(List<UpDownNum> updatedata, int updateType, String stockCode) {
                    updateMarketUpDown(updatedata);
                }

                @Override
                public void onUpdateEmptyList(String stockCode) {
                    // An empty reply or an error produces one zero entry for each of the six
                    // codes, so the bar is redrawn as 0 to 0 instead of keeping old counts.
                    List<UpDownNum> updatedata = new ArrayList<>();
                    for (int i = 0; i < codes.length; i++) {
                        updatedata.add(new UpDownNum(codes[i], 0, 0));
                    }
                    updateMarketUpDown(updatedata);
                }

                @Override
                public void onUpdateError(int updateType, String error) {
                    List<UpDownNum> updatedata = new ArrayList<>();
                    for (int i = 0; i < codes.length; i++) {
                        updatedata.add(new UpDownNum(codes[i], 0, 0));
                    }
                    updateMarketUpDown(updatedata);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // startTimerRefresh schedules the loop only if isVisibleToUser returns true.
        startTimerRefresh();
        super.onResume();

        // Pushes are subscribed only when the fragment is both not hidden and visible to the user.
        if (!isHidden && isVisibleToUser()) {
            QuotePushManager.getInstance().subscribeAll(symbolList, this);
        }
    }

    @Override
    public void onPause() {
        // Pausing removes any pending timer run and this fragment's push subscription.
        stopTimerRefresh();
        super.onPause();
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    public void run() {
        getAguData();
        AppContext.getMainHandler().postDelayed(this, getRefreshInterval());
    }

    /**
     * Opens a single index detail page by symbol, setting both tracker fields first.
     */
    private void toViewStockDetail(StockSummaryBean data) {
        FragmentActivity context = getActivity();
        AnalyticsTracker.sourcePage = "行情-A股";
        AnalyticsTracker.sourceEntrance = "行情-A股";
        StockIndexActivity.startStockDetail(context, data.getSymbol());
    }

    /**
     * 设置板块数据
     *
     * @param data 数据
     * @param index 插入位置
     * @param tag 板块名称
     */
    private void initHead(List<PlateInfoEntity> data, int index, String tag) {
        // Returns without change when the fragment has no activity, since the header is inflated
        // from it.
        if (getActivity() == null) {
            return;
        }
        // A block whose tag is already in contentLinear is removed and its slot reused; otherwise
        // the block goes in at index. Example: the industry block (index 1) arriving first into an
        // empty layout is clamped to 0, and the concept block (index 0) then goes in before it; on
        // a later refresh the existing 概念板块 view at slot 0 is replaced at slot 0.
        int childCount = mbind.contentLinear.getChildCount();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with rootLayout only for layout params and not attached there; it is added to
        // contentLinear below.
        View marketHeadLayout = inflater.inflate(R.layout.market_list_head_layout, mbind.rootLayout, false);
        marketHeadLayout.setTag(tag);
        if (childCount == 0) {
            if (index > childCount) {  // index 超出范围
                index = childCount;
            }
        } else {
            for (int i = 0; i < childCount; i++) {  //去除相同的布局
                View view = mbind.contentLinear.getChildAt(i);

                if (view.getTag() != null && view.getTag() instanceof String && tag.equals(view.getTag())) {
                    mbind.contentLinear.removeView(view);
                    index = i;
                    break;
                }
            }
        }
        mbind.contentLinear.addView(marketHeadLayout, index);

        setBlockData(marketHeadLayout, data, tag);
    }

    private void setBlockData(View header, List<PlateInfoEntity> data, String tag) {
        // Fills one block header. The spacer rule depends on how many blocks are already in
        // contentLinear, so this runs only after the header has been added.
        RecyclerView lineChartView = header.findViewById(R.id.head_recycler);
        TextView tvBlockName = header.findViewById(R.id.tvBlockName);
        TextView tvMore = header.findViewById(R.id.tvMore);
        View view = header.findViewById(R.id.ViewSpace);
        // Example: the first block gives one child, so its own spacer is hidden; the second gives
        // two children, so the spacer in child 0 is shown.
        if (mbind.contentLinear.getChildCount() == headSize) {
            View headerView = mbind.contentLinear.getChildAt(0);
            View headerViewSpace = headerView.findViewById(R.id.ViewSpace);
            headerViewSpace.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // Plates are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        lineChartView.setLayoutManager(layoutManager);
        MarketHeadAdapter adapter = new MarketHeadAdapter(getActivity(), data);
        lineChartView.setAdapter(adapter);
        tvBlockName.setText(tag);
        // As with the rank rows, the whole plate list and the tapped position are passed. Symbol
        // and code both take the block code.
        adapter.setOnPlateClickListener(new MarketHeadAdapter.OnPlateClickListener() {
            @Override
            public void onPlateClick(List<PlateInfoEntity> item, PlateInfoEntity entity, int position) {
                if (CheckUtil.isEmpty(item)) {
                    return;
                }
                List<StockDetailBean> stockList = new ArrayList<>();
                for (PlateInfoEntity symbolBean : item) {
                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.market = symbolBean.getBlockMarket();
                    stockDetailBean.symbol = symbolBean.getBlockCode();
                    stockDetailBean.code = symbolBean.getBlockCode();
                    stockDetailBean.name = symbolBean.getBlockName();
                    stockList.add(stockDetailBean);
                }
                StockIndexActivity.startStockDetail(getActivity(), stockList, position);
                // The entrance is recorded as the tapped block's name; here the tracker fields are
                // set after the detail page is started.
                AnalyticsTracker.sourcePage =
                        "行情-A股";
                AnalyticsTracker.sourceEntrance = item.get(position).getBlockName();
            }
        });

        // The header's tag chooses which list opens, and a tag other than these two does nothing.
        // The numbers passed match those used for the same block in getBlockRank's
        // requestPlateRank calls.
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagBlock = header.getTag().toString();
                if (!TextUtils.isEmpty(tagBlock)) {
                    if ("概念板块".equals(tagBlock)) {
                        PlateRankActivity.start(getActivity(), 201,
                                5, 1, "概念板块", "概念板块列表");
                    } else if ("行业板块".equals(tagBlock)) {
                        PlateRankActivity.start(getActivity(), 201,
                                3, 1, "行业板块", "行业板块列表");
                    }
                }
            }
        });
    }

    /**
     * Only quote-list pushes are used; the broker, server-time and tick push callbacks are left
     * empty.
     */
    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onServerTimePush(String time) {

    }

    @Override
    public void onTickListPush(List<TickPush> list) {

    }

    @Override
    public void onQuoteListPush(List<Symbol> symbols) {
        // An empty push is ignored. Otherwise the index objects are patched and redrawn first, and
        // then the rank rows are patched.
        if (CheckUtil.isEmpty(symbols)) {
            return;
        }
        indexDataProcessor(symbols);
        setIndexesData(indexSymbolList);
        optionalDataProcessor(symbols);
    }

    /**
     * 指数数据处理
     *
     * @param symbols
     */
    private void indexDataProcessor(List<Symbol> symbols) {
        // Quotes are keyed as code-market, so the first index entry is looked up as "000001-0". A
        // symbol missing from the push keeps its previous values.
        HashMap<String, Symbol> hashMap = new HashMap<>();
        for (Symbol symbol : symbols) {
            hashMap.put(symbol.code + "-" + symbol.market, symbol);
        }

        for (Symbol symbol : indexSymbolList) {
            Symbol socketSymbol = hashMap.get(symbol.code + "-" + symbol.market);
            if (socketSymbol != null) {
                // Merges into the existing object so indexSymbolList keeps the same instances that
                // the click handlers read.
                symbol.copyPush(socketSymbol);
            }
        }
    }


    /**
     * 自选数据处理
     *
     * @param symbols
     */
    private void optionalDataProcessor(List<Symbol> symbols) {
        // Patches the adapter's current rows in place. Each field is copied only when the pushed
        // value is not NaN, so a push carrying only some fields leaves the other fields unchanged.
        HashMap<String, Symbol> hashMap = new HashMap<>();
        for (Symbol symbol : symbols) {
            hashMap.put(symbol.code + "-" + symbol.market, symbol);
        }

        for (int i = 0; i < stockRankAdapter.getItems().size(); i++) {
            StockRankEntity.SymbolBean symbolBean = stockRankAdapter.getItems().get(i);
            Symbol socketSymbol = hashMap.get(symbolBean.getCode() + "-" + symbolBean.getMarket());

            if (socketSymbol != null) {
                if (!Double.isNaN(socketSymbol.price)) {
                    symbolBean.setNow(socketSymbol.price);  //现价
                }

                if (!Double.isNaN(socketSymbol.lastSettle)) {
                    symbolBean.setLastsettle(socketSymbol.lastSettle);  //结算价
                }

                if (!Double.isNaN(socketSymbol.amount)) {
                    symbolBean.setAmount(socketSymbol.amount);  //总额
                }

                if (!Double.isNaN(socketSymbol.volume)) {
                    symbolBean.setVolume(socketSymbol.volume);  //成交量
                }

                if (!Double.isNaN(socketSymbol.tradeRate)) {
                    symbolBean.setTraderate(socketSymbol.tradeRate);  //换手率
                }

                if (!Double.isNaN(socketSymbol.volumeRate)) {
                    symbolBean.setVolumerate(socketSymbol.volumeRate);  // 量比
                }

                if (!Double.isNaN(socketSymbol.riseRate)) {
                    symbolBean.setRiserate(socketSymbol.riseRate);  //涨幅
                }

                if (!Double.isNaN(socketSymbol.high)) {
                    symbolBean.setHigh(socketSymbol.high);  //最高
                }

                if (!Double.isNaN(socketSymbol.low)) {
                    symbolBean.setLow(socketSymbol.low);    //最低
                }

                if (!Double.isNaN(socketSymbol.lastClose)) {
                    symbolBean.setLastclose(socketSymbol.lastClose);    //昨收
                }

                if (!Double.isNaN(socketSymbol.pe)) {
                    symbolBean.setPe(socketSymbol.pe);  //ttm
                }

                if (stockRankAdapter != null) {
                    // Each matching row is redrawn with payload 1, and the table view is asked for
                    // a new layout.
                    stockRankAdapter.notifyItemChanged(i, 1);
                    if (mbind.stockRankList != null) {
                        mbind.stockRankList.getTableRecyclerView().requestLayout();
                    }
                }
            }
        }


    }

    /**
     * The presenters are created before initIndex because initIndex and getAguData call
     * mPresenter; then the block and rank requests start, the rank request without a loading
     * state.
     */
    public void initData() {
        expandPresenter = new PlateRepository();
        mPresenter = new QuotationPresenter(this);
        marketPresenter = new StockRankLoader(getActivity());

        initIndex();
        getBlockRank();
        getStockRankList(currentDes, currentType, market, false);
    }

    /**
     * Starts two independent chains, concept then industry: plate rank, then plate info, then
     * quotes, then a posted initHead. The two can finish in either order, which initHead's tag and
     * index handling allows for.
     */
    private void getBlockRank() {
        // 概念
        expandPresenter.requestPlateRank(1, 5,
                0, 6, 201, new PlateRankCallback() {
                    @Override
                    public void getPlateRank(List<PlateRankEntity> item) {
                        // An empty rank or info result ends the chain, leaving any block already
                        // shown as it is.
                        if (CheckUtil.isEmpty(item)) {
                            return;
                        }

                        expandPresenter.requestPlateInfo(item, new PlateInfoCallback() {
                            @Override
                            public void onPlateInfo(List<PlateInfoEntity> item) {
                                if (CheckUtil.isEmpty(item)) {
                                    return;
                                }

                                List<SimpleStock> list = new ArrayList<>();
                                for (PlateInfoEntity plateInfoEntity : item) {
                                    list.add(new SimpleStock(plateInfoEntity.getMarket(), plateInfoEntity.getCode()));
                                }

                                mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>() {
                                    @Override
                                    public void onUpdateDataList(List<Symbol> symbolList, int updateType, String stockCode) {
                                        super.onUpdateDataList(symbolList, updateType, stockCode);
                                        // Prices are patched into the plate entities before the
                                        // header is built, so the new block shows them at once.
                                        optionalDataProcessor(symbolList, item);

                                        AppContext.getMainHandler().post(() -> {
                                            initHead(item, 0, "概念板块");
                                        });
                                    }
                                });
                            }
                        });

                    }
                });

        // 行业
        expandPresenter.requestPlateRank(1, 3,
                0, 6, 201, new PlateRankCallback() {
                    @Override
                    public void getPlateRank(List<PlateRankEntity> item) {
                        if (CheckUtil.isEmpty(item)) {
                            return;
                        }
                        expandPresenter.requestPlateInfo(item, new PlateInfoCallback() {
                            @Override
                            public void onPlateInfo(List<PlateInfoEntity> item) {
                                if (CheckUtil.isEmpty(item)) {
                                    return;
                                }
                                List<SimpleStock> list = new ArrayList<>();
                                for (PlateInfoEntity plateInfoEntity : item) {
                                    list.add(new SimpleStock(plateInfoEntity.getMarket(), plateInfoEntity.getCode()));
                                }
                                mPresenter.requestSymbolQuotation(list, new ListUpdateAdapter<Symbol>() {
                                    @Override
                                    public void onUpdateDataList(List<Symbol> symbolList, int updateType, String stockCode) {
                                        super.onUpdateDataList(symbolList, updateType, stockCode);
                                        optionalDataProcessor(symbolList, item);

                                        AppContext.getMainHandler().post(() -> {
                                            initHead(item, 1, "行业板块");
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * 板块自选实时数据处理
     *
     * @param symbols  接口返回数据
     * @param rankBeans 展示数据
     */
    private HashMap<String, Symbol> optionalDataProcessor(List<Symbol> symbols, List<PlateInfoEntity> rankBeans) {
        // Writes quote prices into the plate entities for matching code-market keys. The change
        // rate is set only when the price is set and the percent is not NaN, and it returns the
        // lookup map it built.
        HashMap<String, Symbol> hashMap = new HashMap<>();
        for (Symbol symbol : symbols) {
            hashMap.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (PlateInfoEntity plateInfoEntity : rankBeans) {
            Symbol socketSymbol = hashMap.get(plateInfoEntity.getCode() + "-" + plateInfoEntity.getMarket());
            if (socketSymbol != null) {
                if (!Double.isNaN(socketSymbol.price)) {
                    plateInfoEntity.setPrice(QuoteUtils.getPrice(socketSymbol.price, 2));
                    // The percent is scaled by 100 before QuoteUtils.getPrice is called with 2, so
                    // a value of 0.0123 is passed on as 1.23.
                    double fluctuate = QuoteUtils.getChangPercent(socketSymbol.price, socketSymbol.lastClose);
                    if (!Double.isNaN(fluctuate)) {
                        plateInfoEntity.setChangeRate(QuoteUtils.getPrice(fluctuate * 100, 2));
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * Loads the rank table with the given vary, sort dimension and market list, always with 0 and
     * 10 and true as the other arguments. isNetWorkRequest is true for user-driven reloads, which
     * show loading, and false for refreshes, which do not.
     */
    private void getStockRankList(int vary, int sortDim, List<StockRankBean.MarketBean> market, boolean isNetWorkRequest) {
        if (isNetWorkRequest) {
            mbind.statusManager.showLoading();
        }
        marketPresenter.loadStockRank(vary, 0, 10, sortDim, true, market,
                new StockRankCallback() {
                    @Override
                    public void onRankResult(StockRankEntity entity) {
                        // Success is shown first and then replaced by the empty state when the
                        // entity or its symbol list is empty, in which case the current rows are
                        // not changed.
                        mbind.statusManager.showSuccess();
                        if (CheckUtil.isEmpty(entity) || CheckUtil.isEmpty(entity.getSymbol())) {
                            mbind.statusManager.showEmpty();
                            return;
                        }
                        // Replaces the rows; later pushes patch these same objects through
                        // optionalDataProcessor.
                        stockRankAdapter.setItems(entity.getSymbol());
                    }

                    @Override
                    public void onEmpty() {
                        // A failed reload after a market or tab switch must not show the old
                        // rows; a failed timed refresh keeps them.
                        if (isNetWorkRequest) {
                            mbind.statusManager.showEmpty();
                        } else {
                            mbind.statusManager.showSuccess();
                        }

                    }
                });
    }

    public void setIndexesData(List<Symbol> symbols) {
        // Returns early when CheckUtil.isEmpty reports the list empty; then the size checks fill
        // only the views whose positions are present, so a two-item list leaves the syb views
        // unchanged.
        if (CheckUtil.isEmpty(symbols)) {
            return;
        }
        if (symbols.size() > 0) {
            DataHandleUtils.setAppointIndexData(symbols.get(0).toStockSummaryBean(), shanghai_index_name_tv, shanghai_index_tv, shanghai_percentage_tv);
        }
        if (symbols.size() > 1) {
            DataHandleUtils.setAppointIndexData(symbols.get(1).toStockSummaryBean(), shenzhen_index_name_tv, shenzhen_index_tv, shenzhen_percentage_tv);
        }
        if (symbols.size() > 2) {
            DataHandleUtils.setAppointIndexData(symbols.get(2).toStockSummaryBean(), syb_index_name_tv, syb_index_tv, syb_percentage_tv);
        }
    }

    private void updateMarketUpDown(List<UpDownNum> updatedata) {
        // Posted to the main handler because it redraws the bar. Example: entries with up 3, down
        // 5 and up 2, down 1 give setProportion(5, 0, 6), with the middle part always 0.
        AppContext.getMainHandler().post(() -> {
            if (mProportionLayout != null) {
                int upNumValue = 0;
                int downNumValue = 0;
                for (int i = 0; i < updatedata.size(); i++) {
                    int upNum = updatedata.get(i).up;
                    int downNum = updatedata.get(i).down;
                    upNumValue = upNumValue + upNum;
                    downNumValue = downNumValue + downNum;
                }
                mProportionLayout.setProportion(upNumValue, 0, downNumValue);
            }
        });
    }

    /**
     * 数据刷新定时器
     */
    void startTimerRefresh() {
        // Any pending run is removed first, so repeated calls leave at most one run scheduled. The
        // first run comes one interval later, not at once.
        AppContext.getMainHandler().removeCallbacks(this);
        if (isVisibleToUser()) {
            AppContext.getMainHandler().postDelayed(this, getRefreshInterval());
        }
    }

    void stopTimerRefresh() {
        AppContext.getMainHandler().removeCallbacks(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops the timer but does not unsubscribe pushes; showing restarts the timer and
        // subscribes again.
        super.onHiddenChanged(hidden);
        if (hidden) {
            stopTimerRefresh();
        } else {
            startTimerRefresh();
            QuotePushManager.getInstance().subscribeAll(symbolList, this);
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending run and the push subscription so neither calls back into this
        // fragment after it is destroyed.
        super.onDestroy();
        stopTimerRefresh();
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    protected long getRefreshInterval() {
        return REFRESH_INTERVAL;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_optional_market_new;
    }


    /**
     * Empty; all loading starts from initView.
     */
    @Override
    public void lazyload() {

    }

    @Override
    protected List<SimpleStock> getSubscribeStockList() {
        return null;
    }
}
