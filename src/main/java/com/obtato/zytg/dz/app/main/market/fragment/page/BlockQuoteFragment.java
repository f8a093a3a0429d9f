/*
 * Shows a paged, sortable table of a sector's constituent stocks with their fund-flow figures, and
 * refreshes it on a timer. The sector comes in through the fragment arguments. lazyload leads to
 * getCapital, which asks BlockCapitalRepository for one page. The response callback sets the
 * header date, the display flags and the next refresh delay, then hands the rows to requestQuote.
 * requestQuote attaches live quotations from QuotationPresenter and, in real-time mode, finance
 * data too, before the rows reach the adapter. Each loaded page is also pushed as StockDetailBean
 * lists to QuickSwitchStockController under this fragment's hashCode, so the detail screen can
 * swipe through the rows and ask for more pages through nextPage.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.util.Consumer;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.BlockQuoteBaseBinding;
import com.obtato.zytg.clue.BlockCapitalRepository;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.app.main.market.adapter.BlockQuoteTableAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.BlockStockBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.TimeUtils;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.obtato.zytg.view.widget.blockquote.BlockQuoteGroupLayout;
import com.obtato.zytg.view.widget.statusview.RetryListener;
import com.zy.core.app.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The quick-switch controller calls back into nextPage through the IDataProvider interface;
 * registration is keyed by hashCode in initView and undone in onDestroy.
 */
public class BlockQuoteFragment extends BaseBindingFragment<BlockQuoteBaseBinding> implements QuickSwitchStockController.IDataProvider {
    public BlockQuoteTableAdapter blockQuoteAdapter;
    public List<BlockStockBean.PageList> list = new ArrayList<>();//列表数据
    /**
     * Query date sent with every fetch. getCapital compares its first ten characters, with dashes
     * removed, to the response's yyyyMMdd date string, so that check only matches when this value
     * starts with a dash-separated date.
     */
    public String date;//时间
    /**
     * Only period 1 enables real-time mode and the change-count column; any other value switches
     * both off in getCapital.
     */
    public int period = 1;//周期
    public String sortName = "";//排序字段
    public int marketKind = -1;//沪深全部
    /**
     * Set from the date of each response through TimeUtils.date2TimeStamp.
     */
    public long selectTime = 0;//选择日期的时间戳
    /**
     * Normally 20. The refresh runnable raises it to the number of loaded rows so that one request
     * reloads all of them; load more, nextPage and resetPage put it back to 20.
     */
    public int pageSize = 20;//默认条目数
    /**
     * 1-based page of the last load. Load more and nextPage increment it, and resetPage returns it
     * to 1.
     */
    public int pageIndex = 1;
    public boolean isDesc = true;//是否降序
    /**
     * Milliseconds before the next automatic refresh. Each non-empty response sets it from
     * versionDate, and an empty response sets it to 10000. A negative value stops scheduling in
     * getCapital, onResume and onHiddenChanged.
     */
    public int INTVALTime = 10000;//刷新间隔
    private BaseStock stock;
    private BlockCapitalRepository presenter;//主表格数据
    /**
     * getCapital sends nothing while this is empty; requestCapital copies it from stock.code.
     */
    private String sectorCode;//板块code码
    private Runnable runnable;
    /**
     * Set after the first response; onResume and onHiddenChanged restart the timer only once it is
     * true.
     */
    private boolean isNeedRefresh = false;//需要刷新
    /**
     * Never changed from 1, so every timed refresh asks for page 1, with pageSize covering all
     * loaded rows.
     */
    private int refreshPageIndex = 1;//刷新的页数
    /**
     * Set only when the response is for today's date, to whether period is 1; otherwise it keeps
     * its value until resetPage clears it. When true, rows reach the adapter only after finance
     * data arrives.
     */
    private boolean isRealTime = false;//是否是实时数据页面
    private boolean isCurrentDate = false;//当天
    /**
     * Latest quotation list from requestQuote, read by optionalDataProcessor to fill the rows.
     */
    private List<Symbol> stockList;
    private QuotationPresenter quotationPresenter;
    /**
     * Identity key used to register with QuickSwitchStockController, to push data to it and to
     * open the detail screen.
     */
    private int hashCode;
    /**
     * The sector is stored under "object", and initData reads it back without a null check, so
     * instances need this argument.
     */
    public static BlockQuoteFragment create(BaseStock stock) {
        BlockQuoteFragment fragment = new BlockQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", stock);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(BlockQuoteBaseBinding blockQuoteBinding) {
        hashCode = this.hashCode();
        blockQuoteAdapter = new BlockQuoteTableAdapter(getActivity());
        presenter = new BlockCapitalRepository();
        // Must be paired with the unregister call in onDestroy, which uses the same key.
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
        quotationPresenter = new QuotationPresenter(this);
        mbind.blockQuoteLayout.getTableRecyclerView().setAdapter(blockQuoteAdapter);
        mbind.blockQuoteLayout.setOnRefreshListener(new BlockQuoteGroupLayout.RefreshLoadListener() {
            @Override
            public void onLoadMore() {
                // Resets pageSize to 20 because a timed refresh may have left it at the full
                // loaded count; after three loaded pages, page 4 of size 20 follows on correctly.
                // The true flag means the status view is not passed to the repository.
                pageIndex++;
                pageSize = 20;
                getCapital(true, pageIndex);
            }

            @Override
            public void onRefresh2() {

            }

        });
        initClick();
    }


    private void initClick() {
        //选择日期
        mbind.firstLayout.setOnClickListener(v -> {
            new BlockQuoteDateBottomFragment().show(getChildFragmentManager(), "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //沪深全部
        mbind.secondLayout.setOnClickListener(v -> {
            new BlockQuoteMarketBottomFragment().show(getChildFragmentManager(), "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //时间间隔
        mbind.thirdLayout.setOnClickListener(v -> {
            new BlockQuoteTimeIntervalBottomFragment().show(getChildFragmentManager(), "");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mbind.blockQuoteLayout.setOnTableClickListener(new BlockQuoteGroupLayout.TableClickListener() {
            @Override
            public void onTitleClick() {

            }

            @Override
            public void onSortChanged(int position, String name, int sort) {
                // An empty column name is ignored. sort 1 means descending and any other value
                // means ascending.
                if (CheckUtil.isEmpty(name)) return;
                sortName = name;
                isDesc = sort == 1;
                // Sorting restarts at page 1 as a non-refresh load, so the status view is passed
                // along.
                resetPage();
                getCapital(false, pageIndex);
            }

        });
        mbind.statusView.setOnRetryGetDataListener(new RetryListener() {
            @Override
            public void onRetry() {
                resetPage();
                requestCapital(false);
            }
        });
        blockQuoteAdapter.setOnItemClickListener((data, position) -> {
            // Only rows whose symbol is in the local stock database, with a market, in the
            // Shenzhen, Shanghai or Beijing market, open the detail screen.
            if (CheckUtil.isEmpty(data)) return;
            String symbol = data.get(position).getSymbol();
            StockDigest stock = StockDbManager.getStockBySymbol(symbol);
            if (stock == null || stock.isHasMarket() == false) return;
            int market = Integer.parseInt(stock.getMarket());
            //类型不符的不给跳转 只能是沪深北的数据
            if (!Stocks.isSZMarket(market)
                    && !Stocks.isSHMarket(market)
                    && !Stocks.isBJMarket(market)) return;
            // A symbol-only bean is built for every row, in table order, so the detail screen can
            // page through the same list and position still points at the clicked row.
            List<StockDetailBean> stockList = new ArrayList<>();
            for (BlockStockBean.PageList item : data) {
                StockDetailBean bean = new StockDetailBean();
                bean.symbol = item.getSymbol();
                stockList.add(bean);
            }
            AnalyticsTracker.sourcePage = this.stock.name;
            AnalyticsTracker.sourceEntrance = stockList.get(position).name;
            StockIndexActivity.startStockDetailCanLoadmore(getContext(), stockList, position, hashCode);

        });

    }

    public BlockQuoteBaseBinding getRoot() {
        return mbind;
    }

    @Override
    public void lazyload() {
        initData();
    }

    private void initData() {
        stock = (BaseStock) getArguments().getSerializable("object");
        // The current moment is the default query date; the header shows today until the first
        // response replaces it.
        date = DateTimeUtils.formatFullWithSecond24.format(System.currentTimeMillis());
        refreshTime(DateTimeUtils.formatSimpleFullDate.format(new Date()));
        // The runnable has to exist before the first response, because the callback schedules it
        // only when it is non-null.
        initRefresh();
        requestCapital(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops pending refreshes while paused; onResume posts a new one.
        if (runnable != null) AppContext.getHandler().removeCallbacks(runnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer only after at least one response and with a non-negative delay; the
        // preceding removeCallbacks keeps at most one run pending.
        if (isNeedRefresh && runnable != null && INTVALTime >= 0) {
            AppContext.getHandler().removeCallbacks(runnable);
            AppContext.getHandler().postDelayed(runnable, INTVALTime);
        }
    }

    /**
     * Takes the sector code straight from the argument stock and fetches the current pageIndex.
     */
    public void requestCapital(boolean isRefresh) {
        sectorCode = stock.code;
        getCapital(isRefresh, pageIndex);
    }

    private void initRefresh() {
        runnable = new Runnable() {
            @Override
            public void run() {
                // Nothing is loaded yet, so the refresh is skipped; this also keeps pageSize from
                // becoming zero.
                if (blockQuoteAdapter == null || blockQuoteAdapter.getItemCount() == 0) {
                    return;
                }
                //一次刷新已加载的全部条目
                pageSize = blockQuoteAdapter.getItemCount();
                getCapital(true, refreshPageIndex);
            }
        };
    }

    /**
     * 查询板块的Code码
     */
    private void getBlockSectorCode(String name, boolean isRefresh) {
        presenter.searchBlockCode(isRefresh ? null : mbind.statusView, getActivity(), name, new Consumer<String>() {
            @Override
            public void accept(String code) {
                sectorCode = code;
                getCapital(isRefresh, pageIndex);
            }
        });
    }

    //转化成后台的字段
    public String getSortField(String key) {
        String sortField;
        //自定义功能和排序字段的对应关系
        switch (key) {
            case "成分股":
                sortField = "name";
                break;
            case "介入度":
                sortField = "shareValueRatio";
                break;
            case "净占比":
                sortField = "netRatio";
                break;
            case "异动次数":
                sortField = "changeNum";
                break;
            case "最新异动时间":
                sortField = "lastChangeTime";
                break;
            case "主力净流入":
                sortField = "netTurnover";
                break;
            default:
                sortField = "netTurnover";
                break;
        }
        return sortField;
    }

    /**
     * The pageIndex parameter shadows the field, so a refresh can request page 1 while the field
     * keeps the last loaded page for load more.
     */
    private void getCapital(boolean isRefresh, int pageIndex) {
        if (CheckUtil.isEmpty(sectorCode)) return;
        String sortField = getSortField(sortName);
        presenter.fetchSectorFundFlowStocks(isRefresh ? null : mbind.statusView, getActivity(), date, pageIndex, period, marketKind, isDesc, sortField, stock.name, sectorCode, pageSize, new Consumer<BlockStockBean>() {
            @Override
            public void accept(BlockStockBean bean) {
                //选择当日返回的数据为null 提示
                String dateStr = date.substring(0, 10).replace("-", "");
                // An empty first page for the requested day, arriving between 09:00 and 09:30
                // Shanghai time, shows status 17 and returns early. The header, the flags and the
                // refresh timer are then left as they were, so this response schedules no further
                // refresh.
                if (bean.getDateStr().equals(dateStr) && CheckUtil.isEmpty(bean.getPageList()) && pageIndex == 1) {
                    long nowTime = System.currentTimeMillis();
                    if (nowTime >= getStart() && nowTime < getEnd()) {
                        mbind.statusView.showStatus(17);
                        return;
                    }
                }
                // getDataStr returns "" when the response date fails to parse.
                mbind.titleText.setText(getDataStr(bean.getDateStr()));
                //选择日期的时间戳
                selectTime = TimeUtils.date2TimeStamp(getDataStr(bean.getDateStr()));
                //刷新状态
                mbind.blockQuoteLayout.finishRefresh();
                mbind.blockQuoteLayout.finishLoadMore();
                //实时刷新
                String now = DateTimeUtils.formatSimpleFullDate.format(System.currentTimeMillis()).replace("-", "");
                if (now.equals(dateStr)) {
                    isRealTime = period == 1;
                }
                isCurrentDate = now.equals(dateStr);
                // Layout mode and display flags change only on page 1, so later pages reuse the
                // page-1 flags. The change column needs both the server permission and period 1.
                if (blockQuoteAdapter != null && !CheckUtil.isEmpty(bean) && pageIndex == 1) {
                    mbind.blockQuoteLayout.updateLayoutMode(isRealTime, bean.isCanSeeFund(), bean.isCanSeeChange() && period == 1);
                    blockQuoteAdapter.setDisplayFlags(isRealTime, bean.isCanSeeFund(), bean.isCanSeeChange() && period == 1, bean.isCanSeeLabel(), isCurrentDate);
                }
                // A fresh list per response, filled only from a non-empty page; requestQuote fills
                // it in place and then gives it to the adapter.
                List<BlockStockBean.PageList> viewDataList = new ArrayList<>();
                if (CheckUtil.isEmpty(bean)) {
                    INTVALTime = 10000;
                } else if (CheckUtil.isEmpty(bean.getPageList())) {
                    // versionDate is used directly as the postDelayed delay in milliseconds.
                    INTVALTime = bean.getVersionDate();
                    // An empty first page clears the table and shows the empty state; an empty
                    // later page only shows a toast while the fragment is resumed.
                    if (pageIndex == 1) {
                        mbind.statusView.showEmpty();
                        blockQuoteAdapter.setData(viewDataList);
                    } else {
                        if (isOnResume) ToastUtil.showToast("没有更多数据了");
                    }
                } else {
                    INTVALTime = bean.getVersionDate();
                    mbind.statusView.showSuccess();
                    mbind.blockQuoteLayout.setVisibility(View.VISIBLE);
                    viewDataList.addAll(bean.getPageList());
                }
                // Returns at once for an empty page list, so an empty response triggers no quote
                // or finance request.
                requestQuote(bean.getPageList(), viewDataList, pageIndex);

                isNeedRefresh = true;
                // removeCallbacks before posting leaves a single pending refresh however many
                // responses arrive.
                if (runnable == null) return;
                if (INTVALTime >= 0) {
                    AppContext.getHandler().removeCallbacks(runnable);
                    AppContext.getHandler().postDelayed(runnable, INTVALTime);
                }
            }
        });
    }

    /**
     * Used only in real-time mode. Rows reach the adapter here, and an empty or failed finance
     * response leaves the adapter unchanged.
     */
    public void getFinance(List<SimpleStock> simpleStocks, List<BlockStockBean.PageList> viewData, int pageIndex) {
        if (CheckUtil.isEmpty(simpleStocks)) return;
        quotationPresenter.requestFinanceData(simpleStocks, new ListUpdateListener<Finance>() {
            @Override
            public void onUpdateDataList(List<Finance> data, int code, String message) {
                // The fragment is detached, so the adapter is not touched.
                if (getContext() == null) return;
                if (CheckUtil.isEmpty(data)) return;
                optionFinanceData(data, viewData);
                // Page 1 replaces the table; any other page appends.
                if (pageIndex == 1) {
                    blockQuoteAdapter.setData(viewData);
                } else {
                    blockQuoteAdapter.appendData(viewData);
                }
            }

            @Override
            public void onUpdateEmptyList(String message) {
            }

            @Override
            public void onUpdateError(int code, String message) {
            }
        });
    }

    /**
     * Only rows with a symbol and a local database entry that has a market are requested. Each
     * request carries the parsed market number and the symbol normalised by
     * DataHandleUtils.getSymbol.
     */
    private void requestQuote(List<BlockStockBean.PageList> originList, List<BlockStockBean.PageList> viewData, final int pageIndex) {
        if (CheckUtil.isEmpty(originList)) return;
        List<SimpleStock> simpleStocks = new ArrayList<>();
        for (int i = 0; i < originList.size(); i++) {
            BlockStockBean.PageList pageList = originList.get(i);
            if (CheckUtil.isEmpty(pageList.getSymbol())) continue;
            StockDigest item = StockDbManager.getStockBySymbol(pageList.getSymbol());
            if (item == null || item.isHasMarket() == false) {
                continue;
            }
            int market = Integer.parseInt(item.getMarket());
            simpleStocks.add(new SimpleStock(market, DataHandleUtils.getSymbol(pageList.getSymbol())));
        }
        // No resolvable rows means no quote request and no adapter update for this page.
        if (CheckUtil.isEmpty(simpleStocks)) return;
        quotationPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> data, int code, String message) {
                super.onUpdateDataList(data, code, message);
                stockList = data;
                // Quotes are attached to the row objects in place before they are shown.
                optionalDataProcessor(viewData);
                // Adapter updates and controller pushes happen in a task posted to the AppContext
                // handler.
                AppContext.getHandler().post(() -> {
                    // Shadows the stockList field. These beans carry symbol, code and market for
                    // the quick-switch controller, and rows without a database market are left
                    // out.
                    List<StockDetailBean> stockList = new ArrayList<>();
                    for (BlockStockBean.PageList item : viewData) {
                        StockDigest stock = StockDbManager.getStockBySymbol(item.getSymbol());
                        if (stock == null || stock.isHasMarket() == false) continue;
                        StockDetailBean bean = new StockDetailBean();
                        bean.symbol = stock.symbol;
                        bean.code = stock.dzCode;
                        bean.market = Integer.parseInt(stock.getMarket());
                        bean.symbol = stock.symbol;
                        stockList.add(bean);
                    }
                    //实时刷新 设置数据的时机 需要剥离到财报数据回调之后
                    if (isRealTime) {
                        getFinance(simpleStocks, viewData, pageIndex);
                        if (pageIndex == 1) {
                            QuickSwitchStockController.getInstance().setNewData(stockList, hashCode);
                        } else {
                            QuickSwitchStockController.getInstance().setNextData(stockList, hashCode);
                        }
                    } else {
                        // Page 1 replaces both the table and the controller list; later pages
                        // append to both.
                        if (pageIndex == 1) {
                            blockQuoteAdapter.setData(viewData);
                            QuickSwitchStockController.getInstance().setNewData(stockList, hashCode);
                        } else {
                            blockQuoteAdapter.appendData(viewData);
                            QuickSwitchStockController.getInstance().setNextData(stockList, hashCode);
                        }
                    }

                });

            }
        });
    }

    /**
     * Rows are matched by Stocks.getKey of the market and the normalised symbol, so a row only
     * gets a quote if the map from TransferUtils.newCopyPush uses that same key. Unmatched rows
     * keep any symbol bean they already had.
     */
    private void optionalDataProcessor(List<BlockStockBean.PageList> viewData) {
        Map<String, Symbol> quotationsMap = TransferUtils.newCopyPush(stockList);
        for (int i = 0; i < viewData.size(); i++) {
            BlockStockBean.PageList pageList = viewData.get(i);
            if (CheckUtil.isEmpty(pageList.getSymbol())) continue;
            StockDigest item = StockDbManager.getStockBySymbol(pageList.getSymbol());
            if (item == null || item.isHasMarket() == false) continue;
            String key = Stocks.getKey(Integer.parseInt(item.getMarket()), DataHandleUtils.getSymbol(pageList.getSymbol()));
            Symbol symbol = quotationsMap.get(key);
            if (symbol == null) continue;
            pageList.setSymbolBean(symbol);
        }
    }

    /**
     * 再把财报相关数据填充到列表
     */
    private void optionFinanceData(List<Finance> financeList, List<BlockStockBean.PageList> viewData) {
        HashMap<String, Finance> financeMap = getFinanceMap(financeList);
        for (int i = 0; i < viewData.size(); i++) {
            BlockStockBean.PageList item = viewData.get(i);
            if (CheckUtil.isEmpty(item.getSymbol())) continue;
            StockDigest stock = StockDbManager.getStockBySymbol(item.getSymbol());
            if (stock == null || stock.isHasMarket() == false) continue;
            String key = Stocks.getKey(Integer.parseInt(stock.getMarket()), DataHandleUtils.getSymbol(item.getSymbol()));
            Finance finance = financeMap.get(key);
            if (finance == null) continue;
            item.setFinance(finance);
        }
    }

    /**
     * Keys are Stocks.getKey(marketId, code). Empty input gives an empty map, empty entries are
     * skipped, and a later entry with a duplicate key replaces the earlier one.
     */
    public HashMap<String, Finance> getFinanceMap(List<Finance> data) {
        HashMap<String, Finance> financeMap = new HashMap<>();
        if (CheckUtil.isEmpty(data)) return financeMap;
        for (int i = 0; i < data.size(); i++) {
            Finance finance = data.get(i);
            if (CheckUtil.isEmpty(finance)) continue;
            String key = Stocks.getKey(finance.marketId, finance.code);
            financeMap.put(key, finance);
        }
        return financeMap;
    }


    /**
     * 09:00:00.000 today in the exchange time zone (Asia/Shanghai).
     */
    public long getStart() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dfs.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return calendar.getTime().getTime();
    }

    /**
     * 09:30:00.000 today in the exchange time zone. Together with getStart this makes a
     * half-open window, [09:00, 09:30).
     */
    public long getEnd() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dfs.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return calendar.getTime().getTime();
    }

    /**
     * Turns yyyyMMdd into yyyy-MM-dd. Both formats use the default time zone, so the day is kept,
     * and a parse failure returns an empty string.
     */
    public String getDataStr(String dateStr) {
        SimpleDateFormat originFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = originFormat.parse(dateStr);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 刷新最左侧的时间戳
     */
    public void refreshTime(String dateStr) {
        mbind.titleText.setText(dateStr);
    }

    /**
     * 重置分页信息
     */
    public void resetPage() {
        pageIndex = 1;
        pageSize = 20;
        isRealTime = false;
    }

    /**
     * 重置排序字段
     */
    public void resetSort() {
        sortName = "主力净流入";
        mbind.blockQuoteLayout.sortBeans.get(3).setSortType(2);
        mbind.blockQuoteLayout.selectSortColumn(3);
    }

    /**
     * 重置滑动进度
     */
    public void resetScroll() {
        mbind.blockQuoteLayout.getTableScrollView().scrollTo(0, 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (runnable != null) {
                AppContext.getHandler().removeCallbacks(runnable);
            }
        } else {
            if (isNeedRefresh && runnable != null && INTVALTime >= 0) {
                AppContext.getHandler().removeCallbacks(runnable);
                AppContext.getHandler().postDelayed(runnable, INTVALTime);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending refresh before unregistering, so no late refresh reaches a destroyed
        // view.
        if (runnable != null) AppContext.getHandler().removeCallbacks(runnable);
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_block_quote;
    }

    @Override
    public void nextPage() {
        Log.e("加载", "下一页");
        pageIndex++;
        pageSize = 20;
        getCapital(true, pageIndex);
    }

    @Override
    public void lastPage() {

    }
}
