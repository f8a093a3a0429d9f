/*
 * Shows a stock diagnosis screen: a header with name, code, price and change, a short-term section
 * with a score, summary, radar chart and item list, and a long-term section with two rated blocks
 * that each have stars and a radar chart. The symbol arrives as an intent extra through initData
 * or onNewIntent; getStockDiagnose asks DiagnoseRepository for the diagnosis, which comes back
 * through getStockDiagnoseInfo. That callback fills both term sections right away and calls
 * requestQuotation, which fetches a one-off quote and fills the header on the main thread. A live
 * quote subscription through QuotePushManager then keeps the header price fields current via
 * onQuoteListPush, until onDestroy unsubscribes.
 */
package com.obtato.zytg.view.activity.discovery;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.callback.RefreshCallback;
import com.obtato.zytg.callback.StockDiagnoseCallback;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.data.remote.DiagnoseRepository;
import com.obtato.zytg.db.stock.StockDbManager;
import com.obtato.zytg.db.stock.StockDigest;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.WebSocketContract;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.DiagnoseDataBean;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.TermBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.model.bean.dz.quotation.entity.BrokerSet;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.MarketTracker;
import com.obtato.zytg.utils.business.DataHandleUtils;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.utils.business.ShareUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.DipPxConversion;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.obtato.zytg.utils.radarutil.RadarData;
import com.obtato.zytg.utils.radarutil.RadarView;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;
import com.obtato.zytg.view.activity.market.StockIndexActivity;
import com.obtato.zytg.view.adapter.ShortTimeAdapter;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @ 描述:股票诊断
 */

@SensorsDataIgnoreTrackAppViewScreen
public class DiagnoseStockActivity extends BaseActivity implements StockDiagnoseCallback, WebSocketContract.Push {

    /**
     * Intent extra key under which start puts the stock symbol and initData and onNewIntent read
     * it back.
     */
    public static final String BUNDLE_KEY_SYOMBL = "BUNDLE_KEY_SYOMBL";
    @BindView(R.id.right_img)
    ImageView right_img;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_rl)
    RelativeLayout right_rl;
    @BindView(R.id.scroll_view)
    ScrollView scroll_view;
    @BindView(R.id.diagnose_banner_relative)
    RelativeLayout diagnose_banner_relative;
    /**
     * Bottom margin is set in initViews as a fraction of the banner height, so the box stays in
     * the same relative place on any screen.
     */
    @BindView(R.id.diagnose_select_linear)
    LinearLayout diagnose_select_linear;  //搜索框
    @BindView(R.id.back_iv)
    FrameLayout  back_iv;
    @BindView(R.id.stock_info_linear)
    LinearLayout stock_info_linear;

    @BindView(R.id.znzg_stock_name_tv)
    TextView znzg_stock_name_tv;           //股票名字
    @BindView(R.id.znzg_stock_code_tv)
    TextView znzg_stock_code_tv;           //股票代码
    @BindView(R.id.znxg_current_price_tv)
    TextView znxg_current_price_tv;        //股票当前价格
    @BindView(R.id.znxg_change_price_tv)
    TextView znxg_change_price_tv;         //股票涨幅价格
    @BindView(R.id.znxg_rose_tv)
    TextView znxg_rose_tv;                 //涨跌幅
    @BindView(R.id.total_font_tv)
    TextView total_font_tv;               //总分
    @BindView(R.id.total_behind_tv)
    TextView total_behind_tv;             //总分小数点
    @BindView(R.id.surpass_percentage_tv)
     TextView surpass_percentage_tv;        //超多少的百分比

    @BindView(R.id.short_time_title_tv)
    TextView short_time_title_tv;         //短期诊断标题
    @BindView(R.id.short_time_score_tv)
    TextView short_time_score_tv;         //短期诊股评分
    @BindView(R.id.short_time_evaluate_tv)
    TextView short_time_evaluate_tv;      //短期诊股评价
    @BindView(R.id.short_time_radarview)
    RadarView short_time_radarview;       //雷达图绘制
    @BindView(R.id.property_appraise_recycler)
    RecyclerView property_appraise_recycler;//属性评级recycler
    @BindView(R.id.short_time_notice_tv)
     TextView short_time_notice_tv;        //短期诊股提醒
    @BindView(R.id.long_time_notice_tv)
    TextView long_time_notice_tv;         //长期诊股提醒

    @BindView(R.id.long_time_score_tv)
    TextView long_time_score_tv;         //长期诊股评分
    @BindView(R.id.lone_time_evaluate_tv)
    TextView lone_time_evaluate_tv;      //长期诊股评价
    @BindView(R.id.long_time_title)
    TextView long_time_title;             //长期诊断标题

    @BindView(R.id.ngpj_tv)
    TextView ngpj_tv;                   //内功评级
    @BindView(R.id.ng_star_linear)
    LinearLayout ng_star_linear;                  //内功评级星星
    @BindView(R.id.ng_score_tv)
    TextView ng_score_tv;               //内功评级评分
    @BindView(R.id.price_describe_tv)
    TextView price_describe_tv;         //内功评级描述
    @BindView(R.id.ng_radarview)
    RadarView ng_radarview;                 //内功评级雷达图

    @BindView(R.id.safe_star_linear)
    LinearLayout safe_star_linear;                  //安全评级星星
    @BindView(R.id.safe_title_tv)
    TextView safe_title_tv;               //安全评级
    @BindView(R.id.safe_score_tv)
    TextView safe_score_tv;               //安全评级评分
    @BindView(R.id.safe_describe_tv)
    TextView safe_describe_tv;         //安全评级描述
    @BindView(R.id.safe_radarview)
    RadarView safe_radarview;                 //安全评级雷达图

    @BindView(R.id.znzg_stock_diagnose_linear)
    LinearLayout znzg_stock_diagnose_linear;   //诊股内容
    @BindView(R.id.znzg_intro_linear)
    LinearLayout znzg_intro_linear;            //诊股介绍

    /**
     * Created in initData before any request is made; getStockDiagnose relies on it being
     * non-null.
     */
    private DiagnoseRepository mDiagnoseStockPresenter;
    /**
     * Created once, on the first call to getStockDiagnose, and given to statusViewManager as its
     * retry action.
     */
    private RefreshCallback onRefreshListener;
    private StatusViewManager statusViewManager;
    /**
     * Last diagnosis from the repository; requestQuotation writes the fetched price fields into
     * it, and processClick checks its title before opening the stock detail page.
     */
    private DiagnoseDataBean diagnoseDataBean;   //上一次的数据

    /**
     * Set in initViews and used in onDestroy to report how many whole seconds the screen was open.
     */
    private long startTime;
    private MarketTracker stockEvent;
    /**
     * Empty when no symbol was passed, which makes onQuoteListPush ignore every push.
     */
    private String symbol = "";
    /**
     * Keywords looked for in the short-term summary so one can be highlighted; each is two
     * characters long, which setShortTerm relies on when it sets the span end.
     */
    private String[] compares = {"上涨", "震荡", "下跌"};
    private QuotationPresenter mPresenter;
    /**
     * Separate from diagnoseDataBean and filled only with live price, ratio and change, so
     * setStockInfo skips the empty title, symbol, score and rank fields and leaves those views as
     * they were.
     */
    private DiagnoseDataBean updatdDiagnoseBean = new DiagnoseDataBean();
    private ShortTimeAdapter shortTimeAdapter;

    /**
     * Opens the screen for one symbol; if an instance is already reused, the symbol arrives
     * through onNewIntent.
     */
    public static void start( Context context , String symbol ) {
        Intent intent = new Intent (context, DiagnoseStockActivity.class);
        intent.putExtra( BUNDLE_KEY_SYOMBL , symbol );
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent, used on the next line and anywhere later,
        // returns the new symbol instead of the first one.
        setIntent(intent);
        symbol = getIntent().getStringExtra(BUNDLE_KEY_SYOMBL);
        if (!TextUtils.isEmpty(symbol)) {
            if (mDiagnoseStockPresenter != null) {
                // The response is handled asynchronously in getStockDiagnoseInfo.
                getStockDiagnose(symbol);
                // Hides the intro and shows the diagnosis content the first time a symbol is
                // given; later symbols skip this because the content is already visible.
                if( znzg_stock_diagnose_linear.getVisibility() == View.GONE ){
                    znzg_intro_linear.setVisibility(View.GONE);
                    znzg_stock_diagnose_linear.setVisibility(View.VISIBLE);
                }
                // The local stock table supplies the market and trading codes needed for the push
                // subscription; with no row, no live quotes are subscribed, but the diagnosis
                // request has already been sent.
                StockDigest stock  = StockDbManager.getStockBySymbol(symbol);
                if (stock == null) {
                    return;
                }

                if (stock.isHasMarket()) {
                    BaseStock subStock = new BaseStock();
                    // The market is stored as text and parsed here, so a non-numeric value would
                    // throw NumberFormatException.
                    subStock.marketId = Integer.parseInt(stock.getMarket());
                    subStock.code = stock.dzCode;
                    subStock.tradeCode = stock.dzTradeCode;
                    QuotePushManager.getInstance().subscribeSingle(subStock, this);
                }
            }
        } else {
            // Clears a possibly null extra to "", and hides the share button because there is
            // nothing to share.
            symbol = "";
            right_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_diagnose_stock;
    }
    @Override
    public void initViews() {
        // The status manager wraps the scroll view so loading, error and retry states cover the
        // content area.
        statusViewManager = new StatusViewManager(context, scroll_view);
        // Banner height is 29.05% of the display height; for example, a 1920 px screen gives 557
        // px after truncation.
        int hight = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.2905);
        startTime = System.currentTimeMillis();
        stockEvent = new MarketTracker();
        // banner图片高度
        LinearLayout.LayoutParams linearLayout1Params = (LinearLayout.LayoutParams) diagnose_banner_relative.getLayoutParams();
        linearLayout1Params.height = hight ;
        diagnose_banner_relative.setLayoutParams(linearLayout1Params);

        // 搜索框动态设置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) diagnose_select_linear.getLayoutParams();
        // For example, a 557 px banner gives a bottom margin of (int)(557 * 0.133) = 74 px.
        layoutParams.bottomMargin = (int) (hight * 0.133);
        diagnose_select_linear.setLayoutParams(layoutParams);

        // 分享图标
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) right_img.getLayoutParams();
        // Makes the share icon a 19dp square, converted to pixels for this device.
        layoutParams1.width = ( DipPxConversion.dip2px(getApplicationContext()  , 19 ) );
        layoutParams1.height = ( DipPxConversion.dip2px(getApplicationContext()  , 19 ) );
        right_img.setLayoutParams(layoutParams1);
        right_img.setImageResource( R.drawable.share_icon );
        title_tv.setText( R.string.znzg);
        setTitle(R.string.znzg);
    }

    @Override
    public void initListener() {
        setOnClick(diagnose_select_linear);
        setOnClick(back_iv);
        setOnClick(stock_info_linear);
        setOnClick(right_rl);
    }

    @Override
    public void initData() {
        // The activity is passed as the callback, so results come back to getStockDiagnoseInfo.
        mDiagnoseStockPresenter = new DiagnoseRepository(context, null, this);
        mPresenter = new QuotationPresenter(this);
        symbol = getIntent().getStringExtra(BUNDLE_KEY_SYOMBL);
        // The adapter must exist before any response arrives, because setShortTerm only fills the
        // list when shortTimeAdapter is non-null.
        initRecycler();
        if (!TextUtils.isEmpty(symbol)) {
            // mDiagnoseStockPresenter is always set two lines above, so this check passes here;
            // the same flow in onNewIntent needs it because that method can run on a reused
            // instance.
            if (mDiagnoseStockPresenter != null) {
                getStockDiagnose(symbol);
                if( znzg_stock_diagnose_linear.getVisibility() == View.GONE ){
                    znzg_intro_linear.setVisibility(View.GONE);
                    znzg_stock_diagnose_linear.setVisibility(View.VISIBLE);
                }
                StockDigest stock  = StockDbManager.getStockBySymbol(symbol);
                if (stock == null) {
                    return;
                }

                if (stock.isHasMarket()) {
                    BaseStock subStock = new BaseStock();
                    subStock.marketId = Integer.parseInt(stock.getMarket());
                    subStock.code = stock.dzCode;
                    subStock.tradeCode = stock.dzTradeCode;
                    QuotePushManager.getInstance().subscribeSingle(subStock, this);
                }
            }
        } else {
            symbol = "";
            right_rl.setVisibility(View.GONE);
        }
    }

    private void initRecycler() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        property_appraise_recycler.setLayoutManager(manager);
        shortTimeAdapter = new ShortTimeAdapter(context);
        property_appraise_recycler.setAdapter(shortTimeAdapter);
    }

    /**
     * 根据查询的结果绘制多边形
     *
     * @param itemsBeans 评分项集合
     */
    private void drawPolygon(List<TermBean.DetailBean.ItemsBean> itemsBeans, RadarView radarView) {
        // Only items that have both a title and a score become radar points; incomplete items are
        // dropped.
        List<RadarData> radarDataList = new ArrayList<>();
        for (int i = 0; i < itemsBeans.size(); i++) {
            TermBean.DetailBean.ItemsBean itemsBean = itemsBeans.get(i);
            if(!CheckUtil.isEmpty(itemsBean.getTitle()) && !CheckUtil.isEmpty(itemsBean.getScore()) ) {
                radarDataList.add(new RadarData(itemsBean.getTitle(), itemsBean.getScore().doubleValue() ));
            }
        }
        // A polygon needs at least three points; with fewer, the radar view is not updated and
        // keeps whatever data it had before.
        if(radarDataList.size() >= 3 ) {
            radarView.setDataList(radarDataList);
        }
    }

    /***
     * 初始化5颗星星
     */
    private void initStar(LinearLayout ll , double score ) {
        // Clears stars from an earlier call so that repeated updates do not add more than five.
        ll.removeAllViews();
        double points = score / 20.0;

        // A single params object is shared by all five images: 16dp wide, 14dp high, with a 5dp
        // left gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (DipPxConversion.dipToPx(getApplicationContext() , 14 ));
        layoutParams.width  = (DipPxConversion.dipToPx(getApplicationContext() , 16 ));
        layoutParams.setMargins((DipPxConversion.dipToPx(getApplicationContext() , 5 )), 0, 0, 0);
        for (int i = 0; i < 5 ; i++) {
            ImageView img = new ImageView(getApplicationContext());
            img.setLayoutParams(layoutParams);
            // Each full point uses up one whole star; for scores above 100, all five stars are
            // full and the extra is ignored.
            if (points >= 1) {
                img.setImageResource( R.drawable.znzg_img_star_4);
                points -= 1;
            } else if(points == 0 ){
                img.setImageResource( R.drawable.znzg_img_star_0 );
                points = 0;
            }
            else{
                // A fractional remainder picks a quarter, half, three-quarter or full star image,
                // and setting points to 0 afterwards makes every later star empty.
                if (points <= 1 / 4.0) {
                    img.setImageResource( R.drawable.znzg_img_star_1);
                } else if (points <= 2 / 4.0) {
                    img.setImageResource( R.drawable.znzg_img_star_2);
                } else if (points <= 3 / 4.0 ) {
                    img.setImageResource( R.drawable.znzg_img_star_3);
                } else {
                    img.setImageResource( R.drawable.znzg_img_star_4 );
                }
                points = 0;
            }
            ll.addView(img);
        }
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.diagnose_select_linear:
                // Records this screen as the entry and source page for the search analytics before
                // opening the search started from this screen.
                AnalyticsTracker.sourceEntrance = "智能诊股";
                AnalyticsTracker.sourcePage = "智能诊股";
                SearchActivity.startFromZNZG(DiagnoseStockActivity.this);
                break;
            case R.id.right_rl:
                realSharePermission(null, null, false, null, null);
                break;
            case R.id.stock_info_linear:
                // The stock detail page opens only after a diagnosis with a non-empty title has
                // arrived; before that, the click does nothing.
                if( diagnoseDataBean != null && !CheckUtil.isEmpty(diagnoseDataBean.getTitle()) ) {
                    StockIndexActivity.startStockDetail(DiagnoseStockActivity.this, symbol);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void sharePermission(String channel, String target, boolean isDialog, String contentFormat, String shareActivity) {
        // Shares only when JumpUtil.startLogin returns true; otherwise nothing is shared.
        if (JumpUtil.startLogin(this)) {
            ShareUtil.shareDiagnose(this, scroll_view);
        }
    }

    @Override
    public void sharePermission13(String channel, String target, boolean isDialog, String contentFormat, String shareActivity) {
        // Same behaviour as sharePermission: the diagnosis view is shared only when
        // JumpUtil.startLogin returns true.
        if (JumpUtil.startLogin(this)) {
            ShareUtil.shareDiagnose(this, scroll_view);
        }
    }


    /**
     * 定义方法  智能诊股接口  通过得到的symbol 请求接口数据
     */
    private void getStockDiagnose(String symbol) {
        // The retry callback is registered only once and reads the symbol field rather than this
        // parameter, so a retry after onNewIntent loads the latest symbol.
        if (onRefreshListener == null) {
            onRefreshListener = new RefreshCallback() {
                @Override
                public void refresh() {
                    getStockDiagnose(DiagnoseStockActivity.this.symbol);
                }
            };
            statusViewManager.setRefreshListener(onRefreshListener);
        }
        mDiagnoseStockPresenter.loadDiagnoseInfo(symbol, context, this);
    }

    /**
     * @param data 得到的 诊股数据 实体类
     */
    @Override
    public void getStockDiagnoseInfo(DiagnoseDataBean data) {
        // A null result is ignored, so the screen keeps its previous content.
        if (data == null) {
            return;
        }
        // The share button, hidden when there was no symbol, is shown once real diagnosis data
        // exists.
        if (right_rl.getVisibility() == View.GONE) {
            right_rl.setVisibility(View.VISIBLE);
        }
        this.diagnoseDataBean = data;
        // The header is filled later, when the quote request completes; the two term sections
        // below are filled immediately from the diagnosis itself.
        requestQuotation();
        setShortTerm(data.getShortTerm());    // 短期评级
        setLongTerm(data.getLongTerm());       //长期评级
    }

    /**
     * 查询行情和股票信息
     */
    private void requestQuotation() {
        List<SimpleStock> simpleStocks = new ArrayList<SimpleStock>();
        // Uses the symbol returned in the diagnosis, not the intent symbol, to find the market in
        // the local stock table.
        StockDigest stocks = StockDbManager.getStockBySymbol(diagnoseDataBean.getSymbol());
        if (stocks != null && stocks.isHasMarket()) {
            int marketId = Integer.parseInt(stocks.getMarket());
            simpleStocks.add(new SimpleStock(marketId, DataHandleUtils.getSymbol(diagnoseDataBean.getSymbol())));
        } else {
            // Without a local row or a market there is nothing to request a quote for, so the user
            // gets a toast and the header stays unfilled.
            ToastUtil.showToast("该股票查询不到行情");
            return;
        }
        mPresenter.requestSymbolQuotation(simpleStocks, new ListUpdateAdapter<Symbol>() {
            @Override
            public void onUpdateDataList(List<Symbol> updateDataList, int requestPage, String marketId) {
                super.onUpdateDataList(updateDataList, requestPage, marketId);
                // An empty reply leaves diagnoseDataBean without price data; only the first
                // returned symbol is used, because exactly one was requested.
                if (CheckUtil.isEmpty(updateDataList)) {
                    return;
                }
                StockSummaryBean data = updateDataList.get(0).toStockSummaryBean();
                diagnoseDataBean.setPrice(data.getCurrent());
                diagnoseDataBean.setChangedRatio(data.getChange_rate());
                diagnoseDataBean.setChangedPrice(data.getChange_amount());

                // The update is posted to the main handler before views are touched, because the
                // callback thread is not guaranteed to be the UI thread.
                AppContext.getMainHandler().post(() -> {
                    setStockInfo(diagnoseDataBean);
                });
            }
        });
    }

    /**
     * 给textView填充数据
     *
     * @param diagnoseDataBean 实体类
     */
    private void setStockInfo(DiagnoseDataBean diagnoseDataBean) {
        // Each field is written only when present, so the same method serves the full diagnosis
        // bean and the quote-only updatdDiagnoseBean without blanking existing text.
        if(diagnoseDataBean.getShortTerm()!=null && !CheckUtil.isEmpty(diagnoseDataBean.getShortTerm().getNotice())){
            short_time_notice_tv.setText(diagnoseDataBean.getShortTerm().getNotice());
        }
        if(diagnoseDataBean.getLongTerm()!=null && !CheckUtil.isEmpty(diagnoseDataBean.getLongTerm().getNotice())){
            long_time_notice_tv.setText(diagnoseDataBean.getLongTerm().getNotice());
        }
        if (!CheckUtil.isEmpty(diagnoseDataBean.getTitle())) {
            // 股票名字
            znzg_stock_name_tv.setText(diagnoseDataBean.getTitle());
        }
        if (!CheckUtil.isEmpty(diagnoseDataBean.getSymbol())) {
            znzg_stock_code_tv.setText("(" + DataHandleUtils.getSymbol(diagnoseDataBean.getSymbol()) + ")");
        }
        // The "--" placeholder is handled by the block at the end of this method; only a real
        // price is formatted to two decimals and coloured by the sign of the change ratio.
        if (!CheckUtil.isEmpty(diagnoseDataBean.getPrice()) && !"--".equals(diagnoseDataBean.getPrice())) {
            // 股票当前价格
            znxg_current_price_tv.setText(DataHandleUtils.formatTwo(diagnoseDataBean.getPrice()));
            // 股票的涨跌幅度
            if (!CheckUtil.isEmpty(diagnoseDataBean.getChangedRatio())) {
                // The ratio text must be numeric here, because Double.parseDouble throws on
                // anything else.
                DataHandleUtils.setTextColor(znxg_current_price_tv, Double.parseDouble(diagnoseDataBean.getChangedRatio()));
            }
        }
        if (!CheckUtil.isEmpty(diagnoseDataBean.getChangedPrice()) && !"--".equals(diagnoseDataBean.getChangedPrice())) {
            // 布局头部诊股信息的价格涨跌幅
            DataHandleUtils.setPriceTextColor(znxg_change_price_tv, Double.parseDouble(diagnoseDataBean.getChangedPrice()), false);
        }
        if (!CheckUtil.isEmpty(diagnoseDataBean.getChangedRatio())) {
            // 布局头部诊股的涨跌幅
            DataHandleUtils.setPriceTextColor(znxg_rose_tv, Double.parseDouble(diagnoseDataBean.getChangedRatio()), true);
        }
        if (!CheckUtil.isEmpty(diagnoseDataBean.getRank())) {
            // 布局头部诊股的超过百分比
           surpass_percentage_tv.setText(diagnoseDataBean.getRank() + "%");
        }
        if (!CheckUtil.isEmpty(diagnoseDataBean.getScore())) {
            /*** 布局头部诊股的总分 */
            String totalFont = diagnoseDataBean.getScore().toString();
            // The score is shown in two views, the whole part and the decimal part; for example,
            // "85.5" shows "85" and ".5". A score string without a dot leaves both views
            // unchanged.
            String[] points = DataHandleUtils.splitDot(totalFont);
            if (points != null && points.length > 1) {
                total_font_tv.setText(points[0]);
                total_behind_tv.setText( "." + points[1]);
            }
        }

        // When the price is the "--" placeholder, all three price views show "--" in a neutral
        // colour, overriding any text or colour set above.
        if (!CheckUtil.isEmpty(diagnoseDataBean.getPrice()) && "--".equals(diagnoseDataBean.getPrice())) {
            znxg_current_price_tv.setText("--");
            znxg_change_price_tv.setText("--");
            znxg_rose_tv.setText("--");

            znxg_current_price_tv.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.black6 ));
            znxg_change_price_tv.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.black6));
            znxg_rose_tv.setTextColor(androidx.core.content.ContextCompat.getColor(getApplicationContext(), R.color.black6 ));
        }
    }

    /**
     * @param bean 短期实体类
     */
    private void setShortTerm(TermBean bean) {
        if (bean == null) {
            return;
        }
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            /** 短期诊断标题*/
            short_time_title_tv.setText(bean.getTitle());
        }
        if (!CheckUtil.isEmpty(bean.getScore())) {
            /*** 短期诊股评分 */
            short_time_score_tv.setText(bean.getScore().toString());
        }
        if (!CheckUtil.isEmpty(bean.getSummary())) {
            /*** 描述短期诊股的 */
            List<Integer> indexs = DataHandleUtils.getIncludeIndex(bean.getSummary(), compares);
            if (indexs.size() > 1) {
                int nowStart = indexs.get(0);
                int nowChange = indexs.get(1);
                SpannableStringBuilder spannableStringBuilder = DataHandleUtils.changePartTextColor(bean.getSummary(), nowChange, nowStart, nowStart + 2);
                short_time_evaluate_tv.setText(spannableStringBuilder);
            } else {
                short_time_evaluate_tv.setText(bean.getSummary());
            }
        }

        // Only the first detail block feeds the short-term radar chart and item list.
        if (!CheckUtil.isEmpty( bean.getDetail() ) && !CheckUtil.isEmpty( bean.getDetail().get(0).getItems() ) ) {
            /*** 雷达图 */
            List<TermBean.DetailBean.ItemsBean> itemsBeans =  bean.getDetail().get(0).getItems();
            drawPolygon( itemsBeans, short_time_radarview );
            if( shortTimeAdapter != null ) {
                RelativeLayout.LayoutParams layoutParams1 =  (RelativeLayout.LayoutParams) property_appraise_recycler.getLayoutParams();
                // The list height is fixed at 25dp per item; for example, four items give 100dp.
                layoutParams1.height = (itemsBeans.size() * DipPxConversion.dipToPx( getApplicationContext(), 25 ));
                property_appraise_recycler.setLayoutParams(layoutParams1);

                shortTimeAdapter.setItems( itemsBeans );
            }
        }
    }

    private void setLongTerm(TermBean bean) {
        if (bean == null) {
            return;
        }
        /*** 长期诊股评分 */
        if (!CheckUtil.isEmpty(bean.getScore())) {
            long_time_score_tv.setText(bean.getScore().toString());
        }
        if (!CheckUtil.isEmpty(bean.getSummary())) {
            /** 长期诊断描述 */
            lone_time_evaluate_tv.setText(bean.getSummary());
        }
        if (!CheckUtil.isEmpty(bean.getTitle())) {
            /** 长期诊断标题 */
            long_time_title.setText(bean.getTitle());
        }
        // The long-term detail list is read by position: entry 0 fills the first rated block and
        // entry 1 fills the safety block. Extra entries are ignored, and a missing entry leaves
        // that block untouched.
        if( bean.getDetail() != null ) {
            if (bean.getDetail().size() > 0) {
                TermBean.DetailBean detailBean = bean.getDetail().get(0);
                /** 内功评级标题 */
                if (!CheckUtil.isEmpty(detailBean.getTitle())) {
                    ngpj_tv.setText(detailBean.getTitle());
                }
                if (!CheckUtil.isEmpty(detailBean.getAvg())) {
                    /***内功评级 平均分 */
                    ng_score_tv.setText(detailBean.getAvg().toString());
                    /**内功评级星星*/
                    initStar(ng_star_linear, detailBean.getAvg().doubleValue());
                }
                if (!CheckUtil.isEmpty(detailBean.getSummary())) {
                    /***内功评级 描述 */
                    price_describe_tv.setText("价值描述:" + detailBean.getSummary());
                }
                if (!CheckUtil.isEmpty(detailBean.getItems())) {
                    /*** 内功评级 雷达图 评分表现 */
                    drawPolygon(detailBean.getItems(), ng_radarview);
                }
            }
            if (bean.getDetail().size() > 1) {
                TermBean.DetailBean detailBean = bean.getDetail().get(1);
                if (!CheckUtil.isEmpty(detailBean.getTitle())) {
                    /** 长期诊股 安全描述标题 */
                    safe_title_tv.setText(detailBean.getTitle());
                }
                if (!CheckUtil.isEmpty(detailBean.getAvg())) {
                    /**长期诊股 安全评级评分 */
                    safe_score_tv.setText(detailBean.getAvg().toString());
                    /***安全评级星星*/
                    initStar(safe_star_linear, detailBean.getAvg().doubleValue());
                }
                if (!CheckUtil.isEmpty(detailBean.getSummary())) {
                    /** 长期诊股 安全描述 */
                    safe_describe_tv.setText("安全描述:" + detailBean.getSummary());
                }
                // The safety radar gets its own gradient colours before its data is set; the first
                // radar keeps the view's default.
                safe_radarview.setShaderColor( 0xE66AF698, 0xE628ADFE );

                if (!CheckUtil.isEmpty(detailBean.getItems())) {
                    /*** 安全评级 雷达图 评分表现 */
                    drawPolygon(detailBean.getItems(), safe_radarview);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Elapsed time is reported in whole seconds; for example, 95,400 ms since initViews
        // becomes 95.
        long currentTime = (System.currentTimeMillis() - startTime) / 1000;
        stockEvent.trackToolRead(currentTime, "基础服务", "智能诊股");
        // Removes every quote subscription made by this screen, including any made from
        // onNewIntent.
        QuotePushManager.getInstance().unsubscribeAll(this);
    }

    @Override
    public void onQuoteListPush(List<Symbol> quoteList) {
        // With no symbol there is nothing to match, so each push is ignored.
        if( CheckUtil.isEmpty(symbol) ) {
            return;
        }
        for (Symbol symbol : quoteList) {
            // A push entry matches when its code plus its market suffix equals the current symbol,
            // ignoring case; only the first match is handled, because of the break below.
            if( this.symbol.equalsIgnoreCase( symbol.code + Stocks.getMarkSuffix(symbol.market) ) ){
                AppContext.getMainHandler().post( ()->{
                    // A NaN price means there is no usable quote, so the header is left as it was.
                    if(  !Double.isNaN( symbol.price ) ) {
                        updatdDiagnoseBean.setPrice(QuoteUtils.getPrice(symbol.price, 2));
                        double changePercent = QuoteUtils.getChangPercent(symbol.price, symbol.lastClose);
                        if(  !Double.isNaN( changePercent ) ) {
                            // The change percent is multiplied by 100 and stored as text, and
                            // setStockInfo then parses it for colour and display. A NaN result
                            // keeps the previous ratio in the bean.
                            updatdDiagnoseBean.setChangedRatio(String.valueOf(changePercent * 100));
                        }
                        // The signed change is rounded to two decimals and written with its sign
                        // before the header is refreshed.
                        updatdDiagnoseBean.setChangedPrice( QuoteUtils.getWithSign( symbol.getChange( AppContext.getContext()), 2) );

                        setStockInfo(updatdDiagnoseBean);
                    }
                });
                break;
            }
        }
    }

    /**
     * Required by WebSocketContract.Push; this screen reacts only to quote list pushes.
     */
    @Override
    public void onBrokerSetPush(BrokerSet brokerSet) {

    }

    @Override
    public void onTickListPush(List<TickPush> tickList) {

    }

    @Override
    public void onServerTimePush(String serverTime) {

    }
}
