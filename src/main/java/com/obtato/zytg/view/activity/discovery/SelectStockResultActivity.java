/*
 * Shows the stocks that match a set of screening conditions passed in the intent as a serialized
 * list under "list". initViews sorts the conditions, builds the query form and the labels for the
 * collapsible condition header. initData then asks the FiltrateRequester for page one, and each
 * load-more asks for the next page with the selectionId from the last response. Results come back
 * through getFiltrateResult, which fetches live quotes for the returned symbols and writes price
 * and change rate into the items. On the main thread it then either replaces or extends the
 * adapter's list, and the empty-result panel is resized whenever the header height changes.
 */
package com.obtato.zytg.view.activity.discovery;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.IndicatorCallback;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.SingleActionCallback;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.data.remote.FiltrateRequester;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.entity.AllIndicatorEntity;
import com.obtato.zytg.model.entity.FiltrateResultEntity;
import com.obtato.zytg.model.form.QueryConditionForm;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.SelectStockSort;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.RiseRangeAdapter;
import com.obtato.zytg.view.widget.FlowLayout;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 选股
 */
@SensorsDataIgnoreTrackAppViewScreen
public class SelectStockResultActivity extends BaseActivity implements IndicatorCallback {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.choose_num_tv)
    TextView choose_num_tv;
    @BindView(R.id.pick_up_tv)
    TextView pick_up_tv;
    @BindView(R.id.pick_up_relative)
    RelativeLayout pick_up_relative;
    @BindView(R.id.flow_view)
    FlowLayout flow_view;

    //条件集合
    private List<String> conditionList = new ArrayList<>();
    /**
     * Conditions from the intent, sorted by SelectStockSort; the refresh button builds a new form
     * from this same list.
     */
    private List<IndicatorParamBean> paramList;
    /**
     * Form used by the first query and by load-more; its page and selectionId are overwritten
     * before every request.
     */
    private QueryConditionForm mForm;
    /**
     * True while the condition header is expanded; setLabelHeight flips it on every click.
     */
    private boolean isAll = true;
    private FiltrateRequester mSelectStockPresenter;
    private QuotationPresenter mPresenter;
    @BindView(R.id.select_stock_num_tv)
    TextView select_stock_num_tv;
    @BindView(R.id.title_relative)
    RelativeLayout title_relative;
    @BindView(R.id.select_result_recycler)
    RecyclerView select_result_recycler;

    private RiseRangeAdapter mFiltrateResultAdapter;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.null_select_result_scroll)
    ScrollView null_select_result_scroll;
    @BindView(R.id.flow_frame)
    FrameLayout flow_frame;

    //页码的标记
    private int page = 1;
    //新的页码标识
    private String selectionId = "";
    //选股结果集合
    private List<StockSummaryBean> filtrateList = new ArrayList<>();
    /**
     * Full header height in pixels, measured once after the first layout and restored when the
     * header is expanded again.
     */
    private int flowHeight;
    //选股结果界面的处理
    @BindView(R.id.helper_linear)
    LinearLayout helper_linear;
    private StatusViewManager statusViewManager;
    @BindView(R.id.result_refresh_image)
    ImageView result_refresh_image;
    @BindView(R.id.result_refresh_relative)
    RelativeLayout result_refresh_relative;

    @BindView(R.id.null_content_relative)
    RelativeLayout null_content_relative;
    private MarketTracker stockEvent;
    //页面停留时间开始时间
    private long startTime;
    /**
     * Created once, on the first query, and handed to the status view manager; it captures that
     * first call's form, manager and image, so status-view retries always repeat the first query.
     */
    private RefreshCallback refreshListener;

    /**
     * paramList must be in the intent, since it is sorted without a null check; sorting before
     * setCriterion and conditionDeal keeps the query criteria and the header labels in the same
     * order.
     */
    @Override
    public void initViews() {
        stockEvent = new MarketTracker();
        startTime = System.currentTimeMillis();
        statusViewManager = new StatusViewManager(context, helper_linear);
        paramList = (List<IndicatorParamBean>) getIntent().getSerializableExtra("list");
        Collections.sort(paramList, new SelectStockSort());
        mForm = new QueryConditionForm();
        mForm.setCriterion(paramList);

        conditionDeal(paramList);
        initFlowView();
        initRecycler();
    }

    /***
     * 处理条件数据
     * @param paramList
     */
    private void conditionDeal(List<IndicatorParamBean> paramList) {
        // Only conditions with both an upper title and a title become labels, shown as "upper |
        // title"; the count shown in initData is of these labels, not of all criteria.
        conditionList.clear();
        for (int i = 0; i < paramList.size(); i++) {
            IndicatorParamBean paramBean = paramList.get(i);
            if (!CheckUtil.isEmpty(paramBean.getUpperTitle()) && !CheckUtil.isEmpty(paramBean.getTitle())) {
                conditionList.add(paramBean.getUpperTitle() + " | " + paramBean.getTitle());
            }
        }
    }

    /***
     * 初始化条件结果列表
     */
    private void initFlowView() {
        flow_view.setData(conditionList, null);
        flow_frame.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes the measurement run once; later layout
                        // passes, such as the collapse to 26dp, would otherwise overwrite
                        // flowHeight with the collapsed height.
                        flow_frame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        flowHeight = flow_frame.getHeight();
                        int dip = DipPxConversion.pxToDip(context.getApplicationContext(), flowHeight);
                        // Headers shorter than 52dp have nothing to collapse, so the toggle is
                        // hidden.
                        if (dip < 52) {
                            pick_up_relative.setVisibility(View.GONE);
                        }
                        setNullPagerHeight(flowHeight);
                    }
                });

    }

    //结果页面的布局
    private void initRecycler() {
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(context);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        select_result_recycler.setLayoutManager(linearlayoutManager);
        // Pull-to-refresh is off and onRefresh stays empty; only load-more at the bottom fetches
        // data here.
        smartRefresh.setEnableRefresh(false);
        mFiltrateResultAdapter = new RiseRangeAdapter(this);
        select_result_recycler.setAdapter(mFiltrateResultAdapter);
        smartRefresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more sends the current page (2 after the first query) and the last
                // selectionId, with no status manager and false where the first query passes true;
                // page advances only when the requester runs the callback.
                if (mSelectStockPresenter != null) {
                    mForm.setPage(page);
                    mForm.setSelectionId(selectionId);
                    mSelectStockPresenter.queryFiltrateResult(mForm, null,
                            false, null, SelectStockResultActivity.this, new SingleActionCallback() {
                                @Override
                                public void onAction() {
                                    page++;
                                }
                            });
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        mFiltrateResultAdapter.setListener(new RiseRangeAdapter.OnStockItemListener() {
            @Override
            public void onStockClick(StockSummaryBean stock) {
                // Taps on items lacking a symbol or name are ignored; the static source fields are
                // set before opening the stock detail page.
                if (stock != null && !CheckUtil.isEmpty(stock.getSymbol()) && !CheckUtil.isEmpty(stock.getName())) {
                    AnalyticsTracker.sourcePage = "量化智能选股";
                    AnalyticsTracker.sourceEntrance = "量化智能选股";
                    StockIndexActivity.startStockDetail(SelectStockResultActivity.this, stock.getSymbol());
                }
            }
        });


    }

    @Override
    public void initListener() {
        // All three clicks are routed to processClick.
        setOnClick(back_iv);
        setOnClick(pick_up_relative);
        setOnClick(result_refresh_relative);
    }

    /**
     * Display height in pixels, read in initData and used by setNullPagerHeight.
     */
    private int wSHeight;

    @Override
    public void initData() {

        mPresenter = new QuotationPresenter(this);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        wSHeight = point.y;
        // The requester is created here, and load-more checks it for null before use.
        mSelectStockPresenter = new FiltrateRequester(this);
        title_tv.setText(R.string.znxg);
        // Shows the number of condition labels, not the number of criteria in the form.
        choose_num_tv.setText(String.valueOf(conditionList.size()));

        getFiltrateResult(mForm, statusViewManager, null);
    }

    /***
     * 获取选股结果
     * @param form
     */
    private void getFiltrateResult(QueryConditionForm form, StatusViewManager statusManager, ImageView imageView) {
        // Every full query restarts paging with page 1 and an empty selectionId, so no earlier
        // selection is continued; the callback then moves page to 2 for the first load-more.
        page = 1;
        selectionId = "";
        form.setPage(1);
        form.setSelectionId(selectionId);
        if (mSelectStockPresenter != null) {
            if (refreshListener == null) {
                refreshListener = new RefreshCallback() {

                    @Override
                    public void refresh() {
                        getFiltrateResult(form, statusManager, imageView);
                    }
                };
                statusManager.setRefreshListener(refreshListener);
            }
            // The refresh button passes no status manager, so only that path scrolls the list back
            // to the top; the initial query relies on the status manager instead.
            mSelectStockPresenter.queryFiltrateResult(form, statusManager, true, imageView, this, new SingleActionCallback() {
                @Override
                public void onAction() {
                    if (smartRefresh != null) {
                        smartRefresh.finishLoadmore();
                        smartRefresh.finishRefresh();
                    }
                    page++;
                    if (statusManager == null) {
                        if (select_result_recycler != null) {
                            select_result_recycler.scrollToPosition(0);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_stock_result;
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.pick_up_relative:
                setLabelHeight();
                break;
            case R.id.result_refresh_relative:
                // The refresh button builds a new form from the same criteria rather than reusing
                // mForm, and passes the refresh image with no status manager.
                QueryConditionForm form = new QueryConditionForm();
                form.setCriterion(paramList);
                getFiltrateResult(form, null, result_refresh_image);
                break;

        }
    }

    /***
     * 收起按钮的点击
     */
    private void setLabelHeight() {
        // Example with flowHeight 300px at density 3: the first click sets 78px (26dp) and the
        // "all" icon, and the second restores 300px and the pack-up icon; the empty panel is
        // resized to match each time.
        Drawable downDra;
        ViewGroup.LayoutParams labelParam = flow_frame.getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) labelParam;
        if (isAll) {
            params.height = DipPxConversion.dipToPx(context.getApplicationContext(), 26);
            downDra = ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.all_img);
            pick_up_tv.setText(R.string.all);
            setNullPagerHeight(DipPxConversion.dip2px(getApplicationContext(),26));
        } else {
            params.height = flowHeight;
            downDra = ContextCompat.getDrawable(context.getApplicationContext(), R.drawable.pick_up_img);
            pick_up_tv.setText(R.string.pack_up);
            setNullPagerHeight(flowHeight);

        }
        flow_frame.setLayoutParams(params);
        // Compound drawables need bounds set before they are drawn; the drawable's own minimum
        // size is used.
        downDra.setBounds(0, 0, downDra.getMinimumWidth(), downDra.getMinimumHeight());
        pick_up_tv.setCompoundDrawables(null, null, downDra, null);
        isAll = !isAll;
    }

    @Override
    public void getAllIndicator(List<AllIndicatorEntity.DataBean> data) {

    }

    /***
     * 回调选股的结果
     * @param data
     * @param stockCount
     * @param isRefresh
     */
    @Override
    public void getFiltrateResult(FiltrateResultEntity.DataBean data, int stockCount, boolean isRefresh) {
        // Loading indicators are stopped even when the response is unusable.
        if (smartRefresh != null) {
            smartRefresh.finishLoadmore();
            smartRefresh.finishRefresh();
        }
        // A missing item list leaves the shown list and count untouched.
        if (data == null || data.getItems() == null) {
            return;
        }
        // selectionId is kept from the last response that carried one, and load-more sends it
        // back.
        if (data.getSelectionId() != null) {
            selectionId = data.getSelectionId();
        }
        final List<SimpleStock> stocks = new ArrayList<>();
        for (StockSummaryBean item : data.getItems()) {
            // Each result becomes a market id plus normalized symbol, the form the quote request
            // takes.
            SimpleStock simpleStock = new SimpleStock(item.getMarketId(), DataHandleUtils.getSymbol(item.getSymbol()));
            stocks.add(simpleStock);
        }
        mPresenter.requestSymbolQuotation(stocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> value, int type, String msg) {
                super.onUpdateDataList(value, type, msg);
                List<StockSummaryBean> list = data.getItems();
                // Items are updated in place before posting, so the adapter receives them with
                // prices already set.
                optionalDataProcessor(value, list);

                // View updates are posted to the main thread, since the quote callback is not
                // assumed to arrive there.
                AppContext.getMainHandler().post(() -> {
                    // A refresh replaces the list and count; if it is empty, the header and list
                    // are hidden and the empty panel shown.
                    if (isRefresh) {
                        filtrateList = data.getItems();
                        select_stock_num_tv.setText(String.format(getApplicationContext().getResources().getString(R.string.select_stock_num), stockCount));
                        if (filtrateList != null && filtrateList.size() > 0) {
                            if (mFiltrateResultAdapter != null) {
                                mFiltrateResultAdapter.setStocks(filtrateList);
                            }
                        } else {
                            null_select_result_scroll.setVisibility(View.VISIBLE);
                            title_relative.setVisibility(View.GONE);
                            select_result_recycler.setVisibility(View.GONE);
                        }
                    } else {
                        // Load-more only appends non-empty pages, and the adapter gets the whole
                        // accumulated list again.
                        if (!CheckUtil.isEmpty(data.getItems())) {
                            filtrateList.addAll(data.getItems());
                            if (mFiltrateResultAdapter != null) {
                                mFiltrateResultAdapter.setStocks(filtrateList);
                            }
                        }
                    }
                });

            }

            @Override
            public void onUpdateEmptyList(String message) {
                // No quotes (none when nothing was picked, or the quote server failed): the count and the list or its empty notice show all the same.
                onUpdateDataList(new ArrayList<>(), 0, message);
            }
        });
    }

    /***
     * 行情处理
     * @param value
     */
    private void optionalDataProcessor(List<Symbol> value, List<StockSummaryBean> list) {
        // Quotes are keyed "code-market", e.g. code 600000 in market 1 gives "600000-1", and items
        // are looked up with the same key; for duplicate keys the later quote wins.
        Map<String, Symbol> dataMap = new HashMap<>();
        for (Symbol symbol : value) {
            dataMap.put(symbol.code + "-" + symbol.market, symbol);
        }
        for (StockSummaryBean dataBean : list) {
            Symbol symbol = dataMap.get(DataHandleUtils.getSymbol(dataBean.getSymbol()) + "-" + String.valueOf(dataBean.getMarketId()));
            // Items with no matching quote keep the values the server sent.
            if (symbol == null)
                continue;
            Symbol temp = symbol;
            // Price is rounded to 2 decimals; the change ratio is multiplied by 100 before
            // rounding, so 0.0123 becomes 1.23.
            dataBean.setCurrent(QuoteUtils.getPrice(temp.price, 2));
            dataBean.setChange_rate
                    (String.valueOf(QuoteUtils.getPrice(QuoteUtils.getChangPercent(temp.price, temp.lastClose) * 100.0, 2)));

        }
    }

    @Override
    public void getIndicatorParams(List<IndicatorParamBean> list, String indicatorId, IndicatorBean indicatorBean) {

    }

    /**
     * Sizes the empty-result panel to fill the screen below the header. Example at density 3 on a
     * 2000px screen: 208dp is 624px, so a 300px header gives 1076px; a 1000px header gives 376px,
     * below the 165dp (495px) floor, so 189dp (567px) is used instead.
     */
    public void setNullPagerHeight(int wHeight) {
        ViewGroup.LayoutParams labelParam = null_content_relative.getLayoutParams();
        int dIpHeight = DipPxConversion.dipToPx(getApplicationContext(), 208);
        int realHeight = wSHeight - wHeight - dIpHeight;
        int realMinHeight = DipPxConversion.dipToPx(getApplicationContext(), 165);
        if (realHeight <= realMinHeight) {
            labelParam.height = DipPxConversion.dipToPx(getApplicationContext(), 189);
        } else {
            labelParam.height = realHeight;
        }
        null_content_relative.setLayoutParams(labelParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dwell time is reported in whole seconds; integer division drops the remainder.
        long endTime = System.currentTimeMillis();
        stockEvent.trackToolRead((endTime - startTime) / 1000L, "量化模式", "量化金股池");
        // Tells the requester to stop its rotation, which it may still be running if the activity
        // closes mid-request.
        if (mSelectStockPresenter != null) {
            mSelectStockPresenter.stopRotation();
        }
    }


}
