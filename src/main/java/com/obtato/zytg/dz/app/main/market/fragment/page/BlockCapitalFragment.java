/*
 * Shows one sector's stocks ranked by main-capital flow, with paging, column sorting and timed
 * refresh. getCapital is the single path to the server: its callback fills pageLists and the
 * adapter, then requestQuote fetches live quotes whose prices and change ratios are written into
 * the same pageLists items before the adapter is reset on the AppContext handler. A Runnable
 * posted on that handler refetches page 1 after INTVALTime milliseconds. onPause, hiding and
 * onDestroy remove it, while onResume, showing and scroll idle repost it once a first answer has
 * arrived. The query fields are public so child bottom sheets can change them before calling
 * resetPage and requestCapital.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtato.zytg.binding.BlockCapitalBinding;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.app.main.market.widget.CustomViewPager;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.BlockStockBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.clue.BlockCapitalRepository;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.BlockStockAdapter;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.zy.core.app.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 *
 * 板块详情 主力资金
 */
public class BlockCapitalFragment extends BaseBindingFragment<BlockCapitalBinding> {

    /**
     * Query parameters sent unchanged with every fetchFundFlowStocks call; period and marketKind
     * are only read in this class, so any other value is set from outside it.
     */
    public int period = 1;//	日期间隔类型
    public String sortField = "netTurnover";//	排序字段名称
    public int marketKind = -1; //	板块类型
    /**
     * Zero means no day has been picked yet; the date sheet stores the chosen day here and uses it
     * to preselect its calendar the next time it opens.
     */
    public long selectTime = 0;//选择的日期的时间戳
    /**
     * Query date, set to the current moment in initView and replaced by the date sheet; getCapital
     * compares it, with dashes removed, to the date the server answered for.
     */
    public String date;
    public boolean isDesc = true;//是否为降序
    /**
     * Advanced by load-more and reset to 1 by resetPage. pageSize is normally 20, but the timer
     * raises it to the number of loaded rows so that one page-1 request reloads everything: three
     * pages shown gives page 1 with size 60.
     */
    public int pageIndex = 1;//页码数
    public int pageSize = 20;//页面数据量大小
    private BlockCapitalRepository presenter;
    private QuotationPresenter quotationPresenter;
    /**
     * Rows of all loaded pages in display order; cleared on each page-1 answer with rows, and
     * updated in place with quote prices.
     */
    private List<BlockStockBean.PageList> pageLists = new ArrayList<>();
    private BlockStockAdapter capitalAdapter;
    private String sectorCode;//板块参数
    /**
     * Must be non-null before the first header click; initClick sets it to the net-turnover arrow,
     * matching the default sortField.
     */
    private View currentSortView;// 当前排序显示指示箭头的View
    /**
     * Delay in milliseconds before the next timed refresh, taken from the answer's version value;
     * a negative value keeps the timer from being posted at all.
     */
    private int INTVALTime = 10000;//请求间隔
    private Runnable runnable;//定时器
    private BaseStock stock;
    private CustomViewPager parent;
    /**
     * Becomes true after the first handled answer, so resume, show and scroll idle never start the
     * timer before data exists.
     */
    private boolean isNeedRefresh = false;
    /**
     * Never changed in this class, so every timed refresh asks for page 1.
     */
    private int refreshPageIndex = 1; //定时刷新时的页码数


    /**
     * Must be called before the view is created, or onCreateView skips registering the view with
     * the pager.
     */
    public void setParent(CustomViewPager parent) {
        this.parent = parent;
    }


    /*
     *
     * Decription : 显示的主力资金的板块是哪个
     */
    public static BlockCapitalFragment create(BaseStock stock) {
        // The stock travels in the arguments bundle under "object" so it is restored with the
        // fragment; initView reads it back from there.
        BlockCapitalFragment fragment = new BlockCapitalFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_block_stocks_capital;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (parent != null) {
            parent.setObjectForPosition(view, 0);
        }
        return view;
    }



    /**
     * Key under which this fragment's stock list is registered with QuickSwitchStockController and
     * later unregistered in onDestroy.
     */
    private int hashCode;
    @Override
    protected void initView(@NonNull BlockCapitalBinding binding) {
        hashCode = hashCode();
        presenter = new BlockCapitalRepository();
        quotationPresenter = new QuotationPresenter(this);
        stock = (BaseStock) getArguments().getSerializable("object");
        // The label starts as today's date and is replaced by the server's date once the first
        // answer arrives.
        date = DateTimeUtils.formatFullWithSecond24.format(System.currentTimeMillis());
        refreshTime(DateTimeUtils.formatSimpleFullDate.format(new Date()));
        initClick();
        initRecycler();
        initRefresh();

    }

    private void initRefresh() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Nothing listed means no refresh; returning without reposting leaves polling
                // stopped until another answer schedules it.
                if (capitalAdapter == null || capitalAdapter.getItemCount() == 0) {
                    return;
                }
                // Reload every loaded row in one quiet page-1 request: with 45 rows shown,
                // pageSize becomes 45.
                pageSize = capitalAdapter.getItemCount();
                getCapital(true, refreshPageIndex);
            }
        };
    }

    /**
     * Latest quote answer, read by optionalDataProcessor.
     */
    private List<Symbol> stockList;

    /*
     *
     * Decription : 请求最新行情
     */
    private void requestQuote(@NonNull List<BlockStockBean.PageList> pageList) {
        // Only rows whose symbol is in the local stock database with a market are quoted; the
        // market string is parsed as the integer market id.
        if (CheckUtil.isEmpty(pageList)) return;
        List<SimpleStock> simpleStocks = new ArrayList<>();
        StockDigest stockDigest;
        for (BlockStockBean.PageList item : pageList) {
            if (CheckUtil.isEmpty(item.getSymbol())) continue;
            stockDigest = StockDbManager.getStockBySymbol(item.getSymbol());
            if (stockDigest != null && stockDigest.isHasMarket()) {
                int market = Integer.parseInt(stockDigest.getMarket());
                simpleStocks.add(new SimpleStock(market, DataHandleUtils.getSymbol(item.getSymbol())));
            }
        }
        if (CheckUtil.isEmpty(simpleStocks)) return;
        quotationPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> list, int size, String msg) {
                super.onUpdateDataList(list, size, msg);
                // Quotes are merged into all of pageLists, not only this page, so rows from
                // earlier pages are updated too.
                stockList = list;
                optionalDataProcessor();
                // Adapter and quick-switch updates run on the AppContext handler, the same handler
                // the timer uses.
                AppContext.getHandler().post(() -> {
                    List<StockDetailBean> details = new ArrayList<>();
                    for (BlockStockBean.PageList pageList : pageLists)   {
                        StockDigest stockDigest = StockDbManager.getStockBySymbol(pageList.getSymbol());
                        if (stockDigest != null && stockDigest.isHasMarket()) {
                            StockDetailBean stockDetailBean = new StockDetailBean();
                            stockDetailBean.symbol =stockDigest.symbol;
                            stockDetailBean.code = stockDigest.dzCode;
                            stockDetailBean.market = Integer.valueOf(stockDigest.getMarket());
                            stockDetailBean.symbol = stockDigest.symbol;
                            details.add(stockDetailBean);
                        }
                    }
                    // Rows without a market entry are left out, so positions in this list can
                    // differ from adapter positions.
                    QuickSwitchStockController.getInstance().setNewData(details,hashCode);
                    capitalAdapter.setStocks(pageLists);
                });


            }
        });
    }

    private void optionalDataProcessor() {
        Map<String,Symbol> stockMap;
        StockDigest stockDigest;
        // Quotes are indexed by the key Stocks.getKey builds from market and bare symbol, and each
        // row is looked up with the same key.
        stockMap = TransferUtils.newCopyPush(stockList);
        for (int i = 0; i < pageLists.size(); i++) {
            BlockStockBean.PageList item = pageLists.get(i);
            if (CheckUtil.isEmpty(item.getSymbol())) continue;
            stockDigest = StockDbManager.getStockBySymbol(item.getSymbol());
            if (stockDigest != null && stockDigest.isHasMarket()) {
                int market = Integer.parseInt(stockDigest.getMarket());
                Symbol stock = stockMap.get(Stocks.getKey(market,DataHandleUtils.getSymbol(item.getSymbol())));
                // A missing quote or NaN price leaves the row's previous values; the price is
                // rounded to two decimals through QuoteUtils.getPrice's string and parsed back.
                if (stock != null && !Double.isNaN(stock.price)) {
                    item.setCurrentPrice(Double.parseDouble(QuoteUtils.getPrice(stock.price,2)));
                    double gainP = QuoteUtils.getChangPercent(stock.price, stock.lastClose);
                    if (!Double.isNaN(gainP)) {
                        // The change value is multiplied by 100 before storing, so 0.05 is stored
                        // as 5.
                        item.setChangeRatio(gainP * 100);
                    }
                }
            }
        }
    }


    private void initRecycler() {
        capitalAdapter = new BlockStockAdapter(getContext(),this);
        mbind.recyclerView.setHasFixedSize(true);
        mbind.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mbind.recyclerView.setAdapter(capitalAdapter);
        // Pull-to-refresh is off; only load-more and the timer fetch again after the first load.
        mbind.refreshLayout.setEnableRefresh(false);
        mbind.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Coming to rest reuses onHiddenChanged(false) to repost the timer, which also
                // restarts its full INTVALTime delay.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    onHiddenChanged(false);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Load-more asks for the next page in quiet mode and restores pageSize to 20 after a timed
        // refresh has enlarged it.
        mbind.refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            //用于加载更多数据
            pageIndex++;
            pageSize = 20;
            getCapital(true, pageIndex);
        });

        initSort();

        //默认使用主力净流入请求数据
        requestCapital(false);

        // A tap opens detail only for symbols found locally with a market in SZ, SH or BJ; every
        // listed symbol goes along in adapter order, so the detail screen can page between them
        // starting at the tapped position.
        capitalAdapter.setListener(position -> {
            StockDigest stockDigest = StockDbManager.getStockBySymbol((capitalAdapter.getStocks().get(position).getSymbol()));
            if (stockDigest == null || !stockDigest.isHasMarket()){
                return;
            }
            int symbolMarket = Integer.parseInt(stockDigest.getMarket());

            // Static analytics source fields are set before the detail screen is launched.
            AnalyticsTracker.sourcePage = "主力资金";
            AnalyticsTracker.sourceEntrance = "主力资金";
            if (Stocks.isSZMarket(symbolMarket)
                    || Stocks.isSHMarket(symbolMarket)
                    || Stocks.isBJMarket(symbolMarket)) {
                List<StockDetailBean> stockDetailBeans = new ArrayList<>();
                for (BlockStockBean.PageList item :capitalAdapter.getStocks()){
                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.symbol = item.getSymbol() ;
                    stockDetailBeans.add(stockDetailBean);
                }
                StockIndexActivity.startStockDetailCanLoadmore(getContext(), stockDetailBeans,position,0);

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop the timer so it cannot fire after destruction, and drop this fragment's
        // quick-switch registration.
        if(runnable != null){
            AppContext.getHandler().removeCallbacks(runnable);
        }
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
        
    }


    private void initSort() {

        mbind.nameHeader.setOnClickListener(v -> {
            sort("name", mbind.nameSortIcon);
        });
        mbind.netRatioHeader.setOnClickListener(v -> {
            sort("netRatio", mbind.netRatioSortIcon);
        });
        mbind.ratioHeader.setOnClickListener(v -> {
        });
        mbind.priceHeader.setOnClickListener(v -> {

        });
        mbind.netTurnoverHeader.setOnClickListener(v -> {
            sort("netTurnover", mbind.netTurnoverSortIcon);
        });


    }

    private void sort(String sortName, ImageView imageView) {
        // Paging is reset first so the new order loads from page 1 with 20 rows.
        resetPage();
        // The same column flips direction; another column starts descending and moves the visible
        // arrow. Clicking netRatio twice gives descending, then ascending.
        if (sortField.equals(sortName)) {
            //类型相同的情况下取反
            isDesc = !isDesc;
        } else {
            sortField = sortName;
            //每次点击类型不一样的情况下都是降序
            isDesc = true;
            //将原来当前指示的箭头隐藏
            currentSortView.setVisibility(View.GONE);
            //指示当前的
            imageView.setVisibility(View.VISIBLE);
            currentSortView = imageView;
        }
        // The arrow icon shows the direction that will be requested.
        if (isDesc) {
            imageView.setImageResource(R.drawable.block_icon_positive);
        } else {
            imageView.setImageResource(R.drawable.block_icon_negative);
        }
        requestCapital(false);
    }

    /*
     * 用于其他界面筛选之后的请求
     */
    public void requestCapital(boolean needLoading) {
        // The sector code always comes from the stock's code, and the current pageIndex is
        // fetched; callers call resetPage first when they want page 1.
        sectorCode = stock.code;
        getCapital(needLoading, pageIndex);
    }

    /**
     * Resolves the sector code through a search before fetching; the status view is used only when
     * needRefresh is false.
     */
    private void getBlockSectorCode(@NonNull String sector, boolean needRefresh) {
        presenter.searchBlockCode(needRefresh ? null : mbind.statusView, getActivity(), sector, result -> {
            sectorCode = result;
            getCapital(needRefresh, pageIndex);
        });
    }

    private void getCapital(boolean needRefresh, final int page) {
        // needRefresh true passes a null status view, so timed and load-more requests run without
        // a loading state; all filters, the sort and stock.name go with every request.
        presenter.fetchFundFlowStocks(needRefresh ? null : mbind.statusView, getActivity(), date, page, period, marketKind, isDesc, sortField, stock.name, sectorCode, pageSize, result -> {
            // On page 1, if the server answers for another day with no rows and the time is
            // between 9:00 and 9:30 Shanghai time, status 17 is shown and the callback returns
            // early, leaving the label, the adapter and the timer untouched.
            if (!result.getDateStr().equals(date.replace("-", "")) && CheckUtil.isEmpty(result.getPageList()) && page==1
            ) {
                long currentTimeMillis = System.currentTimeMillis();
                long start = getStart();
                //在这段时间里只显示暂无数据
                if (currentTimeMillis>= start && currentTimeMillis< getEnd()) {
                    mbind.statusView.showStatus(17);
                    return;
                }

            }
            // The label shows the date the server answered for, not the requested one.
            mbind.dateText.setText(getDataStr(result.getDateStr()));
            mbind.refreshLayout.finishLoadmore();
            if (CheckUtil.isEmpty(result)) {
                // Without a result, the timer falls back to 10 seconds.
                INTVALTime = 10000;
            } else {
                if (CheckUtil.isEmpty(result.getPageList())) {
                    INTVALTime = result.getVersionDate();
                    // An empty first page clears the adapter; an empty later page only shows a
                    // toast and keeps the loaded rows.
                    if (page == 1) {
                        mbind.statusView.showEmpty();
                        capitalAdapter.setStocks(result.getPageList());
                    }else
                        ToastUtil.showToast("没有更多数据了");
                } else {
                    INTVALTime = result.getVersionDate();
                    mbind.statusView.showSuccess();
                    mbind.recyclerView.setVisibility(View.VISIBLE);

                    // Page 1 replaces pageLists and the adapter, later pages append; quotes are
                    // then requested only for the new rows.
                    if (page == 1) {
                        pageLists.clear();
                    }
                    pageLists.addAll(result.getPageList());
                    if (page == 1) {
                        capitalAdapter.setStocks(result.getPageList());
                    } else {
                        capitalAdapter.addStocks(result.getPageList());
                    }
                    requestQuote(result.getPageList());
                }
            }
            isNeedRefresh = true;
            // 开启定时器. An answer that arrives after onPause or onDestroy leaves it to onResume.
            if (runnable != null && INTVALTime >= 0 && isResumed()) {
                // Removing before posting keeps a single pending run, so overlapping answers never
                // stack timers.
                AppContext.getHandler().removeCallbacks(runnable);
                AppContext.getHandler().postDelayed(runnable, INTVALTime);
            }

        });
    }

    //把数据格式改为有“-”
    public String getDataStr(String dataStr) {

        // Turns an eight-digit yyyyMMdd string into yyyy-MM-dd; a string that fails to parse gives
        // an empty label.
        String oldPattern = "yyyyMMdd";
        String newPattern = "yyyy-MM-dd";

        SimpleDateFormat oldSdf = new SimpleDateFormat(oldPattern);
        String dateStr = "";
        try {
            Date oldDate = oldSdf.parse(dataStr);
            // 使用新的格式转换
            dateStr =  new SimpleDateFormat(newPattern).format(oldDate) ;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateStr;
    }

    /**
     * Lets the date sheet and initView show a date before the next answer replaces it.
     */
    public void refreshTime(String refreshTime) {
        mbind.dateText.setText(refreshTime);
    }

    /*
     *
     * Decription : 点击事件
     */
    private void initClick() {

        // The default arrow matches the default netTurnover field and descending order.
        currentSortView = mbind.netTurnoverSortIcon;
        // Each filter opens a bottom sheet as a child fragment, so the sheet can reach this
        // fragment through getParentFragment.
        mbind.dateLayout.setOnClickListener(v -> {
            BlockDateBottomFragment fragment = new BlockDateBottomFragment();
            fragment.show(getChildFragmentManager(), "");


        });
        mbind.marketLayout.setOnClickListener(v -> {

            BlockMarketBottomFragment fragment = new BlockMarketBottomFragment();
            fragment.show(getChildFragmentManager(), "");


        });
        mbind.periodLayout.setOnClickListener(v -> {

            BlockTimeIntervalBottomFragment fragment = new BlockTimeIntervalBottomFragment();
            fragment.show(getChildFragmentManager(), "");

        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /*
     *
     * Decription : 在一次操作筛选后，列表从第一页开始
     */
    public void resetPage() {
        // Paging returns to the first page with the default size of 20.
        pageIndex = 1;
        pageSize = 20;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped while paused; onResume restarts it with a full delay.
        if (runnable != null){
            AppContext.getHandler().removeCallbacks(runnable);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only after a first answer, and only if the last answer's delay is not negative.
        if (isNeedRefresh && runnable != null && INTVALTime >= 0) {
            AppContext.getHandler().removeCallbacks(runnable);
            AppContext.getHandler().postDelayed(runnable, INTVALTime);
        }
    }



    public BlockCapitalBinding getRoot(){
        return mbind;
    }

    @Override
    public void lazyload() {

    }

    /**
     * 获取到早上交易时间9:00 的系统时间戳
     */
    public long getStart() {
        // Today at 09:00:00.000 in the exchange time zone; the formatter below is not used for the
        // result.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai")); //北京时区
        return calendar.getTime().getTime();
    }

    /**
     * 获取到早上9:30 的系统时间戳
     */
    public long getEnd() {
        // Today at 09:30:00.000 in the exchange time zone, which is the end of the no-data window
        // used in getCapital.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai")); //北京时区
        return calendar.getTime().getTime();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the timer; showing restarts it with a full delay under the same conditions
        // as onResume.
        if(hidden == true){
            if (runnable != null){
                AppContext.getHandler().removeCallbacks(runnable);
            }
        }else {
            if (isNeedRefresh && runnable != null && INTVALTime >= 0) {
                AppContext.getHandler().removeCallbacks(runnable);
                AppContext.getHandler().postDelayed(runnable, INTVALTime);
            }
        }
    }
}
