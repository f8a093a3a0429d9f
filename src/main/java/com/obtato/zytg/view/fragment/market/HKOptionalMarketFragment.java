/*
 * Builds a market quote page: a header holding three index rows and an up/down proportion bar,
 * followed by ranking sections rendered by HKOptionalMarketAdapter. initView builds the views in a
 * fixed order, and lazyload then creates the QuotationPresenter and sends the index, ranking and
 * up/down requests. Each presenter callback stores its result in a field (indexSymbolList,
 * rankingDataMap) and posts the view change to the main handler. The index rows open a detail
 * screen on click, reading the same list that the index request filled.
 */
package com.obtato.zytg.view.fragment.market;

import android.graphics.Color;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.MarketListLayoutBinding;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.obtato.zytg.view.adapter.HKOptionalMarketAdapter;
import com.obtato.zytg.view.adapter.board.SymbolItemProvider;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensors analytics reads this title for the fragment's page events. Implementing
 * WebSocketContract.Push lets the fragment be passed as the subscriber in getIndexdata.
 */
@SensorsDataFragmentTitle(title = "行情-港股")
public class HKOptionalMarketFragment extends BaseBindingFragment<MarketListLayoutBinding> implements WebSocketContract.Push, Runnable {
    /**
     * Keys into rankingDataMap, one per ranking request in getSymbolRankingListData. A later
     * result for the same key replaces the earlier list.
     */
    public static final int TYPE_HK_MAIN_GEM = 1;
    public static final int TYPE_HK_MAIN = 2;
    public static final int TYPE_HK_GEM = 3;

    private QuotationPresenter mPresenter;

    private LinearLayout content_linear;
    private LinearLayout hs_index_linear; //恒生指数
    private LinearLayout gq_index_linear;
    private LinearLayout cyb_index_linear;
    private TextView hs_index_name_tv, gq_index_name_tv, cyb_index_name_tv;
    private TextView hs_index_tv;//恒生指数
    private TextView gq_index_tv;//国企指数
    private TextView cyb_index_tv;//创业板指数
    private TextView hs_percentage_tv;//恒生指数
    private TextView gq_percentage_tv;//国企指数
    private TextView cyb_percentage_tv;//创业板指数
    private ProportionLayout mProportionLayout;
    private View index_layout;
    /**
     * Filled in getIndexdata's callback. The three index click listeners read it by position: 0
     * for the first row, 1 for the second, 2 for the third.
     */
    private List<Symbol> indexSymbolList = new ArrayList<>();
    private HKOptionalMarketAdapter rankingAdapter;
    /**
     * Holds the latest list for each ranking type. refreshRankingUI rebuilds the whole adapter
     * list from it, so each section appears when its own request completes.
     */
    private ArrayMap<Integer, List<Symbol>> rankingDataMap = new ArrayMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_optional_market;
    }

    @Override
    protected void initView(MarketListLayoutBinding mBinding) {
        // Order matters. initRecyclerView creates the rankingAdapter that initBoard adds a header
        // to, and initBoard sets the content_linear that initIndex inserts the index panel into.
        // Calling initBoard first would hit a null adapter, and calling initIndex before initBoard
        // would leave the index panel unattached.
        initRecyclerView();
        initBoard();
        initIndex();
    }

    @Override
    public void lazyload() {
        // The presenter exists only from this point on. The getAguData call made earlier from
        // initIndex finds it null, so getAguData is called again below.
        mPresenter = new QuotationPresenter(this);
        getIndexdata();
        getSymbolRankingListData();
        getAguData();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext().getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mbind.marketRecycler.setLayoutManager(layoutManager);
        // Load-more is turned off and both listener callbacks are empty, so a pull on the refresh
        // layout sends no new request.
        mbind.smartRefreshLayout.setEnableLoadmore(false);
        rankingAdapter = new HKOptionalMarketAdapter();
        mbind.marketRecycler.setAdapter(rankingAdapter);
        mbind.smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }
        });
    }

    private void getIndexdata() {
        // Three symbols in a fixed order. That order decides which header row each returned Symbol
        // fills in setIndexesData, and which entry each click listener opens.
        List<SimpleStock> indexStocks = new ArrayList<>();
        indexStocks.add(new SimpleStock(0, "000001"));
        indexStocks.add(new SimpleStock(1000, "399001"));
        indexStocks.add(new SimpleStock(1000, "399006"));

        mPresenter.requestSymbolQuotation(indexStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> dataList, int errCode, String message) {
                super.onUpdateDataList(dataList, errCode, message);
                // Each time this callback runs, it subscribes the same three symbols for push
                // updates, with this fragment as the receiver.
                QuotePushManager.getInstance().subscribeAll(indexStocks, HKOptionalMarketFragment.this);
                // The shared list and the TextViews are only changed inside this main-thread post.
                AppContext.getMainHandler().post(() -> {
                    indexSymbolList.addAll(dataList);
                    setIndexesData(dataList);
                });
            }
        });
    }

    /**
     * 设置指数数据
     */
    public void setIndexesData(List<Symbol> list) {
        // Null or empty input leaves every row unchanged. Each list position maps to one row, so
        // with two elements only the first two rows are set and the third keeps its previous text.
        if (CheckUtil.isEmpty(list)) return;

        if (list.size() > 0) {
            DataHandleUtils.setAppointIndexData(list.get(0).toStockSummaryBean(), hs_index_name_tv, hs_index_tv, hs_percentage_tv);
        }
        if (list.size() > 1) {
            DataHandleUtils.setAppointIndexData(list.get(1).toStockSummaryBean(), gq_index_name_tv, gq_index_tv, gq_percentage_tv);
        }
        if (list.size() > 2) {
            DataHandleUtils.setAppointIndexData(list.get(2).toStockSummaryBean(), cyb_index_name_tv, cyb_index_tv, cyb_percentage_tv);
        }
    }

    private void initBoard() {
        // Inflated against marketRoot with attachToRoot false, so the layout params resolve
        // without attaching the view. The board is then added as a RecyclerView header, so it
        // scrolls with the ranking list.
        View board = LayoutInflater.from(getContext()).inflate(R.layout.layout_linear_layout_vertical, mbind.marketRoot, false);
        content_linear = board.findViewById(R.id.content_linear);
        rankingAdapter.addHeaderView(board);
    }

    private void initIndex() {
        index_layout = LayoutInflater.from(getContext()).inflate(R.layout.hk_hoom_index_head_layout, mbind.marketRoot, false);

        hs_index_name_tv = index_layout.findViewById(R.id.hs_index_name_tv); //恒生指数
        gq_index_name_tv = index_layout.findViewById(R.id.gq_index_name_tv);//国企指数
        cyb_index_name_tv = index_layout.findViewById(R.id.cyb_index_name_tv);//创业板指数

        hs_index_tv = index_layout.findViewById(R.id.hs_index_tv);//恒生指数
        gq_index_tv = index_layout.findViewById(R.id.gq_index_tv);//国企指数
        cyb_index_tv = index_layout.findViewById(R.id.cyb_index_tv);//创业板指数
        hs_percentage_tv = index_layout.findViewById(R.id.hs_percentage_tv);//恒生指数
        gq_percentage_tv = index_layout.findViewById(R.id.gq_percentage_tv);//国企指数
        cyb_percentage_tv = index_layout.findViewById(R.id.cyb_percentage_tv);//创业板指数

        LinearLayout proportion_layout = index_layout.findViewById(R.id.proportion_layout);
        hs_index_linear = index_layout.findViewById(R.id.hs_index_linear); //恒生指数
        gq_index_linear = index_layout.findViewById(R.id.gq_index_linear);//国企指数
        cyb_index_linear = index_layout.findViewById(R.id.cyb_index_linear);//创业板指数
        // content_linear is set by initBoard, which must run first; otherwise the index panel is
        // never shown.
        if (content_linear != null)
            content_linear.addView(index_layout);

        // A click opens the detail page only once indexSymbolList has an entry for that row. The
        // Sensors click event is sent either way.
        hs_index_linear.setOnClickListener(view -> {
            if (indexSymbolList.size() > 0) {
                StockSummaryBean stockSummaryBean = indexSymbolList.get(0).toStockSummaryBean();
                toViewStockDetail(stockSummaryBean);
                //自动埋点
                ViewClickTracker.getInstance().trackClickWithScreen(view, "行情港股", "恒生指数-HSI" + stockSummaryBean.getSymbol(), "市场");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        gq_index_linear.setOnClickListener(view -> {
            if (indexSymbolList.size() > 1) {
                StockSummaryBean stockSummaryBean = indexSymbolList.get(1).toStockSummaryBean();
                toViewStockDetail(stockSummaryBean);
                //自动埋点
                ViewClickTracker.getInstance().trackClickWithScreen(view, "行情港股", "国企指数-HSCEI", "市场");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        cyb_index_linear.setOnClickListener(view -> {
            if (indexSymbolList.size() > 2) {
                StockSummaryBean stockSummaryBean = indexSymbolList.get(2).toStockSummaryBean();
                toViewStockDetail(stockSummaryBean);
                //自动埋点
                ViewClickTracker.getInstance().trackClickWithScreen(view, "行情港股", "创业板指数-GEM" + stockSummaryBean.getSymbol(), "市场");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        //涨跌比组件
        int widthSize = UIUtils.dp2px(AppContext.getAppContext(), 20.0F);
        // The bar starts at 0, 0, 0 until getAguData's result arrives. It is 16dp tall, with a
        // 20dp margin on each side.
        ProportionLayout proportionLayout = new ProportionLayout(getActivity());
        proportionLayout.setProportion(0, 0, 0);
        proportionLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        this.mProportionLayout = proportionLayout;
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(16));
        lp2.leftMargin = widthSize;
        lp2.rightMargin = widthSize;
        proportion_layout.addView(proportionLayout, lp2);
        //请求数据
        getAguData();
    }

    private void toViewStockDetail(StockSummaryBean stockSummaryBean) {
        // These static source fields are set before start, so they are already in place when the
        // detail screen opens.
        AnalyticsTracker.sourcePage = "行情-港股";
        AnalyticsTracker.sourceEntrance = "行情-港股";

        BaseStock stock = new BaseStock();
        stock.name = stockSummaryBean.getName();
        stock.marketId = stockSummaryBean.getMarketId();
        stock.code = stockSummaryBean.getCode();
        stock.symbol = stockSummaryBean.getSymbol();
        stock.tradeCode = stockSummaryBean.getTradeCode();

        // The detail screen takes a list; here it holds only the tapped index.
        List<BaseStock> stockItemList = new ArrayList<>(1);
        stockItemList.add(stock);
        HkStockDetailActivity.start(getActivity(), stockItemList);
    }

    private void getAguData() {
        // Sends nothing while mPresenter is null. This method is called from initIndex and lazyload.
        if (mPresenter != null) {
            mPresenter.requestIndexUpDown(2002, new ListUpdateListener<UpDownNum>() {
                @Override
                public void onUpdateDataList(List<UpDownNum> dataList, int errCode, String message) {
                    // Only the first UpDownNum of the response is used.
                    updateMarketUpDown(dataList.get(0));
                }

                @Override
                public void onUpdateEmptyList(String message) {
                    // Empty and error results both reset the bar to zero up and zero down counts,
                    // rather than keeping the old values.
                    updateMarketUpDown(new UpDownNum(2002, 0, 0));
                }

                @Override
                public void onUpdateError(int errCode, String message) {
                    updateMarketUpDown(new UpDownNum(2002, 0, 0));
                }
            });
        }
    }

    public void updateMarketUpDown(UpDownNum upDownNum) {
        // Posted to the main handler like the other view updates in this class. The null check
        // covers calls made before initIndex creates the bar. The middle proportion is always 0,
        // so only the up and down counts are drawn.
        AppContext.getMainHandler().post(() -> {
            if (mProportionLayout != null)
                mProportionLayout.setProportion(upDownNum.up, 0, upDownNum.down);
        });
    }


    @Override
    public void onQuoteListPush(List<Symbol> list) {

    }

    @Override
    public void onTickListPush(List<TickPush> list) {

    }

    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onServerTimePush(String date) {

    }

    @Override
    public void run() {

    }

    /**
     * 获取 通用行情对象
     *
     * @return 默认
     */
    protected Parameter getDefaultParameter() {
        // Each ranking request asks for 5 entries starting at offset 0, with desc set to 1.
        // getQuote keeps whatever value Parameter assigns by default.
        Parameter parameter = new Parameter();
        parameter.begin = 0;
        parameter.count = 5;
        parameter.desc = 1;
        return parameter;
    }


    /**
     * 榜单
     */
    public final void getSymbolRankingListData() {

        // Three independent requests, each with its own Parameter and type key. Results can arrive
        // in any order, and the adapter shows whichever sections have come back so far. For
        // example, if TYPE_HK_GEM returns first, the list briefly shows only that section.
        Parameter parameter = getDefaultParameter();
        parameter.stocks = new ArrayList<>(2);
        parameter.stocks.add(new SimpleStock(2900, "", 3));
        parameter.sortFieldType = 1;
        requestRankingData(parameter, TYPE_HK_MAIN_GEM);


        Parameter parameter1 = getDefaultParameter();
        parameter1.stocks = new ArrayList<>(1);
        parameter1.stocks.add(new SimpleStock(2002, "", 1));
        parameter1.sortFieldType = 1;
        requestRankingData(parameter1, TYPE_HK_MAIN);

        Parameter parameter2 = getDefaultParameter();
        parameter2.stocks = new ArrayList<>(1);
        parameter2.stocks.add(new SimpleStock(2031, "", 1));
        parameter2.sortFieldType = 1;
        requestRankingData(parameter2, TYPE_HK_GEM);

    }

    private void requestRankingData(Parameter parameter, int type) {

        // A null parameter sends nothing. mPresenter must already exist, so this may run only
        // after lazyload has created it.
        if (parameter == null) return;

        mPresenter.requestSymbolRankingList(parameter.stocks,
                parameter.sortFieldType,
                parameter.begin,
                parameter.count,
                parameter.desc,
                parameter.getQuote, new ListUpdateListener<Symbol>() {
                    @Override
                    public void onUpdateDataList(List<Symbol> dataList, int errCode, String message) {
                        // Each success replaces the list stored for this type and then redraws
                        // every section.
                        rankingDataMap.put(type, dataList);
                        refreshRankingUI();
                    }

                    @Override
                    public void onUpdateEmptyList(String message) {
                    }

                    @Override
                    public void onUpdateError(int errCode, String message) {
                    }
                });
    }

    private void refreshRankingUI() {
        AppContext.getMainHandler().post(() -> {
            // A new SymbolItemProvider flattens the whole map into adapter items on every call,
            // and setNewData replaces the adapter's list with them.
            rankingAdapter.setNewData(new SymbolItemProvider().setData(rankingDataMap).getItems());
        });
    }
}
