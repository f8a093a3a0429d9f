/*
 * Base fragment for a stock quotation chart. It switches between intraday trend views and K-line
 * periods, drives a SimpleQuotationChartView, and manages a side panel of order-book ticks and a
 * cross-line detail popup. initLayout wires the views and tab listeners. initData creates the
 * StockBigChartManager presenter and posts the first loadData. Later period changes, refreshes and
 * re-shows go through loadData or onRefresh, which ask the presenter for data keyed by the
 * selected view id. Quote pushes are filtered to the current stock before they patch the chart,
 * while updateView and updateTickPushList feed symbol and tick updates to the tick panel and the
 * cross-line helpers. The selection lives in mCurrentSelectId, mCurrentId and checkedIndex, and
 * getCheckedIndexId turns them back into a view id when no tab is checked.
 */
package com.obtato.zytg.dz.app.main.market.chart.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.market.activity.StockDetailLandscapeActivity;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorParams;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorStyle;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.BaseCrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.BaseTickChart;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.ChartPanelFactory;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.ChartTabController;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.EmptyTickChart;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.MinutePopup;
import com.obtato.zytg.dz.app.main.market.chart.callback.QuotationChartCallback;
import com.obtato.zytg.dz.app.main.market.chart.callback.StockBigChartManager;
import com.obtato.zytg.dz.app.main.market.chart.callback.StockChartDataReceiver;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.ChartIndexType;
import com.obtato.zytg.dz.app.main.market.chart.widget.SimpleQuotationChartView;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CrossLineView;
import com.obtato.zytg.dz.app.main.market.fragment.page.AbsCommonStockFragment;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.IUpdateQuotePushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateTickPushView;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.widget.CustomBgTextView;
import com.obtato.zytg.dz.app.widget.dialog.MinutesPopup;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.activity.market.HkStockDetailActivity;
import com.zy.core.utils.log.ZyLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract chart screen that serves as the presenter's chart callback and as the listener for
 * K-line scrolling and for quote, tick and symbol pushes; subclasses supply the cross-line detail
 * views and may replace the period maps, the orientation and several click hooks.
 */
@SensorsDataFragmentTitle(title = "行情图表基类")
public abstract class AbstractChartFragment extends AbsCommonStockFragment implements QuotationChartCallback, CandleLine.CandleLineScrollListener, IUpdateQuotePushView, IUpdateTickPushView, IUpdateView<Symbol> {

    /**
     * Local broadcast actions used by notifyMainSkillChanged and notifySubSkillChanged; for those
     * two methods, any view action other than the matching remove action is sent as the change
     * action.
     */
    public static final String BROADCAST_CHANGE_MAIN_SKILL = "chart.view.change_main_skill";
    public static final String BROADCAST_REMOVE_MAIN_SKILL = "chart.view.remove_main_skill";
    public static final String BROADCAST_CHANGE_SUB_SKILL = "chart.view.change_sub_skill";
    public static final String BROADCAST_REMOVE_SUB_SKILL = "chart.view.remove_sub_skill";
    public static final String BROADCAST_CHANGE_WEIGHT = "chart.view.change_weight";
    /**
     * Values compared with getOrientation(); the base implementation returns PORTRAIT, so
     * LANDSCAPE branches run only when a subclass overrides it.
     */
    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;
    protected SimpleQuotationChartView mSqc = null;
    protected View mMenuLayout = null;
    protected ViewGroup mFiveDataLayout = null;
    protected View mFiveDataDrawer = null;
    protected ImageView mDrawerView = null;
    protected ViewSwitcher mSwitcher = null;
    protected TextView mLoadingView = null;
    protected boolean isStock = true;
    /**
     * Label of the current period, set from the tapped tab, the minute popup or changeMinuteText,
     * and reset to the trend label if tracking the tap throws.
     */
    protected String mCurrentCircle = "";  //多日分时 1分钟 1分钟 1周 1月
    /**
     * Sub-chart skill key, used to look up the initial sub-chart type in mSubChartTypeMap and sent
     * as titleText in every K-line request.
     */
    protected String skillOfSub = "VOL"; //副技术
    /**
     * Sent to the presenter as endPos in getKParameter; read from the "weight" bundle key, with 1
     * as the default.
     */
    protected int mWeightType = 1; //复权类型
    //保存当前点击周期tab的id,用于页面销毁后保存tab的当前状态.
    protected int mCurrentId = R.id.chart_one_day;
    /**
     * Slot of the last loadData branch: 0 for both trend views, 1 to 3 for day, week and month, 4
     * to 9 for the minute periods, and -1 before the first load. getCheckedIndexId maps slots 4 to
     * 9 back to view ids.
     */
    protected int checkedIndex = -1;//标识一级按钮哪个选中  分时或者K线
    protected ChartTabController mRadioButtonHandler;
    /**
     * Cached open width of the tick drawer in pixels. 0 means it is not known yet, and
     * clickBSTickDataDrawer fills it from the measured width or the orientation default.
     */
    protected int mFiveDrawerWidth = 0;
    protected StockBigChartManager mPresenter = null;
    /**
     * Tick panel built by ChartPanelFactory for the stock and orientation; if it is an
     * EmptyTickChart, initData hides the drawer handle.
     */
    protected BaseTickChart mBSTickDataWrap;
    /**
     * Maps a period view id to its main chart type; it is never null after initLayout.
     */
    protected SparseArray<ChartIndexType> mChartTypeMap;
    /**
     * Maps a sub-chart skill key to its chart type, including the "OTHERS" entry that
     * loadSkillData uses for custom indicators.
     */
    protected HashMap<String, ChartIndexType> mSubChartTypeMap;
    protected TextView mMinuteView;
    protected TextView mIndexView;

    protected View mSwitcherFirstChildLayout;
    protected View mChartViewLayout;

    protected String elementContent = "";
    /**
     * Serializable marker attached under "object" to every skill broadcast this fragment sends.
     */
    protected ObjectMark mObjectMark = new ObjectMark();

    /**
     * Cross-line detail views. The subclass factories create them on the first drag of each kind,
     * and they are kept for the rest of the fragment's life.
     */
    private BaseCrossLineView<IndicatorStyle> mKlineHelper;
    private BaseCrossLineView<TrendData> mTrendHelper;

    /**
     * Root view of whichever helper was shown last; it is measured and placed inside
     * mCrossLineDetailWindow.
     */
    View crossLineDetailView;

    /**
     * Screen position of the menu layout, filled 500 ms after initLayout. Until then both entries
     * are 0, so popup placement has no screen y offset for the menu.
     */
    int[] mMenuLocation = new int[2];
    /**
     * Popup that hosts the cross-line detail view. It is created on the first drag, then dismissed
     * and cleared on touch release, so each new drag builds a fresh one.
     */
    private PopupWindow mCrossLineDetailWindow;
    /**
     * Data index under the cross-line: the raw index for trend views, or start plus index for
     * K-lines. Push updates reuse it to refresh the open detail panel.
     */
    private int mCrossLineDrawIndex = 0;
    /**
     * Set by each loadData call in this instance.
     * The cross-line listener and the K-line push updates read it.
     */
    protected int mCurrentSelectId = R.id.chart_one_day;
    /**
     * The last loadData selection in any instance. The portrait chart reads it on resume to take
     * over the period chosen on the landscape screen.
     */
    protected static int sLastSelectId = R.id.chart_one_day;
    /**
     * Page name sent with click tracking; initData sets it from the orientation.
     */
    private String screenName = "";

    /**
     * Restores the sub-chart skill, the weight type and the selected period id from the arguments.
     * Each missing key falls back to the same default as the field initializer, so a null bundle
     * and an empty one behave alike.
     */
    @Override
    protected void readBundle(Bundle bundle) {
        super.readBundle(bundle);
        if (bundle != null) {
            skillOfSub = bundle.getString("subSkill", "VOL");
            mWeightType = bundle.getInt("weight", 1);
            mCurrentId = bundle.getInt("type", R.id.chart_one_day);
        }
    }

    /**
     * Final, so every subclass goes through the same wiring; subclasses extend it through
     * createChartTypes, createSubChartTypes, initMoreRadioButtonsByChild and initLayoutByChild.
     */
    @Override
    protected final void initLayout(View view) {
        SparseArray<ChartIndexType> chartTypes = createChartTypes();
        // A subclass that returns null gets an empty map; loadData's K-line branches then fall
        // back to their default small types.
        mChartTypeMap = (chartTypes == null) ? new SparseArray<ChartIndexType>(0) : chartTypes;
        HashMap<String, ChartIndexType> subTypeMap = createSubChartTypes();
        // A null or empty sub-type map falls back to the shared default. def can still be null
        // when skillOfSub has no entry.
        mSubChartTypeMap = (subTypeMap == null || subTypeMap.size() == 0) ? createSubChartTypesImpl() : subTypeMap;
        ChartIndexType def = mSubChartTypeMap.get(skillOfSub);

        mSqc = (SimpleQuotationChartView) view.findViewById(R.id.chart_view_id);
        mSwitcher = (ViewSwitcher) view.findViewById(R.id.chart_switcher);
        mMenuLayout = view.findViewById(R.id.chart_trend_k_menu_layout_id);

        // The controller must exist before initDefaultRadioButtons, which registers the tabs on it
        // and selects the first one.
        mRadioButtonHandler = new ChartTabController();
        mRadioButtonHandler.setActivity(getActivity());
        initDefaultRadioButtons(mRadioButtonHandler, view);

        // The menu position is read after a delay, once layout has placed the view on screen; the
        // cross-line popup's vertical position is computed from it.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mMenuLayout.getLocationOnScreen(mMenuLocation);
            }
        }, 500);

        final View minutesLayout = view.findViewById(R.id.minutes_layout_id);
        mMinuteView = view.findViewById(R.id.minutes_id);
        if (minutesLayout != null && mMinuteView != null) {
            mMinuteView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The popup item width is the minutes layout width converted from pixels to
                    // dp.
                    onMinutesClicked(ChartUtils.px2dp(minutesLayout.getWidth()));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        View indexLayout = view.findViewById(R.id.index_layout_id);
        mIndexView = view.findViewById(R.id.indexes_id);
        if (indexLayout != null && mIndexView != null) {
            mIndexView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onIndexesClicked();

                    // Tracking runs only when a stock is present, because the label is built from
                    // its name and code.
                    if (!CheckUtil.isEmpty(mStock)){
                        String stockName = mStock.name + "-" + mStock.code;
                        ViewClickTracker.getInstance().trackClickWithSource(v, stockName,"指标","个股详情(港股)", AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        mFiveDataLayout = (ViewGroup) view.findViewById(R.id.chart_five_data_layout);
        mDrawerView = (ImageView) view.findViewById(R.id.chart_five_data_icon_drawer_id);
        mFiveDataDrawer = view.findViewById(R.id.chart_five_data_drawer_id);
        // The drawer handle toggles the tick panel open or closed.
        mFiveDataDrawer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickBSTickDataDrawer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mLoadingView = (TextView) view.findViewById(R.id.chart_loading);
        mChartViewLayout = view.findViewById(R.id.chart_view_layout_id);
        mSwitcherFirstChildLayout = view.findViewById(R.id.switcher_first_child_id);
        // Fixed grid line counts, the initial sub-chart type from the bundle's skill, and the
        // orientation flag are applied before any data arrives.
        mSqc.setLongitudeNum(5);
        mSqc.setMainLatitudeNum(3);
        mSqc.setSubLatitudeNum(2);
        mSqc.setSubChartType(def);
        mSqc.setLandscapeState(getOrientation() == LANDSCAPE);
        // Cross-line moves go to ChartCrossLineListener, which reads mCurrentSelectId to choose
        // trend or K-line details.
        mSqc.setOnCrossLineMoveListener(new ChartCrossLineListener());
        mSqc.setOnCandleLineScrollListener(this);
        mSqc.requestDisallowInterceptTouchEvent(false);
        // mStock must already be set here, because its decimal count, previous close and the tick
        // panel are read from it directly.
        mSqc.setDec(mStock.dec);

        // The panel variant depends on the stock and the orientation, and the previous close is
        // given to it as its last price.
        mBSTickDataWrap = new ChartPanelFactory().createPanel(mActivity, mFiveDataLayout, mStock, getOrientation());
        mBSTickDataWrap.setLastPrice(mStock.lastClose);
        // The subclass hook runs last, so every base view field is already assigned.
        initLayoutByChild(view);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the presenter's local broadcast receivers. mPresenter is created in
        // initData, so this assumes initData has run.
        mPresenter.getBroadcastRegister().unregisterLocal();
    }

    /**
     * Opens the minute-period popup on the menu with mCurrentCircle marked and flips the label's
     * triangle icon while the popup is open. A selection with non-empty text turns the label red
     * and loads the period named by the item's tag.
     */
    protected void onMinutesClicked(int itemWidth) {
        MinutePopup minutePopup = new MinutePopup(getActivity());
        minutePopup.setItemWidthDp(itemWidth);
        minutePopup.showMinutePopup(mMenuLayout, mCurrentCircle, new MinutesPopup.OnItemSelectListener() {
            @Override
            public void onItemSelected(View view, String popupText) {
                if (!TextUtils.isEmpty(popupText)) {
                    mCurrentCircle = popupText;
                    mMinuteView.setText(popupText);
                    mMinuteView.setTextColor(getContext().getResources().getColor(R.color.like_red));

                    //获取菜单中标记文字
                    if (view.getTag() != null){
                        loadMinutesData(view.getTag().toString());
                        if (!CheckUtil.isEmpty(mStock)){
                            String stockName = mStock.name + "-" + mStock.code;
                            ViewClickTracker.getInstance().trackClickWithSource(view, stockName,view.getTag().toString(),"个股详情(港股)", AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
                        }
                    }

                }
            }

            @Override
            public void onDismissed() {
                mMinuteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_expansion_triangle, 0);
            }
        });
        // The shrink icon is set once the popup is showing; onDismissed puts the expansion icon
        // back.
        mMinuteView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_shrink_triangle, 0);
    }

    /**
     * Matches the tag against the six minute-period strings and loads the matching K-line id; for
     * example, the 15-minute string loads chart_15minute_k. A tag that matches none loads nothing.
     */
    private void loadMinutesData(String popdowText) {
        if (ChartUtils.getString(getContext(), R.string.chart_1minute2).equals(popdowText)) {
            loadData(R.id.chart_1minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_3minute2).equals(popdowText)) {
            loadData(R.id.chart_3minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_5minute2).equals(popdowText)) {
            loadData(R.id.chart_5minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_15minute2).equals(popdowText)) {
            loadData(R.id.chart_15minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_30minute2).equals(popdowText)) {
            loadData(R.id.chart_30minute_k);
        } else if (ChartUtils.getString(getContext(), R.string.chart_60minute2).equals(popdowText)) {
            loadData(R.id.chart_60minute_k);
        }
    }


    /**
     * Registers the five fixed period tabs with their mark views, lets the subclass add more,
     * binds one shared click listener, and selects index 0.
     */
    private void initDefaultRadioButtons(ChartTabController tabController, View view) {
        RadioButton oneDayView = (RadioButton) view.findViewById(R.id.chart_one_day);
        RadioButton fiveDayView = (RadioButton) view.findViewById(R.id.chart_five_day);
        RadioButton dayView = (RadioButton) view.findViewById(R.id.chart_day_k);
        RadioButton weekView = (RadioButton) view.findViewById(R.id.chart_week_k);
        RadioButton monthView = (RadioButton) view.findViewById(R.id.chart_month_k);


        CustomBgTextView oneDayTv = (CustomBgTextView) view.findViewById(R.id.chart_one_day_mark);
        CustomBgTextView fiveDayTv = (CustomBgTextView) view.findViewById(R.id.chart_five_day_mark);
        CustomBgTextView dayTv = (CustomBgTextView) view.findViewById(R.id.chart_day_k_mark);
        CustomBgTextView weekTv = (CustomBgTextView) view.findViewById(R.id.chart_week_k_mark);
        CustomBgTextView monthTv = (CustomBgTextView) view.findViewById(R.id.chart_month_k_mark);

        tabController.addTab(oneDayView, oneDayTv);
        tabController.addTab(fiveDayView, fiveDayTv);
        tabController.addTab(dayView, dayTv);
        tabController.addTab(weekView, weekTv);
        tabController.addTab(monthView, monthTv);

        initMoreRadioButtonsByChild(tabController, view);


        tabController.bindClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host is neither activity type, or tracking throws, mCurrentCircle falls
                // back to the trend label; loadData still runs with the tapped id.
                try {
                    RadioButton rb = (RadioButton) v;
                    mCurrentCircle = rb.getText().toString();
                    FragmentActivity activity = getActivity();

                    if (activity instanceof HkStockDetailActivity) {
                        ((HkStockDetailActivity) activity).stockEvent.trackEvent(mCurrentCircle, null, null, null);
                    } else {
                        ((StockDetailLandscapeActivity) activity).stockEvent.trackEvent(mCurrentCircle, null, null, null);
                    }

                } catch (Exception e) {
                    mCurrentCircle = ChartUtils.getString(R.string.chart_trend);
                }

                // The tab's view id doubles as the period id that loadData switches on.
                loadData(v.getId());

                //记录神策数据
                if (!CheckUtil.isEmpty(mStock)){
                    String stockName = mStock.name + "-" + mStock.code;
                    ViewClickTracker.getInstance().trackClickWithSource(v, stockName,mCurrentCircle,screenName, AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
                }

                //当按下RadioButton按钮后使分时的按钮字符恢复原状
                if (mMinuteView != null) {
                    // Picking a fixed tab resets the minute label to its generic text.
                    mMinuteView.setText(getString(R.string.chart_minute));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int index = 0;
        // Index 0 is the first tab added, the one-day trend.
        tabController.selectTab(index);
    }

    /**
     * Caches the drawer width on first use: the measured width if the panel is already laid out,
     * otherwise the orientation default. Later toggles reuse the cached value.
     */
    private void clickBSTickDataDrawer() {
        int width1 = mFiveDataLayout.getMeasuredWidth();
        if (mFiveDrawerWidth == 0) {
            mFiveDrawerWidth = (width1 == 0) ? getFiveDrawerWidth() : width1;
        }
        setFiveDataLayoutVisibleByClicking();
    }

    /**
     * 获取侧滑盘口的默认宽度，竖屏与横屏不同。
     */
    private int getFiveDrawerWidth() {
        int dp = getOrientation() == PORTRAIT ? 90 : 126;
        // Converted from dp to pixels, so the cached width compares directly with
        // getMeasuredWidth().
        return ChartUtils.dp2px(dp);
    }

    /**
     * 控制五档面板的可见性。该方法根据当前面板的宽度来判断是打开还是关闭盘口面板。打开或关闭时均有动画效果。
     */
    private void setFiveDataLayoutVisibleByClicking() {
        int width = mFiveDrawerWidth;
        int realWidth = mFiveDataLayout.getMeasuredWidth();
        // Opens when the panel is narrower than the cached width, for example a measured 0 against
        // a cache of 270 px; otherwise it closes. The drawer icon changes only when the 300 ms
        // animation ends.
        if (realWidth < width) {
            AppUtils2.animateWidth(mFiveDataLayout, 0, width, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDrawerView.setImageResource(R.mipmap.icon_right_triangle_drawer);
                }
            });
            // The panel content is built as the opening starts, so it is ready while the panel
            // widens.
            mBSTickDataWrap.createView();
        } else {
            AppUtils2.animateWidth(mFiveDataLayout, width, 0, 300, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mDrawerView.setImageResource(R.mipmap.icon_left_triangle_drawer);
                }
            });
        }
    }

    /**
     * Creates the presenter for the stock's market, code and trade time and routes its results
     * back through StockChartDataReceiver. It then posts the tick-drawer check and the first load,
     * which run on the handler after this call, in that order.
     */
    @Override
    protected void initData() {
        int market = mStock.marketId;
        String code = mStock.code;
        // Stocks, futures and HK options count as stock-like; trend views show the tick panel and
        // its handle only for these.
        isStock = Stocks.isStock(market) || Stocks.isFutures(market) || Stocks.isHKOption(market);

        mPresenter = new StockBigChartManager(mActivity, market, code, mStock.tradeTimeId);
        mPresenter.setChartListener(new StockChartDataReceiver(mStock, this));

        //根据横竖屏不同栏目名字不同
        if (getOrientation() == PORTRAIT){
            screenName = "个股详情(港股)";
        }else {
            screenName = "K线横屏(港股)";
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // With no tick panel, the handle is hidden and the drawer is toggled once.
                if (mBSTickDataWrap instanceof EmptyTickChart) {
                    mFiveDataDrawer.setVisibility(View.INVISIBLE);
                    clickBSTickDataDrawer();
                }
            }
        });

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // needGetDataCreating is inherited. When it is set, the saved period in mCurrentId
                // is loaded, and the load is tracked with the label that loadData has just stored
                // in elementContent.
                if (needGetDataCreating) {
                    loadData(mCurrentId);

                    if (!CheckUtil.isEmpty(mStock)){
                        String stockName = mStock.name + "-" + mStock.code;
                        ViewClickTracker.getInstance().trackClickWithSource(mMenuLayout, stockName,elementContent,screenName, AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
                    }
                }
            }
        });
    }

    /**
     * Central period switch. It records the selection, sets up the chart view, the tick panel and
     * touch behaviour for trend or K-line mode, requests data from the presenter, and stores
     * checkedIndex and mCurrentId. An id that matches no branch only updates the selection fields
     * and the loading label.
     */
    protected void loadData(int mSelectedId) {
        //更新当前选中状态
        mCurrentSelectId = mSelectedId;
        sLastSelectId = mSelectedId;
        // The loading text is set and made unclickable before branching; each branch then hides it
        // and shows the chart child.
        mLoadingView.setText(ChartUtils.getString(R.string.loading_data_in_child));
        mLoadingView.setClickable(false);
        // Chart type from the period map; K-line branches substitute a small default when the map
        // has no entry.
        ChartIndexType type = mChartTypeMap.get(mSelectedId);

        // Five-day trend: closes the tick drawer first if it is open, then loads the five-day
        // trend with the market's five-day chart type.
        if (mSelectedId == R.id.chart_five_day) {
            elementContent = "多日";
            // The drawer counts as open when its measured width has reached the cached width.
            if (mFiveDataLayout.getMeasuredWidth() >= mFiveDrawerWidth) {
                setFiveDataLayoutVisibleByClicking();
            }
            mLoadingView.setVisibility(View.GONE);
            mSwitcher.setDisplayedChild(0);
            setupDefaultMinuteViewColor();
            ChartIndexType chartType;
            int market;
            // Without a stock, market 0 is passed to getChartTypeForTrend.
            if (mStock != null) {
                market = mStock.marketId;
            } else {
                market = 0;
            }
            if (mSelectedId == R.id.chart_one_day) {
                elementContent = "分时";
                mPresenter.loadTrend();
                chartType = getChartTypeForTrend(market, true);
            } else {
                mPresenter.loadFiveDayTrend();
                chartType = getChartTypeForTrend(market, false);
            }
            // Asks to show the tick panel for stock-like instruments only;
            // setFiveDataLayoutVisible still collapses it for HK and US stocks in portrait.
            setFiveDataLayoutVisible(isStock, isStock);
            mSqc.showTrendChartView(); //改变坐标数据提供器。
            mSqc.setGlobalChartType(chartType);
            if (getOrientation() == LANDSCAPE) {
                mSqc.setLandscapeState(true);
            } else {
                mSqc.setLandscapeState(false);
            }

            // Both trend views use slot 0, so getCheckedIndexId answers mCurrentSelectId for them.
            checkedIndex = 0;

            mCurrentId = mSelectedId;
            onTrendClicked(mSelectedId);

        } else if (mSelectedId == R.id.chart_one_day) {

            // One-day trend takes the same steps as the five-day branch, but loads the intraday
            // trend and does not close the drawer first.
            elementContent = "分时";

            mLoadingView.setVisibility(View.GONE);
            mSwitcher.setDisplayedChild(0);
            setupDefaultMinuteViewColor();
            ChartIndexType chartType;
            int market;
            if (mStock != null) {
                market = mStock.marketId;
            } else {
                market = 0;
            }
            if (mSelectedId == R.id.chart_one_day) {
                mPresenter.loadTrend();
                chartType = getChartTypeForTrend(market, true);
            } else {
                mPresenter.loadFiveDayTrend();
                chartType = getChartTypeForTrend(market, false);
            }
            setFiveDataLayoutVisible(isStock, isStock);
            mSqc.showTrendChartView(); //改变坐标数据提供器。
            mSqc.setGlobalChartType(chartType);
            if (getOrientation() == LANDSCAPE) {
                mSqc.setLandscapeState(true);
            } else {
                mSqc.setLandscapeState(false);
            }

            checkedIndex = 0;
            mCurrentId = mSelectedId;
            onTrendClicked(mSelectedId);
        } else if (mSelectedId == R.id.chart_day_k) {
            // The K-line branches share one pattern: a default type if the map has none, K-line
            // mode via setKlineDataBefore, a request with a fixed pointCount, the slot number, and
            // zoom and pan enabled through onKlineClicked. Day K-lines use pointCount 10 and slot
            // 1.
            elementContent = "日K";

            if (type == null) {
                type = ChartIndexType.K_DAY_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(type);
            mPresenter.requestDayKline(getKParameter(10, type));
            checkedIndex = 1;
            mCurrentId = mSelectedId;
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == R.id.chart_week_k) {
            elementContent = "周K";
            if (type == null) {
                type = ChartIndexType.K_WEEK_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(type);
            mPresenter.requestWeekKline(getKParameter(11, type));
            checkedIndex = 2;
            mCurrentId = mSelectedId;
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == R.id.chart_month_k) {
            elementContent = "月K";

            if (type == null) {
                type = ChartIndexType.K_MONTH_SMALL;
            }
            setupDefaultMinuteViewColor();
            setKlineDataBefore(type);

            mPresenter.requestMonthKline(getKParameter(20, type));
            checkedIndex = 3;
            mCurrentId = mSelectedId;
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == 0 || mSelectedId == R.id.chart_1minute_k) {
            elementContent = "1分钟";
            if (type == null) {
                type = ChartIndexType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type);
            // Presenter calls per minute period: 1 min requestMinuteKline, 3 min
            // requestQuarterKline, 5 min requestHalfYearKline, 15 min requestYearKline, 30 min
            // requestThreeMonthKline, 60 min requestSixMonthKline; onRefresh uses the same pairs
            // and pointCounts.
            mPresenter.requestMinuteKline(getKParameter(1, type));
            checkedIndex = 4;
            mCurrentId = mSelectedId;
            if (getOrientation() == PORTRAIT) {//处理<分钟>TAB选中状态
                mRadioButtonHandler.selectTab(-1);

            }
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == 1 || mSelectedId == R.id.chart_5minute_k) {
            elementContent = "5分钟";

            if (type == null) {
                type = ChartIndexType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type);
            mPresenter.requestHalfYearKline(getKParameter(2, type));
            checkedIndex = 5;
            mCurrentId = mSelectedId;
            if (getOrientation() == PORTRAIT) { //处理<分钟>TAB选中状态
                mRadioButtonHandler.selectTab(-1);

            }
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == 2 || mSelectedId == R.id.chart_15minute_k) {
            elementContent = "15分钟";
            if (type == null) {
                type = ChartIndexType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type);

            mPresenter.requestYearKline(getKParameter(5, type));
            checkedIndex = 6;
            mCurrentId = mSelectedId;
            if (getOrientation() == PORTRAIT) {
                mRadioButtonHandler.selectTab(-1);  //处理<分钟>TAB选中状态
            }
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == R.id.chart_30minute_k) {
            elementContent = "30分钟";

            if (type == null) {
                type = ChartIndexType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type);

            mPresenter.requestThreeMonthKline(getKParameter(6, type));
            checkedIndex = 7;
            mCurrentId = mSelectedId;
            if (getOrientation() == PORTRAIT) {
                mRadioButtonHandler.selectTab(-1);  //处理<分钟>TAB选中状态
            }
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == 3 || mSelectedId == R.id.chart_60minute_k) {
            elementContent = "60分钟";
            if (type == null) {
                type = ChartIndexType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type);
            mPresenter.requestSixMonthKline(getKParameter(3, type));
            checkedIndex = 8;
            mCurrentId = mSelectedId;
            if (getOrientation() == PORTRAIT) {
                mRadioButtonHandler.selectTab(-1);  //处理<分钟>TAB选中状态
            }
            onKlineClicked(mSelectedId);
        } else if (mSelectedId == 4 || mSelectedId == R.id.chart_3minute_k) {
            if (type == null) {
                type = ChartIndexType.K_MINUTES_SMALL;
            }
            setKlineDataBefore(type);
            mPresenter.requestQuarterKline(getKParameter(4, type));
            checkedIndex = 9;
            mCurrentId = mSelectedId;
            if (getOrientation() == PORTRAIT) {
                mRadioButtonHandler.selectTab(-1);  //处理<分钟>TAB选中状态
            }
            onKlineClicked(mSelectedId);
        }
    }

    /**
     * HK markets get the HK trend types, US markets the US types, and all others the generic ones;
     * isOnDay picks one-day over five-day. For example, a US market with isOnDay false gives
     * US_FIVE_DAY.
     */
    private ChartIndexType getChartTypeForTrend(int market, boolean isOnDay) {
        ChartIndexType chartType;
        if (Stocks.isHKMarket(market)) {
            chartType = isOnDay ? ChartIndexType.HK_ONE_DAY : ChartIndexType.HK_FIVE_DAY;
        } else if (Stocks.isUSMarket(market)) {
            chartType = isOnDay ? ChartIndexType.US_ONE_DAY : ChartIndexType.US_FIVE_DAY;
        } else {
            chartType = isOnDay ? ChartIndexType.ONE_DAY : ChartIndexType.FIVE_DAY;
        }
        return chartType;
    }

    /**
     * Trend mode accepts touch for the cross-line but disables zoom and pan; onKlineClicked
     * enables both for K-lines.
     */
    protected void onTrendClicked(int selectedId) {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(false);
        mSqc.setMovable(false);
    }

    protected void onKlineClicked(int SelectedId) {
        mSqc.setToucheAble(true);
        mSqc.setZoomable(true);
        mSqc.setMovable(true);
    }

    /**
     * Builds the K-line request parameters: colorText and styleName get the server time, titleText
     * the sub skill, endPos the weight type, pointCount the caller's value, and startPos four
     * times the type's point count. For example, a point count of 60 gives startPos 240.
     */
    private IndicatorParams getKParameter(int pointCount, ChartIndexType type) {
        IndicatorParams params = new IndicatorParams();
        params.visible = true;
        params.lineWidth = 2;
        params.colorText = getServerTime();
        params.styleName = getServerTime();
        params.titleText = skillOfSub;
        params.endPos = mWeightType;
        params.pointCount = pointCount;
        params.startPos = type.getPointNum() * 4;
        // names holds the filtered skill list and valueList the filtered main-skill list; the two
        // calls differ only in the boolean passed to the filter.
        params.names = IndexCacheUtils.filterSkillFromCommonMap(getContext(), mSqc.getSkillList(), false);
        params.valueList = IndexCacheUtils.filterSkillFromCommonMap(getContext(), mSqc.getMainSkillList(), true);
        return params;
    }

    /**
     * Switches the sub-chart to the named indicator. Each known key sets its mapped type and asks
     * the presenter for that series, with KDJ, MACD and RSI passing true. Any other key is treated
     * as a custom indicator through the "OTHERS" entry and is ignored if that entry is missing.
     */
    protected void loadSkillData(String id) {
        switch (id) {
            case "VOL":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showVolume();
                break;

            case "ASI":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showAsi();
                break;

            case "PSY":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showPsy();
                break;

            case "VR":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showVr();
                break;

            case "CR":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showCr();
                break;

            case "KDJ":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showKdj(true);
                break;

            case "MACD":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showMacd(true);
                break;

            case "RSI":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showRsi(true);
                break;

            case "KD":
                mSqc.setSubChartType(mSubChartTypeMap.get(id));
                mPresenter.showKd();
                break;

            default:
                ChartIndexType type = mSubChartTypeMap.get("OTHERS");
                if (type != null) {
                    // setSkill changes the map's own entry; with the default map, which is a
                    // static field of ChartUtils, that entry is shared by every instance using it.
                    type.setSkill(id);
                    mSqc.setSubChartType(type);
                    mPresenter.setCustomIndicator(id);
                }
        }
    }

    /**
     * Returns the checked tab's id. When the controller reports -1, the id is rebuilt from
     * checkedIndex: after a portrait 15-minute load, slot 6 maps to chart_15minute_k. Slots 0 to 3
     * and -1 fall back to mCurrentSelectId.
     */
    @Override
    public int getCheckedIndexId() {
        int checkId = mRadioButtonHandler.getCheckedId();
        if (checkId == -1) {
            switch (checkedIndex) {
                case 0:
                    checkId = mCurrentSelectId;
                    break;
                case 4:
                    checkId = R.id.chart_1minute_k;
                    break;
                case 5:
                    checkId = R.id.chart_5minute_k;
                    break;
                case 6:
                    checkId = R.id.chart_15minute_k;
                    break;
                case 7:
                    checkId = R.id.chart_30minute_k;
                    break;
                case 8:
                    checkId = R.id.chart_60minute_k;
                    break;
                case 9:
                    checkId = R.id.chart_3minute_k;
                    break;
                default:
                    checkId =  mCurrentSelectId;
                    break;
            }
        }

        return checkId;
    }


    @Override
    public SimpleQuotationChartView getChartView() {
        return mSqc;
    }

    @Override
    public void updateDisplayChild() {
        // Posted to the fragment's handler, so the switch to the chart runs after pending work on
        // that handler; it hides the loading label and shows the chart child.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                mSqc.setVisibility(View.VISIBLE);
                mSwitcher.setDisplayedChild(0);
                mLoadingView.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Presenter accessor; it returns null until initData has run.
     */
    public StockBigChartManager getManager() {
        return mPresenter;
    }

    /**
     * Hook that runs at the end of initLayout with the inflated view; empty here.
     */
    protected void initLayoutByChild(View view) {

    }

    /**
     * Hook for registering extra period tabs; it runs after the five fixed tabs are added and
     * before the shared click listener is bound.
     */
    protected void initMoreRadioButtonsByChild(ChartTabController tabController, View view) {

    }

    /**
     * Default period map: trend, day, week and month ids to their small types, and all six minute
     * ids to K_MINUTES_SMALL. loadData's trend branches do not read this map; they pick the trend
     * type by market instead.
     */
    protected SparseArray<ChartIndexType> createChartTypes() {
        SparseArray<ChartIndexType> chartTypes = new SparseArray<>(10);
        chartTypes.put(R.id.chart_one_day, ChartIndexType.ONE_DAY);
        chartTypes.put(R.id.chart_five_day, ChartIndexType.FIVE_DAY);
        chartTypes.put(R.id.chart_day_k, ChartIndexType.K_DAY_SMALL);
        chartTypes.put(R.id.chart_week_k, ChartIndexType.K_WEEK_SMALL);
        chartTypes.put(R.id.chart_month_k, ChartIndexType.K_MONTH_SMALL);
        chartTypes.put(R.id.chart_1minute_k, ChartIndexType.K_MINUTES_SMALL);
        chartTypes.put(R.id.chart_3minute_k, ChartIndexType.K_MINUTES_SMALL);
        chartTypes.put(R.id.chart_5minute_k, ChartIndexType.K_MINUTES_SMALL);
        chartTypes.put(R.id.chart_15minute_k, ChartIndexType.K_MINUTES_SMALL);
        chartTypes.put(R.id.chart_30minute_k, ChartIndexType.K_MINUTES_SMALL);
        chartTypes.put(R.id.chart_60minute_k, ChartIndexType.K_MINUTES_SMALL);

        return chartTypes;
    }

    protected HashMap<String, ChartIndexType> createSubChartTypes() {
        return createSubChartTypesImpl();
    }

    protected final HashMap<String, ChartIndexType> createSubChartTypesImpl() {
        // Returns the static map held by ChartUtils itself, not a per-instance map.
        return ChartUtils.SMALL_CHART_TYPES;
    }

    /**
     * Puts the chart into K-line mode before a request: hides loading, shows the chart child,
     * hides the tick panel and its handle for every instrument, and applies the main type, all
     * sub-chart types and the orientation flag.
     */
    private void setKlineDataBefore(ChartIndexType type) {
        mLoadingView.setVisibility(View.GONE);
        mSwitcher.setDisplayedChild(0);
        setFiveDataLayoutVisible(false, false);
        mSqc.showKlineChartView(); //改变坐标数据提供器。
        mSqc.setGlobalChartType(type);
        mSqc.applyChartTypes(mSubChartTypeMap);
        if (getOrientation() == LANDSCAPE) {
            mSqc.setLandscapeState(true);
        } else {
            mSqc.setLandscapeState(false);
        }

    }

    private void setupDefaultMinuteViewColor() {
        if (mMinuteView != null) {
            // Black marks a non-minute period; onMinutesClicked and changeMinuteText turn the
            // label red for a chosen minute period.
            mMinuteView.setTextColor(getContext().getResources().getColor(R.color.black));
        }
    }

    /**
     * show asks for the panel, but HK and US stocks in portrait are redirected to the hide path.
     * When hiding, the handle stays visible only if isStock and always are both true, so in a
     * trend view the panel can be reopened; for example, (true, true) for a portrait US stock with
     * isStock set hides the panel but keeps the handle.
     */
    private void setFiveDataLayoutVisible(boolean show, boolean always) {

        if (show) {
            if ((Stocks.isHKStock(mStock.marketId) || Stocks.isUSStock(mStock.marketId)) && getOrientation() == PORTRAIT) { //港股、美股竖屏时折叠盘口（五档）
                setFiveDataLayoutVisible(false, always);
            } else {
                mFiveDataLayout.setVisibility(View.VISIBLE);
                mFiveDataDrawer.setVisibility(View.VISIBLE);
                mBSTickDataWrap.createView();
            }


        } else {
            if (!isStock || !always) {
                mFiveDataDrawer.setVisibility(View.GONE);
            }
            mFiveDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(int tag, String message, Object... data) {

    }

    @Override
    public void onFailed(int tag, String message, Object data) {

    }

    /**
     * Copies the pushed symbol into mStock and forwards it to the tick panel. Both cross-line
     * helpers get a new base price only when the previous close is not NaN and is above 0; a value
     * of 0 leaves their base unchanged.
     */
    @Override
    public void updateView(Symbol symbol) {
        mStock.copy(symbol);
        if (mBSTickDataWrap != null) {
            Symbol symbol1 = symbol;
            BaseTickChart tick = mBSTickDataWrap;
            tick.updateSymbol(symbol1);
        }
        //更新基准值
        if (symbol != null && !Double.isNaN(symbol.lastClose) && symbol.lastClose > 0 ){//更新分时、日K、周K、月k基准值，当前价，涨幅值
            if (mKlineHelper !=null) {
                mKlineHelper.setBasePrice(symbol.lastClose);
            }
            if (mTrendHelper !=null) {
                mTrendHelper.setBasePrice(symbol.lastClose);
            }
        }
    }

    @Override
    protected void onFragmentShown(boolean becauseOfActivityState) {
        super.onFragmentShown(becauseOfActivityState);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                loadData(getCheckedIndexId());
            }
        });
    }

    protected int getOrientation() {
        // Base returns PORTRAIT. Every orientation branch in this class reads this method, so
        // overriding it switches all of them at once.
        return PORTRAIT;
    }













    /**
     * Hook for the indicators label click, called before tracking; empty here.
     */
    protected void onIndexesClicked() {

    }

    /**
     * Applies pushed quotes for this stock to the active chart. Each pushed item is compared with
     * a scratch Symbol that holds only this market and code, and items that do not match are
     * skipped. A match is copied in and routed by the checked period: one-day updates the trend
     * directly, while day and minute K-lines go to the presenter. Other periods, such as five-day,
     * week and month, get no push update.
     */
    @Override
    public void updatePushList(List<Symbol> list) {
        Symbol symbol = new Symbol();
        // The visible candle range is read once before the loop and passed to every K-line update.
        int[] drawCandleIndexAndScreenCount = mSqc.getDrawCandleIndexAndScreenCount();
        for (Symbol pushed : list) {
            // clean resets the scratch symbol, so fields copied from an earlier match do not leak
            // into the next comparison.
            symbol.clean();
            symbol.market = mStock.marketId;
            symbol.code = mStock.code;
            if (!symbol.isSameAs(pushed)) {
                continue;
            }
            symbol.copyPush(pushed);
            int checkId = getCheckedIndexId();
            if (checkId == R.id.chart_one_day) {
                mSqc.updateTrendPush(symbol);
                updateTrendHelperWhilePushing(mTrendHelper, mCrossLineDrawIndex);
            } else if (checkId == R.id.chart_day_k) {
                // 86400000 ms is one day and is passed as both intervals.
                mPresenter.updateKlineByQuote(symbol, 86400000L, 86400000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            } else if (checkId == R.id.chart_1minute_k) {
                mPresenter.updateKlineByQuote(symbol, 60000L, 60000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            } else if (checkId == R.id.chart_3minute_k) {
                // Minute periods pass 60000 ms (one minute) first and the bar length second;
                // 180000 ms is 3 minutes, and later branches use 300000 for 5, 900000 for 15,
                // 1800000 for 30 and 3600000 for 60.
                mPresenter.updateKlineByQuote(symbol, 60000L, 180000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            } else if (checkId == R.id.chart_5minute_k) {
                mPresenter.updateKlineByQuote(symbol, 60000L, 300000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            } else if (checkId == R.id.chart_15minute_k) {
                mPresenter.updateKlineByQuote(symbol, 60000L, 900000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            } else if (checkId == R.id.chart_30minute_k) {
                mPresenter.updateKlineByQuote(symbol, 60000L, 1800000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            } else if (checkId == R.id.chart_60minute_k) {
                mPresenter.updateKlineByQuote(symbol, 60000L, 3600000L, drawCandleIndexAndScreenCount);
                updateKlineHelperWhilePushing(mKlineHelper, mCrossLineDrawIndex, mCurrentSelectId);
            }
        }
    }

    @Override
    public void updateTickPushList(List<TickPush> list) {
        // Ticks are forwarded unfiltered; nothing happens before the panel exists.
        if (mBSTickDataWrap != null) {
            mBSTickDataWrap.addPushedTicks(list);
        }
    }

    /**
     * Sets the minute label and mCurrentCircle to the string for a minute period id, or to the
     * generic minute label for any other id. Only a specific minute period turns the label red,
     * and other ids leave its color as it was.
     */
    protected void changeMinuteText(int mSelectedId) {
        String s = getString(R.string.chart_minute);
        if (mSelectedId == R.id.chart_1minute_k) {
            s = getString(R.string.chart_1minute2);
        } else if (mSelectedId == R.id.chart_5minute_k) {
            s = getString(R.string.chart_5minute2);
        } else if (mSelectedId == R.id.chart_3minute_k) {
            s = getString(R.string.chart_3minute2);
        } else if (mSelectedId == R.id.chart_15minute_k) {
            s = getString(R.string.chart_15minute2);
        } else if (mSelectedId == R.id.chart_30minute_k) {
            s = getString(R.string.chart_30minute2);
        } else if (mSelectedId == R.id.chart_60minute_k) {
            s = getString(R.string.chart_60minute2);
        }
        mCurrentCircle = s;
        if (mMinuteView != null) {
            mMinuteView.setText(s);
            if (!s.equals(getString(R.string.chart_minute))) {
                mMinuteView.setTextColor(getContext().getResources().getColor(R.color.like_red));
            }
        }
    }

    /**
     * Re-requests data for the current period without changing view state. Unlike loadData, it
     * picks the small or big chart type by orientation, and it returns early if initData has not
     * created the presenter yet.
     */
    @Override
    public void onRefresh() {
        ZyLogger.d("chart", "onRefresh()");
        if (mPresenter == null)
            return;
        // Any value other than LANDSCAPE is treated as portrait.
        final int orientation = getOrientation() == LANDSCAPE ? LANDSCAPE : PORTRAIT;
        int checkId = getCheckedIndexId();
        if (checkId == R.id.chart_one_day) {
            mPresenter.loadTrend();
        } else if (checkId == R.id.chart_five_day) {
            mPresenter.loadFiveDayTrend();
        } else if (checkId == R.id.chart_day_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_DAY_SMALL : ChartIndexType.K_DAY_BIG;
            mPresenter.requestDayKline(getKParameter(10, type));
        } else if (checkId == R.id.chart_week_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_WEEK_SMALL : ChartIndexType.K_WEEK_BIG;
            mPresenter.requestWeekKline(getKParameter(11, type));
        } else if (checkId == R.id.chart_month_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MONTH_SMALL : ChartIndexType.K_MONTH_BIG;
            mPresenter.requestMonthKline(getKParameter(20, type));
        } else if (checkId == R.id.chart_1minute_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MINUTES_SMALL : ChartIndexType.K_MINUTES_BIG;
            mPresenter.requestMinuteKline(getKParameter(1, type));
        } else if (checkId == R.id.chart_3minute_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MINUTES_SMALL : ChartIndexType.K_MINUTES_BIG;
            mPresenter.requestQuarterKline(getKParameter(4, type));
        } else if (checkId == R.id.chart_5minute_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MINUTES_SMALL : ChartIndexType.K_MINUTES_BIG;
            mPresenter.requestHalfYearKline(getKParameter(2, type));
        } else if (checkId == R.id.chart_15minute_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MINUTES_SMALL : ChartIndexType.K_MINUTES_BIG;
            mPresenter.requestYearKline(getKParameter(5, type));
        } else if (checkId == R.id.chart_30minute_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MINUTES_SMALL : ChartIndexType.K_MINUTES_BIG;

            mPresenter.requestThreeMonthKline(getKParameter(6, type));
        } else if (checkId == R.id.chart_60minute_k) {
            final ChartIndexType type = orientation == PORTRAIT ?
                    ChartIndexType.K_MINUTES_SMALL : ChartIndexType.K_MINUTES_BIG;
            mPresenter.requestSixMonthKline(getKParameter(3, type));
        }
    }

    /**
     * Receives cross-line moves from the chart and shows the matching detail popup;
     * mCurrentSelectId decides between trend and K-line details.
     */
    private class ChartCrossLineListener implements CrossLineView.CrossLineListener {
        public ChartCrossLineListener() {
        }


        @Override
        public void onIndexChanged(int index, int start) {
            // The thread-local flag marks cross-line mode while dragging; onTouchReleased clears
            // it.
            IndexThreadLocals.enabledFlag.set(true);
            int checkId = mCurrentSelectId;
            if (R.id.chart_one_day == checkId || R.id.chart_five_day == checkId) {
                // Trend indexes are stored as they are, so later pushes refresh the same point.
                mCrossLineDrawIndex = index;
                BaseCrossLineView<TrendData> helper = showCrossLineTrendView();
                updateTrendHelperWhilePushing(helper, index);
            } else if (checkId == R.id.chart_day_k
                    || checkId == R.id.chart_week_k
                    || checkId == R.id.chart_month_k
                    || checkId == R.id.chart_1minute_k
                    || checkId == R.id.chart_3minute_k
                    || checkId == R.id.chart_5minute_k
                    || checkId == R.id.chart_15minute_k
                    || checkId == R.id.chart_30minute_k
                    || checkId == R.id.chart_60minute_k) {
                BaseCrossLineView<IndicatorStyle> helper = showCrossLineKlineView();
                helper.setMarket(mStock.marketId, mStock.dec);
                // The K-line index is relative to the first drawn candle, so start is added; for
                // example, start 120 and index 5 select item 125.
                mCrossLineDrawIndex = start + index;
                updateKlineHelperWhilePushing(helper, mCrossLineDrawIndex, checkId);
            }
        }

        @Override
        public void onTouchReleased() {
            // Release hides both detail views, shows the menu and disposes of the popup, so the
            // next drag creates it again.
            IndexThreadLocals.enabledFlag.set(false);
            showMenuLayout();
            if (mCrossLineDetailWindow != null) {
                mCrossLineDetailWindow.dismiss();
                mCrossLineDetailWindow = null;
            }
        }
    }

    /**
     * Subclasses build the trend and K-line detail views; each factory runs at most once per
     * fragment, on the first drag of its kind.
     */
    protected abstract BaseCrossLineView<TrendData> createCrossLineTrendHelper(Context context);

    protected abstract BaseCrossLineView<IndicatorStyle> createCrossLineKlineHelper(Context context);

    /**
     * Creates the trend helper on first use with the market, decimals and previous close, shows
     * its root view in the popup on the menu layout, and hides the K-line helper.
     */
    private BaseCrossLineView<TrendData> showCrossLineTrendView() {
        if (mTrendHelper == null) {
            mTrendHelper = createCrossLineTrendHelper(getContext());
            mTrendHelper.setMarket(mStock.marketId, mStock.dec);
            mTrendHelper.setBasePrice(mStock.lastClose);
        }


        crossLineDetailView = mTrendHelper.getRootView();
        //显示分时十字线竖屏菜单栏
        if (mCrossLineDetailWindow == null) {
            // The popup is created around the view shown first and is reused until touch release
            // clears it.
            mCrossLineDetailWindow = TradeHelperImpl.createPopup(getActivity(), crossLineDetailView, true, null);
        }

        // A view not yet laid out reports height 0, so it is measured without constraints to get a
        // height for placement.
        if (crossLineDetailView.getHeight() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            crossLineDetailView.measure(widthSpec, heightSpec);
            // y places the popup's bottom at the menu's screen y plus its bottom edge; for
            // example, a menu at y 400 with bottom 80 and a 60 px view gives y 420.
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getMeasuredHeight());
        } else {
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getHeight());
        }

        if (mKlineHelper != null) {
            mKlineHelper.getRootView().setVisibility(View.GONE);
        }
        mTrendHelper.getRootView().setVisibility(View.VISIBLE);
        return mTrendHelper;
    }

    /**
     * K-line counterpart of showCrossLineTrendView: creates the helper on first use, hides the
     * trend helper, places the popup the same way, and shows the K-line view.
     */
    private BaseCrossLineView<IndicatorStyle> showCrossLineKlineView() {
        if (mKlineHelper == null) {
            mKlineHelper = createCrossLineKlineHelper(getContext());
            mKlineHelper.setMarket(mStock.marketId, mStock.dec);
            mKlineHelper.setBasePrice(mStock.lastClose);
        }
        crossLineDetailView = mKlineHelper.getRootView();
        //显示K线十字线竖屏菜单栏
        if (mCrossLineDetailWindow == null) {
            mCrossLineDetailWindow = TradeHelperImpl.createPopup(getActivity(), crossLineDetailView, true, null);
        }
        if (mTrendHelper != null) {
            mTrendHelper.getRootView().setVisibility(View.GONE);
        }

        // Same unconstrained measurement as the trend popup when the view has not been laid out
        // yet.
        if (crossLineDetailView.getHeight() == 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            crossLineDetailView.measure(widthSpec, heightSpec);
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getMeasuredHeight());
        } else {
            mCrossLineDetailWindow.showAtLocation(mMenuLayout, Gravity.NO_GRAVITY, 0, mMenuLocation[1] + mMenuLayout.getBottom() - crossLineDetailView.getHeight());
        }
        mKlineHelper.getRootView().setVisibility(View.VISIBLE);
        return mKlineHelper;
    }

    /**
     * Hides both detail views and makes the menu visible again once the cross-line is released.
     */
    private void showMenuLayout() {
        if (mTrendHelper != null) {
            mTrendHelper.getRootView().setVisibility(View.GONE);
        }
        if (mKlineHelper != null) {
            mKlineHelper.getRootView().setVisibility(View.GONE);
        }
        mMenuLayout.setVisibility(View.VISIBLE);
    }

    private String getServerTime() {
        // Server time is used for both colorText and styleName in getKParameter.
        return ChartUtils.getServerTime();
    }

    /**
     * K-line scroll callbacks are no-ops here.
     */
    @Override
    public void cancelCandleLineScroll() {

    }


    @Override
    public void scrollEnd() {


    }

    @Override
    public void updateSkillColorOfMain() {

    }

    /**
     * Callback signature that carries the orientation, stock name and code, and drawer width.
     */
    public interface LandscapeInvokeListener {
        void onLandscapeInvoked(int orientation, String stockName, String stockCode, int drawerViewWidth);
    }


    /**
     * Empty Serializable marker; each fragment creates its own in mObjectMark.
     */
    static class ObjectMark implements Serializable {
    }

    /**
     * Decides whether a main-chart indicator toggle applies, and applies it. For a broadcast that
     * is not a candle change, text is toggled in the list from getMainSkillListOnly, and the
     * result is whether that list is non-empty afterwards. Otherwise the main list is capped at 3:
     * a fourth new entry is refused, with a toast only for user clicks; an existing entry goes
     * through setCandleIndex and a new one through setMainIndexType.
     */
    boolean checkMainSkill(String text, boolean fromBroadcast, boolean candle) {

        if (fromBroadcast && !candle) {
            List<String> old = mSqc.getMainSkillListOnly();
            // With an empty list nothing is toggled; getMainSkillList is only called, and the
            // result then depends on old's size.
            if (old.size() == 0) {
                mSqc.getMainSkillList();
            } else {
                if (old.contains(text)) {
                    mSqc.setCandleIndex(text, false);
                    old.remove(text);
                } else {
                    mSqc.setMainIndexType(text, false);
                    old.add(text);

                }

            }

            if (old.size() == 0) {
                return false;
            } else {
                return true;
            }
        } else {
            final List<String> old = mSqc.getMainSkillList();

            int preSize = old.size();
            boolean preContains = old.contains(text);

            // For example, with three indicators active a new one returns false, while tapping one
            // of the three returns true.
            if (preSize == 3 && !preContains) {
                //1. 若主图个数达到上限
                if (!fromBroadcast) {
                    CommonUtils.toast(getContext(), R.string.chart_max_main_skill_tips);
                }
                return false;
            } else {
                if (preContains) {
                    //2.1 被选中 不管是点击还是broadcast
                    mSqc.setCandleIndex(text, candle);
                } else {
                    //2.2 没有被选中 不管是点击还是broadcast
                    mSqc.setMainIndexType(text, candle);
                }
                return true;
            }
        }
    }

    /**
     * Broadcasts a main-skill change through AppUtils2 with the title, the skill tag under
     * "mainSkill" and this fragment's marker; any viewAction other than the remove action becomes
     * a change.
     */
    void notifyMainSkillChanged(String text, String tag, String viewAction) {

        String action;
        if (BROADCAST_REMOVE_MAIN_SKILL.equals(viewAction)) {
            action = BROADCAST_REMOVE_MAIN_SKILL;
        } else {
            action = BROADCAST_CHANGE_MAIN_SKILL;
        }
        Intent intent = new Intent(action);
        intent.putExtra("title", text);
        intent.putExtra("mainSkill", tag);
        intent.putExtra("object", mObjectMark);
        AppUtils2.sendBroadcast2(getContext(), intent);
    }

    /**
     * Same as notifyMainSkillChanged for the sub-chart, with the skill under "subSkill".
     */
    void notifySubSkillChanged(String text, String marker, String viewAction) {
        String action;
        if (BROADCAST_REMOVE_SUB_SKILL.equals(viewAction)) {
            action = BROADCAST_REMOVE_SUB_SKILL;
        } else {
            action = BROADCAST_CHANGE_SUB_SKILL;
        }
        Intent intent = new Intent(action);
        intent.putExtra("title", text);
        intent.putExtra("subSkill", marker);
        intent.putExtra("object", mObjectMark);
        AppUtils2.sendBroadcast2(getContext(), intent);
    }

    /**
     * Looks up the trend point at drawIndex and posts the panel update. A null helper, as before
     * the first trend drag, skips the update; any exception from the lookup is logged rather than
     * thrown.
     */
    private void updateTrendHelperWhilePushing(final BaseCrossLineView<TrendData> trendHelper, final int drawIndex) {
        try {

            // Read before posting, so the runnable shows the data as it was at call time.
            final TrendData data = mPresenter.getTrendDataAt(drawIndex);
            post(new Runnable() {
                @Override
                public void run() {
                    if (trendHelper != null) {
                        trendHelper.updateView(data);
                    }
                }
            });

        } catch (Exception e) {
            ZyLogger.e("AbstractChartFragment", "更新分时十字线内容异常。", e);
        }
    }

    /**
     * Returns at once when there is no helper. The item's index field is set to 1 for minute
     * periods and 0 otherwise, and the trade-day pattern follows: month, day and time for minute
     * bars, the full date for the others. Any exception from the lookup is logged and the panel
     * keeps its old content.
     */
    private void updateKlineHelperWhilePushing(final BaseCrossLineView<IndicatorStyle> klineHelper, final int crossLineDrawIndex, int checkId) {
        if (klineHelper == null) {
            return;
        }
        try {
            final IndicatorStyle data = mPresenter.getKlineItem(crossLineDrawIndex);
            if (checkId == R.id.chart_1minute_k
                    || checkId == R.id.chart_3minute_k
                    || checkId == R.id.chart_5minute_k
                    || checkId == R.id.chart_15minute_k
                    || checkId == R.id.chart_30minute_k
                    || checkId == R.id.chart_60minute_k) {
                data.index = 1;
                klineHelper.setTradeDay("MM-dd HH:mm E");
            } else {
                data.index = 0;
                klineHelper.setTradeDay("yyyy-MM-dd E");
            }
            final BaseCrossLineView<IndicatorStyle> helper = klineHelper;
            // The view update is posted, while the lookup, the index field and the pattern are
            // applied right away on the calling thread.
            post(new Runnable() {
                @Override
                public void run() {
                    helper.updateView(data);
                }
            });

        } catch (Exception e) {
            ZyLogger.e("AbstractChartFragment", "更新K线十字线内容异常。", e);
        }
    }
}
