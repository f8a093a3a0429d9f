/*
 * Shows a ranked, paginated table of plates for the block id passed in by start(), with live
 * quotes for each row. initView reads the intent extras, creates the repository and quotation
 * presenter, and requests the first 20 rows. Each request runs a chain of three steps: fetch the
 * ranking, fetch the plate info for those entries, then fetch quotes and merge them in before
 * handing the list to the adapter. Pull-to-refresh, load-more, header sorting and nextPage all
 * repeat that chain, and pushed quotes update adapter rows in place. While alive, the screen is
 * registered with QuickSwitchStockController under its hashCode and feeds it every loaded list.
 */
package com.obtato.zytg.view.activity.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.PlateRankBaseBinding;
import com.obtato.zytg.callback.PlateInfoCallback;
import com.obtato.zytg.callback.PlateRankCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.g.presenter.PlateRepository;
import com.obtato.zytg.model.bean.StockDetailBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.entity.dz.PlateInfoEntity;
import com.obtato.zytg.model.entity.dz.PlateRankEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.market.QuickSwitchStockController;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.adapter.PlateRankAdapter;
import com.obtato.zytg.view.widget.platerank.PlateRankGroupLayout;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 板块
 */
@SensorsDataIgnoreTrackAppViewScreen
public class PlateRankActivity extends BaseBindingActivity<PlateRankBaseBinding> implements WebSocketContract.Push,QuickSwitchStockController.IDataProvider {
    private PlateRankAdapter mTradeAdapter;
    private PlateRepository expandPresenter;
    private QuotationPresenter mPresenter;
    private static final String PLATE_ID_KEY = "PLATE_ID_KEY";
    private static final String TYPE_KEY = "TYPE_KEY";
    private static final String DESC_KEY = "DESC_KEY";
    private static final String PLATE_NAME_KEY = "PLATE_NAME_KEY";
    private static final String SENSOR_TITLE = "SENSOR_TITLE";
    /**
     * Block id from the intent; 5 and 3 also choose the "概念" and "行業" headers in initRecyclerView.
     */
    private int blockId;
    private int desc, type;
    /**
     * Total number of rows to request, always from offset 0, so each load-more fetches the whole
     * list again with 20 more rows instead of only the next page.
     */
    private int pageCount = 20;
    /**
     * Set to true for a refresh and false for load-more or nextPage.
     */
    private boolean isRefresh = true;
    private String title;//说明 行业 还是 概念 或者 其他小板块
    /**
     * Key under which this screen registers with QuickSwitchStockController and stores its lists;
     * the same key goes to the stock detail screen.
     */
    private int hashCode;
    /**
     * Server sort type for the current request; 201 is also what getSortDataList picks for column
     * 0, matching updateSortState(0).
     */
    public int currentType = 201;
    /**
     * Sort direction sent to the server: 1 when the header reports sort == 1, otherwise 0.
     */
    public int currentDes = 1;
    public List<SimpleStock> visibleStockList = new ArrayList<>();
    public int firstVisiblePosition, lastVisiblePosition;
    //用于神策埋点 传
    private String sensorTitle;

    /**
     * Packs the plate id, ranking type, direction, title and analytics title into extras; initData
     * and initRecyclerView read them back under the same keys.
     */
    public static void start(Activity activity, int type, int blockId, int desc, String title,String sensorTitle) {
        Bundle bundle = new Bundle();
        bundle.putInt(PLATE_ID_KEY, blockId);
        bundle.putInt(TYPE_KEY, type);
        bundle.putInt(DESC_KEY, desc);
        bundle.putString(PLATE_NAME_KEY, title);
        bundle.putString(SENSOR_TITLE, sensorTitle);
        Intent intent = new Intent(activity, PlateRankActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView(PlateRankBaseBinding bind) {
        // initData runs first because initTitleBar needs title and initRecyclerView needs blockId
        // from the intent.
        initData();
        initTitleBar();
        initRecyclerView();
    }

    public void initData() {
        hashCode = this.hashCode();
        blockId = getIntent().getIntExtra(PLATE_ID_KEY, 0);
        desc = getIntent().getIntExtra(DESC_KEY, 0);
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        title = getIntent().getStringExtra(PLATE_NAME_KEY);
        expandPresenter = new PlateRepository();
        mPresenter = new QuotationPresenter(this);
        // The first load uses the defaults (direction 1, 20 rows, type 201) and can finish before
        // the adapter exists; the adapter is only touched inside a main-handler post, which runs
        // after initView has returned.
        getMoreBlock(currentDes, pageCount, currentType);
        // 用hashCode做为key 管理当期util使用
        QuickSwitchStockController.getInstance().registerDataProvider(hashCode,this);
    }

    private void initTitleBar() {
        setTitleBar(mbind.titleBar);
        mbind.titleBar.setLeftIcon(R.mipmap.icon_back_hei)
                .setLeftClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PlateRankActivity.this.finish();
                            }
                        })
                .setTitleText(title);
    }

    private void initRecyclerView() {
        mTradeAdapter = new PlateRankAdapter(this);
        sensorTitle = getIntent().getStringExtra(SENSOR_TITLE);
        setTitle(sensorTitle);
        // Any block id other than 5 or 3 keeps the layout's default header and leaves
        // AnalyticsTracker.sourcePage unchanged.
        if (blockId == 5) {
            mbind.plateRankGroupLayout.setTvHeaderTitle("概念");
            AnalyticsTracker.sourcePage = "概念板块";
        } else if (blockId == 3) {
            mbind.plateRankGroupLayout.setTvHeaderTitle("行业");
            AnalyticsTracker.sourcePage = "行业板块";
        }
        mbind.plateRankGroupLayout.getTableRecyclerView().setAdapter(mTradeAdapter);
        mbind.plateRankGroupLayout.updateSortState(0);
        mbind.plateRankGroupLayout.setOnRefreshListener(new PlateRankGroupLayout.RefreshListener() {
            @Override
            public void onRefresh3() {
                // A refresh turns load-more back on, because an earlier short page may have turned
                // it off.
                mbind.plateRankGroupLayout.setEnableLoadmore(true);
                isRefresh = true;
                // A refresh asks for 20 rows but leaves pageCount as it is, so the next load-more
                // adds 20 to the old total. For example, 60 becomes 80, not 40.
                getMoreBlock(currentDes, 20, currentType);
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // For example, after two load-mores pageCount is 60, and rows 0 to 59 are
                // requested in one call.
                pageCount += 20;
                getMoreBlock(currentDes, pageCount, currentType);
            }
        });
        mTradeAdapter.setPlateClickListener(new PlateRankAdapter.OnPlateClickListener() {
            @Override
            public void onPlateClick(PlateInfoEntity entity) { //成分股行情
                // The symbol is the code plus the suffix for its market, as getPlateDetailBeanList
                // builds it.
                String marketSuffix = Stocks.getMarkSuffix(entity.getMarket());
                AnalyticsTracker.sourcePage=sensorTitle;
                AnalyticsTracker.sourceEntrance=sensorTitle;
                StockDetailBean stockDetailBean = new StockDetailBean();
                stockDetailBean.code = entity.getCode();
                stockDetailBean.name = entity.getStrName();
                stockDetailBean.market = entity.getMarket();
                stockDetailBean.symbol = entity.getCode() + marketSuffix;
                StockIndexActivity.startStockDetail(PlateRankActivity.this, stockDetailBean);
                // sourceEntrance is set to the analytics title before the launch and to the row's
                // name only after it.
                AnalyticsTracker.sourceEntrance=entity.getStrName();
            }

            @Override
            public void onPlateRowClick(List<PlateInfoEntity> listdata, PlateInfoEntity entity, int position) {
                List<StockDetailBean> list = new ArrayList<>();
                for (PlateInfoEntity entity1 : listdata) {
                    StockDetailBean stockDetailBean = new StockDetailBean();
                    stockDetailBean.market = entity1.getBlockMarket();
                    stockDetailBean.symbol = entity1.getBlockCode();
                    stockDetailBean.code = entity1.getBlockCode();
                    stockDetailBean.name = entity1.getBlockName();
                    list.add(stockDetailBean);
                }
                StockIndexActivity.startStockDetail(PlateRankActivity.this, list, position,hashCode);
                AnalyticsTracker.sourceEntrance=listdata.get(position).getBlockName();
            }
        });

        mbind.plateRankGroupLayout.setOnTableClickListener(new PlateRankGroupLayout.TableClickListener() {
            @Override
            public void onSortChanged(int curSortType, int sort) {
                // The sort column and direction are turned into server parameters, and the data is
                // fetched again instead of being sorted on the device.
                getSortDataList(curSortType, sort);
            }

            @Override
            public void onHeaderTitleClick() {

            }
        });

        mbind.plateRankGroupLayout.setOnScrollListener(new PlateRankGroupLayout.ScrollListener() {
            @Override
            public void onScrolled3(RecyclerView recyclerView, int dx, int dy) {
                if (!CheckUtil.isEmpty(visibleStockList))
                    return;
                handVisibleStocks();
            }

            @Override
            public void onScrollState(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        handVisibleStocks();
                        break;
                }
            }
        });
        SensorsDataAPI.sharedInstance().trackViewScreen(PlateRankActivity.this);//神策事件
    }

    /**
     * The pageCount parameter hides the field, so the short-page check below compares against what
     * this call asked for. A refresh sends 20, and a load-more sends the grown total.
     */
    private void getMoreBlock(int des, int pageCount, int type) {
        expandPresenter.requestPlateRank(des, blockId, 0, pageCount, type, new PlateRankCallback() {
            @Override
            public void getPlateRank(List<PlateRankEntity> entities) {
                // An empty ranking stops both spinners and leaves the current rows and load-more
                // state as they are.
                if (CheckUtil.isEmpty(entities)) {
                    mbind.plateRankGroupLayout.finishLoadMore();
                    mbind.plateRankGroupLayout.finishRefresh();
                    return;
                }
                expandPresenter.requestPlateInfo(entities, new PlateInfoCallback() {
                    @Override
                    public void onPlateInfo(List<PlateInfoEntity> list) {
                        // Both spinners stop as soon as plate info arrives, before quotes come
                        // back; an empty list then returns, leaving the table as it was.
                        mbind.plateRankGroupLayout.finishLoadMore();
                        mbind.plateRankGroupLayout.finishRefresh();
                        if (CheckUtil.isEmpty(list)) return;
                        // QuickSwitchStockController is given the Shanghai, Shenzhen and Beijing
                        // rows here, before quotes are merged.
                        QuickSwitchStockController.getInstance().setNewData(getPlateDetailBeanList(list),hashCode);
                        List<SimpleStock> simpleStocks = new ArrayList<>();
                        for (PlateInfoEntity plateInfo : list) {
                            simpleStocks.add(new SimpleStock(plateInfo.getMarket(), plateInfo.getCode()));
                        }
                        mPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
                            @Override
                            public void onUpdateDataList(List<Symbol> symbols, int mode, String received) {
                                super.onUpdateDataList(symbols, mode, received);
                                // Writes price and change rate straight into the entities in list,
                                // so the adapter shows quoted values.
                                optionalDataProcessor(symbols, list);
                                // The adapter and layout are updated only through the main
                                // handler, whichever thread delivers the quote callback.
                                AppContext.getMainHandler().post(() -> {
                                    // Fewer rows than requested means the end was reached. For
                                    // example, asking for 60 and getting 47 hides load-more until
                                    // a refresh or a sort turns it back on.
                                    if (pageCount != list.size()) {
                                        //底部加载更多消失
                                        mbind.plateRankGroupLayout.setEnableLoadmore(false);
                                    }
                                    handVisibleStocks();
                                    mTradeAdapter.setData(list);
                                });
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Keeps only Shenzhen, Shanghai and Beijing rows, each with a code-plus-suffix symbol; rows
     * from other markets are left out of the list handed to QuickSwitchStockController.
     */
    private List<StockDetailBean> getPlateDetailBeanList(List<PlateInfoEntity> list) {
        List<StockDetailBean> getPlateList = new ArrayList<>();
        for (PlateInfoEntity entity : list) {
            if (Stocks.isSZMarket(entity.getMarket()) || Stocks.isSHMarket(entity.getMarket()) || Stocks.isBJMarket(entity.getMarket())) {
                String symbol = entity.getCode() + Stocks.getMarkSuffix(entity.getMarket());
                StockDetailBean stockIndex = new StockDetailBean();
                stockIndex.name = entity.getStrName();
                stockIndex.market = entity.getMarket();
                stockIndex.code = entity.getCode();
                stockIndex.symbol = symbol;
                getPlateList.add(stockIndex);
            }
        }
        return getPlateList;
    }

    /***
     * 行情数据处理
     */
    private HashMap<String, Symbol> optionalDataProcessor(List<Symbol> symbols, List<PlateInfoEntity> list) {
        HashMap<String, Symbol> map = new HashMap<>();
        for (Symbol symbol : symbols) {
            map.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (PlateInfoEntity stock : list) {
            Symbol symbol1 = map.get(stock.getCode() + "-" + stock.getMarket());
            if (symbol1 == null) continue;
            if (!Double.isNaN(symbol1.price)) {
                stock.setPrice(QuoteUtils.getPrice(symbol1.price, 2));
                double changePercent = QuoteUtils.getChangPercent(symbol1.price, symbol1.lastClose) * 100;
                if (!Double.isNaN(changePercent)) {
                    stock.setChangeRate(QuoteUtils.getPrice(changePercent, 2));
                }
            }
        }
        return map;
    }

    /**
     * 服务器排序返回数据
     */
    private void getSortDataList(int curSortType, int sort) {
        mbind.plateRankGroupLayout.setEnableLoadmore(true);
        pageCount = 20;
        // 根据排序列选择服务器排序类型
        switch (curSortType) {
            case 0:
                currentType = 201;
                break;
            case 1:
                currentType = 216;
                break;
            case 3:
                currentType = 205;
                break;
            case 4:
                currentType = 221;
                break;
            case 5:
                currentType = 222;
                break;
        }
        currentDes = sort == 1 ? 1 : 0;
        getMoreBlock(currentDes, 20, currentType);
        mbind.plateRankGroupLayout.getTableRecyclerView().scrollToPosition(0);
    }

    public void handVisibleStocks(){
    }

    /***
     * 取消订阅之前的数据，并重新订阅当前可视化数据
     */
    public void subScribleVisibleStocks(){
        if(CheckUtil.isEmpty(mTradeAdapter) || CheckUtil.isEmpty(visibleStockList)) return;

        if (firstVisiblePosition >= 0 && lastVisiblePosition <= mTradeAdapter.getData().size()) {
            QuotePushManager.getInstance().unsubscribeAll(this);
            QuotePushManager.getInstance().subscribeAll(visibleStockList, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!CheckUtil.isEmpty(visibleStockList)) {
            handVisibleStocks();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消订阅
        QuickSwitchStockController.getInstance().unRegisterDataProvider(hashCode);
    }

    /**
     * 批量行情推送
     */
    @Override
    public void onQuoteListPush(List<Symbol> item) {
        if (CheckUtil.isEmpty(item)) return;
        pushDataList(item);
    }

    /***
     * 加载下一页
     */
    @Override
    public void nextPage() {
        isRefresh = false;
        //获取更多数据
        pageCount += 20;
       getMoreBlock(currentDes, pageCount, currentType);
    }

    /***
     * 加载上一页
     */
    @Override
    public void lastPage() {

    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", sensorTitle);
        return properties;
    }

    /***
     * 推送数据处理
     */
    private void pushDataList(List<Symbol> symbols) {
        HashMap<String, Symbol> map = new HashMap<>();
        for (Symbol symbol : symbols) {
            map.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (int i = 0; i < mTradeAdapter.getData().size(); i++) {
            PlateInfoEntity rankEntity = mTradeAdapter.getData().get(i);
            Symbol symbol1 = map.get(rankEntity.getBlockCode() + "-" + rankEntity.getBlockMarket());
            if (symbol1 == null)
                continue;
            if (!Double.isNaN(symbol1.price)) {
                double price = symbol1.price;
                double changePercent = QuoteUtils.getChangPercent(price,
                        rankEntity.getClosePrice());
                if (!Double.isNaN(changePercent)) {
                    rankEntity.setAvgRise(changePercent);
                }
            }
            if (!Double.isNaN(symbol1.volume)) {
                rankEntity.setTotalQty(symbol1.volume);

            }
            if (!Double.isNaN(symbol1.amount)) {
                rankEntity.setTotalAmount(symbol1.amount);
            }

            if (mTradeAdapter != null) {
                //刷新某一个item,修改数字
                mTradeAdapter.notifyItemChanged(i, 1);
                if (mbind.plateRankGroupLayout != null) {
                    // Asks the table's RecyclerView to lay itself out again after each changed
                    // row.
                    mbind.plateRankGroupLayout.getTableRecyclerView().requestLayout();
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Uses activity_trade as the layout for this screen.
        return R.layout.activity_trade;
    }
    @Override
    public void onTickListPush(List<TickPush> item) {

    }

    @Override
    public void onServerTimePush(String serverTime) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet data) {

    }
}
