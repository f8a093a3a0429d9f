/*
 * Shows a sortable stock ranking table. The caller supplies the chosen market and tab through the
 * intent, and the screen refetches the ranking whenever the market, tab, sort column or refresh
 * changes, always through StockRankLoader.loadStockRank. Each first-page result is padded with
 * blank rows up to the reported total, so the table has the full ranking's length. When scrolling
 * stops on blank rows, a window around the visible range is fetched and written into place. Pushed
 * quotes update matching rows in place. The activity also serves as a data provider to
 * QuickSwitchStockController, registered under hashCode, and feeds it detail lists for the
 * current, next and previous windows. Most of this flow relies on shared fields: currentDes,
 * currentType, market, beginIndex/pageSize and startIndex/dataCount.
 */
package com.obtato.zytg.view.activity.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.StockRankBinding;
import com.obtato.zytg.callback.StockRankCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.clue.StockRankLoader;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.BottomMarketDialog;
import com.obtato.zytg.model.bean.BottomMarketBean;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.bean.StockRankBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.entity.dz.StockRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.adapter.TitleNavigatorAdapter;
import com.obtato.zytg.view.widget.stockrank.StockRankAdapter;
import com.obtato.zytg.view.widget.stockrank.StockRankGroupLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe：股票排行列表页面
 */
public class StockRankListActivity extends BaseBindingActivity<StockRankBinding> implements WebSocketContract.Push,
        QuickSwitchStockController.IDataProvider {

    /**
     * Intent extra keys: DATA_KEY carries the Serializable BottomMarketBean, DATA_POSITION the
     * selected market index and DATA_TAB_POSITION the selected tab index; initView reads all three
     * back.
     */
    private static final String DATA_KEY = "DATA_KEY";
    private static final String DATA_POSITION = "DATA_POSITION";
    private static final String DATA_TAB_POSITION = "DATA_TAB_POSITION";
    /**
     * Market pairs sent with every rank request; the list object is final and is rebuilt in place
     * by initView and changeMarket, so callbacks always see the current selection.
     */
    private final List<StockRankBean.MarketBean> market = new ArrayList<>();
    private StockRankAdapter stockRankAdapter;
    private StockRankLoader marketPresenter;
    private List<String> titleList = new ArrayList<>();
    private TitleNavigatorAdapter aMarketIndicatorAdapter;
    private BottomMarketBean marketBean;
    /**
     * Index of the selected market in the market dialog; the dialog click compares against it so
     * that re-picking the same market only closes the dialog.
     */
    public int currentIndex = 0;
    //排行版排序类型
    public int currentType = 1;
    //排序方向；0是升序，1是降序。
    public int currentDes = 1;
    //当前选择分类
    public int currentTabIndex = 0;
    //每页多少条数据
    public int pageSize = 20;
    /**
     * Start offset for full first-page loads; resetPage puts it back to 0 before each reload.
     */
    public int beginIndex = 0;
    //是否是降序
    public boolean isPriceDesc = false;
    //涨跌幅排行
    public boolean isChangeRate = true;
    /**
     * Set by handVisibleStocks when scrolling stops; the getScrollData callback compares its
     * requested page against firstVisiblePosition to drop responses that arrive after the user has
     * scrolled on.
     */
    public int firstVisiblePosition;
    public int lastVisiblePosition;
    //缓存当前需要订阅的用户可见股票
    public List<SimpleStock> visibleStockList = new ArrayList<>();
    //当前请求返回的数据
    public List<StockRankEntity.SymbolBean> currentList = new ArrayList<>();
    /**
     * Value of hashCode() captured once in initView; it is the key for registering and
     * unregistering with QuickSwitchStockController and is handed to StockIndexActivity, so both
     * sides name the same provider.
     */
    private int hashCode;
    //后台数据单页的大小
    public int dataCount = pageSize;

    private Drawable drawableId;
    //股票首行下标
    public int startIndex;
    /**
     * 切换市场的dialog
     */
    public BottomMarketDialog bottomMarketDialog;

    /**
     * Builds an explicit intent with the three extras; a null bottomMarketBean is allowed, and
     * initView then keeps the default market pairs and loads the default ranking.
     */
    public static void startStockRankList(Context context, BottomMarketBean bottomMarketBean, int currentIndex, int currentTabIndex) {
        Intent intent = new Intent(context, StockRankListActivity.class);
        intent.putExtra(DATA_KEY, bottomMarketBean);
        intent.putExtra(DATA_POSITION, currentIndex);
        intent.putExtra(DATA_TAB_POSITION, currentTabIndex);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stock_rank_list;
    }

    /**
     * Order matters here: the loader and hashCode must exist before any request, the adapter and
     * listeners before a result can arrive, and initTabLayout must run before changeTabState,
     * which calls aMarketIndicatorAdapter.notifyDataSetChanged.
     */
    @Override
    protected void initView(StockRankBinding mBinding) {
        marketPresenter = new StockRankLoader(this);
        hashCode = hashCode();
        marketBean = (BottomMarketBean) getIntent().getSerializableExtra(DATA_KEY);
        currentIndex = getIntent().getIntExtra(DATA_POSITION, 0);
        currentTabIndex = getIntent().getIntExtra(DATA_TAB_POSITION, 0);
        // market belongs to this instance and is cleared and filled here. The
        // default pair is the same one changeMarket uses for market 2000.
        market.clear();
        market.add(new StockRankBean.MarketBean(3, 2000));
        market.add(new StockRankBean.MarketBean(1, 5001));
        initTitleBar();
        initRecyclerView2();
        initTabLayout();
        // With a market bean, changeTabState first sets currentDes and currentType for the tab,
        // and changeMarket then rebuilds the market list and issues the single request using those
        // values.
        if (!CheckUtil.isEmpty(marketBean)) {
            changeTabState(currentTabIndex);
            changeMarket(currentIndex, marketBean);
        } else {
            //默认请求涨幅榜
            getStockRankList(currentDes, currentType, market, true);
        }
        // Registered last; onDestroy removes the provider under the same key.
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode, this);
    }

    /**
     * 设置标题
     */
    private void initTitleBar() {
        setTitleBar(mbind.titleBar);
        mbind.titleBar.setLeftImage(R.mipmap.icon_back_hei)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the page first; the click is then reported to Sensors
                        // auto-tracking.
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setTitle(getString(R.string.stock_rank));
    }

    /**
     * Wires the table's listeners: pull-to-refresh, row clicks, the market picker, header sorting
     * and scroll handling.
     */
    public void initRecyclerView2() {

        stockRankAdapter = new StockRankAdapter(this);

        mbind.stockRankGroupLayout.getTableRecyclerView().setAdapter(stockRankAdapter);
        mbind.stockRankGroupLayout.setOnRefreshListener(new StockRankGroupLayout.RefreshListener() {
            @Override
            public void onLoadMore() {

            }

            // Pull-to-refresh reloads from the first page without the loading overlay; the refresh
            // indicator is closed in the request callback.
            @Override
            public void onRefresh() {
                resetPage();
                getStockRankList(currentDes, currentType, market, false);
            }
        });


        // Builds the detail list from currentList, which holds only the rows last returned by the
        // server and no placeholders, and finds the clicked row by equal code and market. If
        // several match, the last one wins; with no match, the position stays 0. Example: the
        // clicked row matches currentList index 5 of 20, so detail opens on entry 5.
        stockRankAdapter.setOnStockClickListener(new StockRankAdapter.OnStockClickListener() {
            @Override
            public void onStockClick(List<StockRankEntity.SymbolBean> list, int position) {


                List<StockDetailBean> listDetailBeans = new ArrayList<>();
                // An empty currentList returns here, before listDetailBeans.get(dataPosition)
                // could run on an empty list.
                if (CheckUtil.isEmpty(currentList)) {
                    return;
                }

                // Placeholder rows added for padding have no name, so taps on rows not yet loaded
                // do nothing.
                if (CheckUtil.isEmpty(list.get(position).getName())) {
                    return;
                }
                int dataPosition = 0;
                for (int i = 0; i < currentList.size(); i++) {
                    StockRankEntity.SymbolBean symbolBean = currentList.get(i);
                    if (list.get(position).getCode().equals(symbolBean.getCode())
                            && list.get(position).getMarket() == symbolBean.getMarket()) {
                        dataPosition = i;
                    }
                    // The symbol is the code followed by the market's suffix from
                    // Stocks.getMarkSuffix.
                    String symbol = symbolBean.getCode() + Stocks.getMarkSuffix(symbolBean.getMarket());
                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.name = symbolBean.getName();
                    stockDetailBean.market = symbolBean.getMarket();
                    stockDetailBean.code = symbolBean.getCode();
                    stockDetailBean.symbol = symbol;
                    listDetailBeans.add(stockDetailBean);
                }

                // The analytics source fields are set before navigating so the detail page reports
                // where it was opened from.
                AnalyticsTracker.sourceEntrance = listDetailBeans.get(dataPosition).name;
                AnalyticsTracker.sourcePage = "股票排行";

                // Passing hashCode lets the detail page ask QuickSwitchStockController for this
                // provider's next and previous data.
                StockIndexActivity.startStockDetail(StockRankListActivity.this, listDetailBeans, dataPosition, hashCode);
            }
        });

        //点击切换市场
        mbind.marketSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created and given marketBean only on first open; the item listener
                // is set again on every open.
                if (bottomMarketDialog == null) {
                    bottomMarketDialog = new BottomMarketDialog(StockRankListActivity.this);
                    bottomMarketDialog.setMarketListData(marketBean);
                }
                bottomMarketDialog.setOnItemClickListener(new BottomMarketDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(BottomMarketBean bottomMarketBean, int position) {
                        bottomMarketDialog.dissMissDialog();
                        // Picking the already selected position only closes the dialog, with no
                        // reload.
                        if (currentIndex == position) {
                            return;
                        }
                        changeMarket(position, bottomMarketBean);
                    }
                });

                bottomMarketDialog.ShowDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        mbind.stockRankGroupLayout.setOnTableClickListener(new StockRankGroupLayout.TableListener() {
            @Override
            public void onHeaderClick() {
            }

            @Override
            public void onSortChanged(int columnIndex, int sortUp) {
                // Header sort changes turn into a new ranking request through getSortDataList.
                getSortDataList(columnIndex, sortUp);
            }
        });

        // While scrolling, the position hint is kept current; dragging shows it, and on idle
        // handVisibleStocks hides it and fills in any unloaded visible rows.
        mbind.stockRankGroupLayout.setOnScrollListener(new StockRankGroupLayout.ScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int i, int i1) {
                //这里处理具体逻辑：动态设置文本
                setTips();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //滑动开始时显示位置提示
                    mbind.scrollTipsView.setVisibility(View.VISIBLE);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动结束时加载可见区域的数据
                    handVisibleStocks();
                }
            }
        });
    }

    /**
     * 设置上下滚动栏 当前提示
     */
    public void setTips() {
        // The hint shows the last visible row's 1-based index over the adapter count. Example:
        // rows 0..9 visible of 500 gives "10/500". The guard skips an empty list and the -1
        // positions returned when nothing is laid out.
        LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) mbind.stockRankGroupLayout.getTableRecyclerView().getLayoutManager();
        int firstVisiblePosition = recyclerViewLayoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = recyclerViewLayoutManager.findLastVisibleItemPosition();
        if (!CheckUtil.isEmpty(stockRankAdapter.getItems()) &&
                firstVisiblePosition >= 0 &&
                lastVisiblePosition <= stockRankAdapter.getItems().size() - 1 &&
                lastVisiblePosition >= firstVisiblePosition) {
            //当前处于第几个/总数量
            int currentPosition = lastVisiblePosition + 1;
            mbind.scrollTipsView.setText(currentPosition + "/" + stockRankAdapter.getItemCount());
        }
    }

    /**
     * When scrolling stops, the visible range is checked for rows that are still placeholders, and
     * a fetch is started only if one of its edges is unloaded. Any exception thrown here ends the
     * method without further effect.
     */
    public void handVisibleStocks() {
        try {
            //隐藏位置提示
            mbind.scrollTipsView.setVisibility(View.GONE);
            //改变可视列表数据
            LinearLayoutManager recyclerViewLayoutManager = (LinearLayoutManager) mbind.stockRankGroupLayout.getTableRecyclerView().getLayoutManager();
            // Stored in fields rather than locals because the getScrollData callback reads
            // firstVisiblePosition later.
            firstVisiblePosition = recyclerViewLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = recyclerViewLayoutManager.findLastVisibleItemPosition();
            if (CheckUtil.isEmpty(stockRankAdapter.getItems()) ||
                    firstVisiblePosition < 0 ||
                    lastVisiblePosition > stockRankAdapter.getItems().size() - 1 ||
                    lastVisiblePosition < firstVisiblePosition) {
                return;
            }
            List<StockRankEntity.SymbolBean> list = stockRankAdapter.getItems();

            // Only the two edge rows are tested: a blank name at either edge starts a fetch, while
            // a blank row in between with named edges does not.
            if (CheckUtil.isEmpty(list.get(firstVisiblePosition).getName())
                    ||
                    CheckUtil.isEmpty(list.get(lastVisiblePosition).getName())) {
                // Passes the rows before firstVisiblePosition and those from lastVisiblePosition
                // to the end of the list to the adapter's clearRange before refilling around the
                // visible range.
                stockRankAdapter.clearRange(0, firstVisiblePosition);
                stockRankAdapter.clearRange(lastVisiblePosition, list.size());

                // Number of visible rows, both ends included. Example: first 100 and last 111 give
                // 12, and getScrollData then asks for 32 rows from offset 90.
                int scrollCount = (lastVisiblePosition - firstVisiblePosition) + 1;
                getScrollData(currentDes, currentType, market, firstVisiblePosition, scrollCount, false);
            }

        } catch (Exception e) {
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onServerTimePush(String serverData) {

    }

    /**
     * Only quote-list pushes are used; empty or null pushes are ignored before any row lookup.
     */
    @Override
    public void onQuoteListPush(List<Symbol> pushData) {
        if (CheckUtil.isEmpty(pushData)) {
            return;
        }
        //用推送的行情更新列表数据
        optionalDataProcessor(pushData);
    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSetPush) {

    }

    @Override
    public void onTickListPush(List<TickPush> list) {

    }


    /**
     * Maps the header column index to the ranking type code sent to the server. Example: column 6
     * with sortUp 1 gives type 16 with currentDes 1. Columns outside 0..12 keep the previous
     * currentType and only change direction.
     */
    private void getSortDataList(int columnIndex, int sortUp) {
        //表头列下标映射为排行排序类型
        switch (columnIndex) {
            case 0:
                currentType = 3;
                break;
            case 1:
                currentType = 1;
                break;
            case 2:
                currentType = 2;
                break;
            case 3:
                currentType = 44;
                break;
            case 4:
                currentType = 45;
                break;
            case 5:
                currentType = 26;
                break;
            case 6:
                currentType = 16;
                break;
            case 7:
                currentType = 28;
                break;
            case 8:
                currentType = 15;
                break;
            case 9:
                currentType = 25;
                break;
            case 10:
                currentType = 70;
                break;
            case 11:
                currentType = 46;
                break;
            case 12:
                currentType = 71;
                break;
            default:
                break;
        }

        // A sortUp of 1 maps to 1 (descending); any other value maps to 0 (ascending).
        currentDes = sortUp == 1 ? 1 : 0;
        resetPage();
        getStockRankList(currentDes, currentType, market, true);
    }


    /**
     * An empty bean is ignored. Otherwise currentIndex is updated and the market list is rebuilt:
     * market 2000 gives the pairs (3,2000) and (1,5001), the name "沪深主板" gives (1,1) and (1,1001),
     * and anything else gives one pair of idType and market. The label is then updated and the
     * first page reloaded with the loading overlay.
     */
    public void changeMarket(int position, BottomMarketBean bottomMarketBean) {
        if (CheckUtil.isEmpty(bottomMarketBean)) {
            return;
        }
        this.currentIndex = position;
        market.clear();
        if (bottomMarketBean.getMarket() == 2000) {
            market.add(new StockRankBean.MarketBean(3, 2000));
            market.add(new StockRankBean.MarketBean(1, 5001));
        } else if ("沪深主板".equals(bottomMarketBean.getMarketName())) {
            market.add(new StockRankBean.MarketBean(1, 1));//沪深主板
            market.add(new StockRankBean.MarketBean(1, 1001));//沪深主板
        } else {
            market.add(new StockRankBean.MarketBean(bottomMarketBean.getIdType(), bottomMarketBean.getMarket()));
        }
        mbind.marketNameView.setText(bottomMarketBean.getMarketName());
        resetPage();
        getStockRankList(currentDes, currentType, market, true);
    }

    /**
     * Goes back to the first page of 20 rows; every full reload calls this first.
     */
    public void resetPage() {
        beginIndex = 0;
        pageSize = 20;
    }


    /**
     * 初始化TabLayout
     */
    private void initTabLayout() {
        // The four tab titles; their indices 0..3 are the positions that changeTabState
        // interprets.
        titleList.clear();
        titleList.add("涨幅榜");
        titleList.add("跌幅榜");
        titleList.add("五分钟涨幅榜");
        titleList.add("五分钟跌幅榜");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        aMarketIndicatorAdapter = new TitleNavigatorAdapter(titleList);
        aMarketIndicatorAdapter.setTitleClickListener(new TitleNavigatorAdapter.TitleClickListener() {
            @Override
            public void onTitleSelected(int position) {
                // Re-tapping the selected tab does nothing; a new tab sets its sort state and then
                // reloads from the first page.
                if (currentTabIndex == position) {
                    return;
                }
                currentTabIndex = position;
                changeTabState(position);
                resetPage();
                getStockRankList(currentDes, currentType, market, true);
            }
        });
        commonNavigator.setAdapter(aMarketIndicatorAdapter);
        mbind.magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Tabs 0 and 2 sort descending with header sort type 2; tabs 1 and 3 sort ascending with type
     * 1. Tabs 0 and 1 use header column 1 and type code 1, and tabs 2 and 3 use column 7 and type
     * 28, the same codes getSortDataList gives those columns. Example: tab 3 gives currentDes 0,
     * column 7 set to 1 and currentType 28.
     */
    public void changeTabState(int position) {
        currentTabIndex = position;
        //涨幅榜和五分钟涨幅榜默认是降序，跌幅榜默认是升序
        if (position == 0 || position == 2) {
            currentDes = 1;
            // sortBeans may still be empty before the header is built; in that case the icon
            // refresh still runs but no bean is changed.
            if (!CheckUtil.isEmpty(mbind.stockRankGroupLayout.sortBeans)) {
                mbind.stockRankGroupLayout.sortBeans.get(position == 0 ? 1 : 7).setSortType(2);
            }
            mbind.stockRankGroupLayout.updateSortIcons(position == 0 ? 1 : 7);
            isChangeRate = true;
        } else {
            currentDes = 0;
            if (!CheckUtil.isEmpty(mbind.stockRankGroupLayout.sortBeans)) {
                mbind.stockRankGroupLayout.sortBeans.get(position == 1 ? 1 : 7).setSortType(1);
            }
            mbind.stockRankGroupLayout.updateSortIcons(position == 1 ? 1 : 7);
            isChangeRate = false;
        }
        //涨幅榜、跌幅榜按类型1排序，五分钟榜单按类型28排序
        if (position == 0 || position == 1) {
            currentType = 1;
        } else {
            currentType = 28;
        }
        pageSize = 20;
        // Moves the indicator to the tab and redraws the titles; aMarketIndicatorAdapter must
        // already exist.
        mbind.magicIndicator.onPageSelected(position);
        aMarketIndicatorAdapter.notifyDataSetChanged();
    }

    /**
     * 获取股票排行
     */
    private void getStockRankList(int des, int type, List<StockRankBean.MarketBean> dataMarket, boolean showLoading) {
        // Loads pageSize rows from beginIndex and replaces the whole table with the result.
        if (showLoading) {
            mbind.loadingLayout.showLoading();
        }
        marketPresenter.loadStockRank(des, beginIndex, pageSize, type, true, dataMarket, new StockRankCallback() {
            @Override
            public void onRankResult(StockRankEntity stockRankEntity) {
                mbind.loadingLayout.showSuccess();

                //刷新完成重置刷新状态
                mbind.stockRankGroupLayout.finishRefresh();
                mbind.stockRankGroupLayout.finishLoadMore();

                // A null entity or empty symbol list ends the call: with pageSize at 20 the empty
                // view is shown, and with any other size a "no more data" toast is shown instead.
                if (CheckUtil.isEmpty(stockRankEntity) || CheckUtil.isEmpty(stockRankEntity.getSymbol())) {
                    if (pageSize == 20) {
                        mbind.loadingLayout.showEmpty();
                    } else {
                        ToastUtil.showToast("没有更多数据了");
                    }
                    return;
                }

                if (!CheckUtil.isEmpty(stockRankEntity.getSymbol())) {
                    //定义一个数量为stockRankEntity.getTotalcount()的集合
                    List<StockRankEntity.SymbolBean> symbolBeanList = new ArrayList<>(stockRankEntity.getSymbol());
                    for (int i = stockRankEntity.getSymbol().size(); i < stockRankEntity.getTotalcount(); i++) {
                        symbolBeanList.add(new StockRankEntity.SymbolBean());
                    }
                    // currentList keeps only the real rows, which the click handler uses for
                    // detail navigation.
                    currentList = stockRankEntity.getSymbol();
                    stockRankAdapter.setItems(symbolBeanList);
                }

                //滚动到开始(列表往上滑动)
                mbind.stockRankGroupLayout.getTableRecyclerView().scrollToPosition(0);

                //设置切换的股票数据
                QuickSwitchStockController.getInstance().setNewData(getStockDetailBeanList(stockRankEntity.getSymbol()), hashCode);
            }

            @Override
            public void onEmpty() {
                mbind.loadingLayout.showSuccess();
                //刷新完成重置刷新状态
                mbind.stockRankGroupLayout.finishRefresh();
                mbind.stockRankGroupLayout.finishLoadMore();
            }

        });
    }

    /**
     * The fetched window starts 10 rows above the requested position, clamped at 0, and spans the
     * visible count plus 20. Example: page 5 with 12 visible rows gives start 0 and count 32.
     * startIndex and dataCount are stored for nextPage and lastPage.
     */
    private void getScrollData(int des, int type, List<StockRankBean.MarketBean> dataMarket, int page, int scrollCount, boolean showLoading) {
        if (showLoading) {
            mbind.loadingLayout.showLoading();
        }
        startIndex = Math.max(page - 10, 0);
        dataCount = scrollCount + 20;
        marketPresenter.loadStockRank(des, startIndex, dataCount, type, true, dataMarket, new StockRankCallback() {
            @Override
            public void onRankResult(StockRankEntity stockRankEntity) {
                mbind.loadingLayout.showSuccess();
                //刷新完成重置刷新状态
                mbind.stockRankGroupLayout.finishRefresh();
                mbind.stockRankGroupLayout.finishLoadMore();

                // If the user has scrolled since the request, firstVisiblePosition no longer
                // equals page and the result is dropped; the loading and refresh states above are
                // still cleared.
                if (page != firstVisiblePosition) {
                    return;
                }


                if (!CheckUtil.isEmpty(stockRankEntity) && !CheckUtil.isEmpty(stockRankEntity.getSymbol())) {
                    List<StockRankEntity.SymbolBean> oldList = stockRankAdapter.getItems();
                    for (int i = 0; i < stockRankEntity.getSymbol().size(); i++) {
                        StockRankEntity.SymbolBean symbolBean = stockRankEntity.getSymbol().get(i);
                        // Each returned row is written at its absolute index startIndex + i; rows
                        // past the padded list's end are skipped. currentList then holds only this
                        // window.
                        if (startIndex + i < oldList.size()) {
                            oldList.set(startIndex + i, symbolBean);
                        }
                        currentList = stockRankEntity.getSymbol();
                        stockRankAdapter.setItems(oldList);
                    }
                    //设置切换的股票数据
                    QuickSwitchStockController.getInstance().setNewData(getStockDetailBeanList(stockRankEntity.getSymbol()), hashCode);
                }
            }

            @Override
            public void onEmpty() {
                mbind.loadingLayout.showSuccess();
                //刷新完成重置刷新状态
                mbind.stockRankGroupLayout.finishRefresh();
                mbind.stockRankGroupLayout.finishLoadMore();
            }

        });
    }


    //订阅可见列表数据
    public void subScribleVisibleStocks() {
        // Replaces every existing subscription with visibleStockList, and does so only when that
        // list is non-empty and the stored positions pass the range check.
        if (!CheckUtil.isEmpty(stockRankAdapter) && !CheckUtil.isEmpty(visibleStockList)
                && firstVisiblePosition >= 0
                && lastVisiblePosition <= stockRankAdapter.getItems().size()
        ) {
            QuotePushManager.getInstance().unsubscribeAll(this);
            QuotePushManager.getInstance().subscribeAll(visibleStockList, this);

        }
    }


    /**
     * Converts rows into quick-switch entries, keeping only rows whose market Stocks reports as
     * SZ, SH or BJ; the click handler, by contrast, converts every row.
     */
    private List<StockDetailBean> getStockDetailBeanList(List<StockRankEntity.SymbolBean> listSymbol) {
        //构造切换股票的数据
        List<StockDetailBean> listDetailBeans = new ArrayList<>();


        for (StockRankEntity.SymbolBean symbolBean : listSymbol) {
            if (!Stocks.isSZMarket(symbolBean.getMarket()) && !Stocks.isSHMarket(symbolBean.getMarket()) && !Stocks.isBJMarket(symbolBean.getMarket())) {
                continue;
            }
            String symbol = symbolBean.getCode()
                    + Stocks.getMarkSuffix(symbolBean.getMarket());
            StockDetailBean stockDetailBean = new StockDetailBean();
            stockDetailBean.name = symbolBean.getName();
            stockDetailBean.market = symbolBean.getMarket();
            stockDetailBean.code = symbolBean.getCode();
            stockDetailBean.symbol = symbol;
            listDetailBeans.add(stockDetailBean);
        }
        return listDetailBeans;
    }


    /**
     * 对修改数据进行批量处理
     *
     * @param pushData
     */
    private void optionalDataProcessor(List<Symbol> pushData) {

        //按 code-market 建立索引
        Map<String, Symbol> map = new HashMap<>();
        // Keys combine code and market, so the same code on two markets stays distinct; a later
        // push for the same key replaces an earlier one in the map.
        for (Symbol pushItem : pushData) {
            map.put(pushItem.code + "-" + pushItem.market, pushItem);
        }
        //开始处理
        for (int i = 0; i < stockRankAdapter.getItems().size(); i++) {
            StockRankEntity.SymbolBean symbolBean = stockRankAdapter.getItems().get(i);
            Symbol pushItem = map.get(symbolBean.getCode() + "-" + symbolBean.getMarket());
            if (pushItem != null) {

                // NaN marks a field the push did not carry; only non-NaN values overwrite the row,
                // so partial pushes keep the other values.
                if (!Double.isNaN(pushItem.price)) {
                    symbolBean.setNow(pushItem.price);
                }

                if (!Double.isNaN(pushItem.lastSettle)) {
                    symbolBean.setLastsettle(pushItem.lastSettle);
                }
                if (!Double.isNaN(pushItem.amount)) {
                    symbolBean.setAmount(pushItem.amount);
                }
                if (!Double.isNaN(pushItem.volume)) {
                    symbolBean.setVolume(pushItem.volume);
                }
                if (!Double.isNaN(pushItem.tradeRate)) {
                    symbolBean.setTraderate(pushItem.tradeRate);
                }
                if (!Double.isNaN(pushItem.volumeRate)) {
                    symbolBean.setVolumerate(pushItem.volumeRate);
                }
                if (!Double.isNaN(pushItem.riseRate)) {
                    symbolBean.setRiserate(pushItem.riseRate);
                }
                if (!Double.isNaN(pushItem.high)) {
                    symbolBean.setHigh(pushItem.high);
                }
                if (!Double.isNaN(pushItem.low)) {
                    symbolBean.setLow(pushItem.low);
                }
                if (!Double.isNaN(pushItem.lastClose)) {
                    symbolBean.setLastclose(pushItem.lastClose);
                }
                if (!Double.isNaN(pushItem.pe)) {
                    symbolBean.setPe(pushItem.pe);
                }
                if (stockRankAdapter != null) {
                    // Each matched row is redrawn with payload 1 through notifyItemChanged,
                    // followed by a layout request on the table.
                    stockRankAdapter.notifyItemChanged(i, 1);
                    if (mbind.stockRankGroupLayout != null) {
                        mbind.stockRankGroupLayout.getTableRecyclerView().requestLayout();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the key used at registration so the controller drops this provider.
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    @Override
    public void nextPage() {
        // The next window starts right after the last recorded one. Example: startIndex 90 and
        // dataCount 32 request 20 rows from 122; the overload then records 122 and 20, so the
        // following call starts at 142.
        int nextPageIndex = startIndex + dataCount;
        getStockRankList(currentDes, currentType, market, nextPageIndex, pageSize, true);
    }

    @Override
    public void lastPage() {
        // At offset 0 there is nothing earlier to load; otherwise the window moves back by
        // pageSize, clamped at 0. Example: startIndex 10 requests 20 rows from 0.
        if (startIndex <= 0) {
            return;
        }
        int lastPageIndex = startIndex - pageSize;
        if (lastPageIndex < 0) {
            lastPageIndex = 0;
        }
        getStockRankList(currentDes, currentType, market, lastPageIndex, pageSize, false);
    }

    /**
     * @param dataMarket
     * @param dataPageIndex
     * @param dataCount     后台数据 单页大小
     * @param showToast
     */
    private void getStockRankList(int des, int type, List<StockRankBean.MarketBean> dataMarket, int dataPageIndex, int dataCount, boolean showToast) {
        // The window is recorded before the request is sent, so consecutive nextPage and lastPage
        // calls chain from it even when the response is empty. showToast also picks the direction:
        // true feeds setNextData and shows the no-more toast, false feeds setLastData silently.
        this.startIndex = dataPageIndex;
        this.dataCount = dataCount;
        marketPresenter.loadStockRank(des, dataPageIndex, dataCount, type, true, dataMarket, new StockRankCallback() {
            @Override
            public void onRankResult(StockRankEntity stockRankEntity) {
                if (CheckUtil.isEmpty(stockRankEntity.getSymbol())) {
                    if (showToast) {
                        ToastUtil.showToast("没有更多数据了");
                    }
                    return;
                }
                //设置切换的股票数据
                if (showToast) {
                    QuickSwitchStockController.getInstance().setNextData(getStockDetailBeanList(stockRankEntity.getSymbol()), hashCode);
                } else {
                    QuickSwitchStockController.getInstance().setLastData(getStockDetailBeanList(stockRankEntity.getSymbol()), hashCode);
                }
            }

            @Override
            public void onEmpty() {
                mbind.loadingLayout.showSuccess();
                //刷新完成重置刷新状态
                mbind.stockRankGroupLayout.finishRefresh();
                mbind.stockRankGroupLayout.finishLoadMore();
            }

        });
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        // Screen name property attached to this page's analytics events.
        properties.put("$screen_name", "股票排行");
        return properties;
    }
}
