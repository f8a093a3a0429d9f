/*
 * Drives the landscape stock chart screen on top of AbstractChartFragment: it registers extra
 * minute K-line tabs, maps tab ids to large chart types, builds tappable lists of main and sub
 * indicators from the indicator cache, and switches the price-adjustment mode. On resume it reads
 * three flags from IndexThreadLocals, rebuilds the matching indicator lists, clears each flag it
 * used and refreshes once. Scrolling to the end of the candles shows a loading dialog and asks the
 * presenter for more K-line data; the dialog is dismissed after a delay from
 * updateSkillColorOfMain, onFailed or a type-1 onSuccess. Trend and K-line tab changes are
 * forwarded to the host context when it implements StepListener.
 */
package com.obtato.zytg.dz.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.common.callback.StepListener;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.index.IndexThreadLocals;
import com.obtato.zytg.dz.app.main.index.activity.IndexSettingActivity;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.BaseCrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.ChartTabController;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.KlineCrossLine;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendCrossLine;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorStyle;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.chart.widget.ChartIndexType;
import com.obtato.zytg.dz.app.widget.CustomBgTextView;
import com.obtato.zytg.dz.app.widget.dialog.MessageDialog;
import com.obtato.zytg.dz.util.CommonUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.AnalyticsTracker;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.common.CheckUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票详情 图表 横屏
 */

@SensorsDataFragmentTitle(title = "行情图表")
public class StockChartLandscapeFragment extends AbstractChartFragment implements RadioGroup.OnCheckedChangeListener {


    /**
     * Indicator panel; onKlineClicked shows it and onTrendClicked hides it.
     */
    private View mIndexLayout;
    private LinearLayout mMainSkillLayout;
    private LinearLayout mSubSkillLayout;
    /**
     * Created lazily on the first scrollEnd and reused after that.
     */
    private MessageDialog mLoadingDialog;
    /**
     * Set on each scrollEnd; dismissLoadingDialog measures the elapsed time from it to pick a
     * delay. It stays 0 until the first load-more, so an early dismiss uses the short delay.
     */
    private long mLoadingMoreDialogFirstShowTime;

    /**
     * Null when the host context is not a StepListener, so every nextStep call is guarded.
     */
    private StepListener mCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement StepListener throws on this cast; the catch leaves
            // the callback null.
            mCallback = (StepListener) context;
        } catch (Exception e) {
            mCallback = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so flags set while the fragment was away are acted on here.
        checkRefresh();
    }


    /**
     * 根据指标设置的标记刷新图表
     * 标记使用一次之后直接修改为false
     */
    private void checkRefresh() {
        // A flag that was never set reads as null and counts as false.
        Boolean isMainRefresh = IndexThreadLocals.loadingFlag.get();
        Boolean isSubRefresh = IndexThreadLocals.refreshFlag.get();
        Boolean reloadFlag = IndexThreadLocals.reloadFlag.get();
        boolean newMainFlag = isMainRefresh != null && isMainRefresh;
        boolean newSubFlag = isSubRefresh != null && isSubRefresh;
        boolean newReloadFlag = reloadFlag != null && reloadFlag;
        // Each flag is reset before its list is rebuilt, so one setting triggers exactly one
        // rebuild. Example: main true, sub null, reload false rebuilds only the main list, then
        // refreshes once.
        if (newMainFlag) {
            IndexThreadLocals.loadingFlag.set(false);
            initMainIndexType();
        }

        if (newSubFlag) {
            IndexThreadLocals.refreshFlag.set(false);
            initSubIndexType();
        }

        // The reload flag rebuilds no list; it only forces the refresh below.
        if (newReloadFlag) {
            IndexThreadLocals.reloadFlag.set(false);
        }

        // Refreshes once even when all three flags were set.
        if (newReloadFlag || newMainFlag || newSubFlag) {
            onRefresh();
        }
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_chart_landscape;
    }

    @Override
    protected void initMoreRadioButtonsByChild(ChartTabController helper, View parentView) {
        // Each minute button is paired with its mark view and added to the tab controller in
        // ascending order, from 1 to 60 minutes.
        RadioButton button1 = parentView.findViewById(R.id.chart_1minute_k);
        RadioButton button3 = parentView.findViewById(R.id.chart_3minute_k);
        RadioButton button5 = parentView.findViewById(R.id.chart_5minute_k);
        RadioButton button15 = parentView.findViewById(R.id.chart_15minute_k);
        RadioButton button30 = parentView.findViewById(R.id.chart_30minute_k);
        RadioButton button60 = parentView.findViewById(R.id.chart_60minute_k);

        CustomBgTextView mark1 = parentView.findViewById(R.id.chart_1minute_k_mark);
        CustomBgTextView mark3 = parentView.findViewById(R.id.chart_3minute_k_mark);
        CustomBgTextView mark5 = parentView.findViewById(R.id.chart_5minute_k_mark);
        CustomBgTextView mark15 = parentView.findViewById(R.id.chart_15minute_k_mark);
        CustomBgTextView mark30 = parentView.findViewById(R.id.chart_30minute_k_mark);
        CustomBgTextView mark60 = parentView.findViewById(R.id.chart_60minute_k_mark);

        helper.addTab(button1, mark1);
        helper.addTab(button3, mark3);
        helper.addTab(button5, mark5);
        helper.addTab(button15, mark15);
        helper.addTab(button30, mark30);
        helper.addTab(button60, mark60);
    }

    /**
     * Weight type 1 selects the forward-adjusted button; 0 and any other value fall back to the
     * unadjusted button.
     */
    private int getIdByWeightType(int weightType) {
        switch (weightType) {
            case 1:
                return R.id.item_weight_forward_id;
            case 0:
            default:
                return R.id.item_weight_none_id;
        }
    }

    @Override
    protected void initLayoutByChild(View mRootView) {
        super.initLayoutByChild(mRootView);
        // Resets mSqc's item options and clears its item check listener before this fragment wires
        // its own controls.
        mSqc.resetItemOptions();
        mSqc.setOnItemCheckListener(null);

        mIndexLayout = mRootView.findViewById(R.id.index_layout_id);
        RadioGroup weightLayout = mRootView.findViewById(R.id.item_weight_layout_id);
        mRootView.findViewById(R.id.chart_index_setting_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StockChartLandscapeFragment.this.toIndexSettings();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mMainSkillLayout = mRootView.findViewById(R.id.item_main_skill_layout_id);
        mSubSkillLayout = mRootView.findViewById(R.id.item_sub_skill_layout_id);

        // Restores the checked tab and weight button before the listener is attached on the next
        // lines, so this initial check does not fire onCheckedChanged and reload data.
        mRadioButtonHandler.checkById(mCurrentId);
        weightLayout.check(getIdByWeightType(mWeightType));
        weightLayout.setOnCheckedChangeListener(this);

        initMainIndexType();
        initSubIndexType();

        //直接计算高度
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                int chartHeight = StockUiUtils.getScreenHeight() - StockUiUtils.dpToPx(102);

                mSqc.setChartHeight(chartHeight);
                try {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFiveDataDrawer.getLayoutParams();
                    int fiveHeight = ChartUtils.dp2px(45);
                    int kchartHeight = chartHeight - ChartUtils.dp2px(20);
                    // Example with 1 px per dp and a 1080 px screen: chartHeight 978, minus 20
                    // gives 958; 958 minus 958/3 (319) is 639, halved to 319; minus 45/2 (22) plus
                    // 1 gives a top margin of 298.
                    kchartHeight = (kchartHeight - (kchartHeight / 3)) / 2 - fiveHeight / 2 + ChartUtils.dp2px(1);
                    params.topMargin = kchartHeight;
                    mFiveDataDrawer.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the main indicator rows from the cached list, highlighting the chart's filtered
     * main codes. Any filtered code missing from the cached map is switched off on the chart and
     * announced as a removal.
     */
    private void initMainIndexType() {
        mMainSkillLayout.removeAllViews();
        Map<String, IndexCacheData> map = IndexCacheUtils.readMainSkillMap(getContext());
        List<IndexCacheData> list = IndexCacheUtils.readMainSkillList(getContext());
        List<String> orgCodes = mSqc.getMainSkillList();
        List<String> mLoopOrgCodes = IndexCacheUtils.filterSkillFromCommonMap(getContext(), orgCodes, true);
        initMainOrSubSkill(mMainSkillLayout, mLoopOrgCodes, list, true);
        for (String orgCode : mLoopOrgCodes) {
            IndexCacheData cacheData = map.get(orgCode);
            if (cacheData == null) {
                //移除
                mSqc.setCandleIndex(orgCode, false);
                notifyMainSkillChanged(IndexCacheUtils.getSkillName(getContext(), orgCode), orgCode, "chart.view.remove_main_skill");
            }
        }
    }

    /**
     * Rebuilds the sub indicator rows from the cached list, highlighting the chart's current sub
     * codes unfiltered. Each code missing from the cached map has its sub chart removed and its
     * removal announced.
     */
    private void initSubIndexType() {
        mSubSkillLayout.removeAllViews();
        List<IndexCacheData> list = IndexCacheUtils.readSubSkillList(getContext());
        List<String> orgCodes = mSqc.getSkillList();
        initMainOrSubSkill(mSubSkillLayout, orgCodes, list, false);

        Map<String, IndexCacheData> map = IndexCacheUtils.readSubSkillMap(getContext());
        for (String orgCode : orgCodes) {
            IndexCacheData cacheData = map.get(orgCode);
            if (cacheData == null) {
                //移除
                mSqc.removeSubChart(orgCode);
                notifySubSkillChanged(IndexCacheUtils.getSkillName(getContext(), orgCode), orgCode, "chart.view.remove_sub_skill");
            }
        }
    }


    /**
     * Adds one 25dp row per non-null cache entry in list order. Rows whose id is in selectedCodes
     * get the checked colour; the rest keep the layout's text colour. A tap routes to
     * clickMainSkill or clickSubSkill by isMain.
     */
    private void initMainOrSubSkill(LinearLayout container, List<String> selectedCodes, List<IndexCacheData> list, final boolean isMain) {
        int rsSelected = ChartUtils.getColorByAttr(getContext(), R.attr.market_stock_detail_lands_index_checked);
        for (final IndexCacheData skill : list) {
            if (skill == null) {
                continue;
            }
            View child = LayoutInflater.from(getContext()).inflate(R.layout.item_index_landscape_item, null);
            container.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ChartUtils.dp2px(25)));
            final TextView tv = child.findViewById(R.id.item_index_landscape_tv_id);
            tv.setText(skill.name);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isMain) {
                        clickMainSkill(skill.id, skill.name, tv);
                    } else {
                        clickSubSkill(skill.id, skill.name, tv);
                    }
                    // The click-tracking event is sent only when a stock is loaded, because its
                    // label is built from the stock name and code.
                    if (!CheckUtil.isEmpty(mStock)) {
                        ViewClickTracker.getInstance().trackClickWithSource(view, mStock.name + "-" + mStock.code, skill.name, "K线横屏(港股)", AnalyticsTracker.sourcePage, AnalyticsTracker.sourceEntrance);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            if (selectedCodes.contains(skill.id)) {
                tv.setTextColor(rsSelected);

            }

        }
    }


    private void toIndexSettings() {
        IndexSettingActivity.start(getContext());
    }

    //更多分钟被点击
    @Override
    protected void onMinutesClicked(int kType) {
        super.onMinutesClicked(kType);
    }

    @Override
    public void updateView(Symbol symbol) {
        super.updateView(symbol);
    }

    @Override
    protected BaseCrossLineView<TrendData> createCrossLineTrendHelper(Context context) {
        return new TrendCrossLine(context);
    }

    @Override
    protected BaseCrossLineView<IndicatorStyle> createCrossLineKlineHelper(Context context) {
        return new KlineCrossLine(context);
    }

    /**
     * The six minute tabs all share K_MINUTES_BIG, so this map alone does not tell the minute
     * intervals apart.
     */
    @Override
    protected SparseArray<ChartIndexType> createChartTypes() {
        SparseArray<ChartIndexType> chartType = super.createChartTypes();
        chartType.put(R.id.chart_day_k, ChartIndexType.K_DAY_BIG);
        chartType.put(R.id.chart_week_k, ChartIndexType.K_WEEK_BIG);
        chartType.put(R.id.chart_month_k, ChartIndexType.K_MONTH_BIG);
        chartType.put(R.id.chart_1minute_k, ChartIndexType.K_MINUTES_BIG);
        chartType.put(R.id.chart_3minute_k, ChartIndexType.K_MINUTES_BIG);
        chartType.put(R.id.chart_5minute_k, ChartIndexType.K_MINUTES_BIG);
        chartType.put(R.id.chart_15minute_k, ChartIndexType.K_MINUTES_BIG);
        chartType.put(R.id.chart_30minute_k, ChartIndexType.K_MINUTES_BIG);
        chartType.put(R.id.chart_60minute_k, ChartIndexType.K_MINUTES_BIG);
        return chartType;
    }

    @Override
    protected int getOrientation() {
        return 1;
    }

    @Override
    protected HashMap<String, ChartIndexType> createSubChartTypes() {
        return ChartUtils.BIG_CHART_TYPES;
    }

    /**
     * Called when the candles are scrolled to their end. It shows the loading dialog at once and
     * posts the request to the handler.
     */
    @Override
    public void scrollEnd() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new MessageDialog(1);
        }

        mLoadingMoreDialogFirstShowTime = System.currentTimeMillis();
        mLoadingDialog.show(getContext(), null);

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                // When the chart reports a draw position, its two values go to the request; a null
                // result sends -1, -1 instead. The request carries the last added sub skill and
                // the current sub list.
                int[] screenResult = mSqc.getDrawCandleIndexAndScreenCount();
                if (screenResult != null) {
                    mPresenter.requestKline(screenResult[0], screenResult[1], skillOfSub, null, mSqc.getSkillList());
                } else {
                    mPresenter.requestKline(-1, -1, skillOfSub, null, mSqc.getSkillList());
                }
            }
        });


    }

    /**
     * Main-indicator colour updates close any open load-more dialog.
     */
    @Override
    public void updateSkillColorOfMain() {
        super.updateSkillColorOfMain();
        dismissLoadingDialog();
    }

    @Override
    public void onFailed(int type, String errorMessage, Object errorData) {
        super.onFailed(type, errorMessage, errorData);
        dismissLoadingDialog();
    }

    /**
     * 加载数据成功
     */
    @Override
    public void onSuccess(int type, String value, Object... obj) {
        super.onSuccess(type, value, obj);
        // Only a type-1 success closes the dialog; other success types leave it open.
        if (type == 1) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void cancelCandleLineScroll() {
        // The no-more-data toast waits 1.2 seconds.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.toast(getContext(), R.string.loading_no_more);
            }
        }, 1200L);
    }

    private void dismissLoadingDialog() {
        // A dialog dismissed less than 500 ms after it was shown stays 1000 ms longer; otherwise
        // it stays 300 ms. Example: shown at t=0 and dismissed at 200 ms gives 1000 ms; dismissed
        // at 800 ms gives 300 ms.
        long dismissDelay = System.currentTimeMillis() - mLoadingMoreDialogFirstShowTime < 500 ? 1000 : 300;
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dismiss can run before any scrollEnd has created the dialog, hence the null
                // check.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        }, dismissDelay);
    }

    /**
     * With K-line data loaded, it toggles the main indicator through checkMainSkill and, when that
     * returns true, passes the code and the main list to the presenter. The colour follows whether
     * the code is in the list read after that call. Without data it reloads the checked tab
     * instead. The change is announced in both cases.
     */
    private void clickMainSkill(String skillCode, String skillName, TextView tv) {
        if (mPresenter.hasKlineData()) {
            if (checkMainSkill(skillCode, false, true)) {
                List<String> orgCodes = mSqc.getMainSkillList();
                mPresenter.setMainIndicators(skillCode, orgCodes);
                boolean valueExists = orgCodes.contains(skillCode);
                int rsNormal = ChartUtils.getColorByAttr(getContext(), valueExists ? R.attr.market_stock_detail_lands_index_checked : R.attr.market_stock_detail_lands_index_normal);
                tv.setTextColor(rsNormal);
            }
        } else {
            loadData(mRadioButtonHandler.getCheckedId());
        }

        notifyMainSkillChanged(skillName, skillCode, "chart.view.change_main_skill");
    }

    private void clickSubSkill(String skillCode, String skillName, TextView tv) {

        // True means the sub indicator stays shown, so the row takes the checked colour; false
        // gives the normal colour.
        boolean b = beforeLoadingSkillData(skillName, skillCode);
        int rsNormal = ChartUtils.getColorByAttr(getContext(), b ? R.attr.market_stock_detail_lands_index_checked : R.attr.market_stock_detail_lands_index_normal);
        tv.setTextColor(rsNormal);
        if (b) {
            // Assumes mSqc sits directly in a NestedScrollView. The scroll is posted so it runs
            // after the new sub chart is laid out, and it moves down only when more content lies
            // below.
            final NestedScrollView scrollView = (NestedScrollView) mSqc.getParent();
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (scrollView.canScrollVertically(1)) {
                        scrollView.smoothScrollTo(scrollView.getScrollX(), mSqc.getHeight());
                    }
                }
            });

            // A shown sub indicator also switches to the K-line view, which reveals the indicator
            // panel.
            onKlineClicked(0);
        }
    }

    /**
     * Returns true when the skill remains shown and false when it was removed or could not be
     * added. Example: with only MACD shown, tapping MACD keeps it and returns true, so the last
     * sub chart is never removed.
     */
    private boolean beforeLoadingSkillData(String skillName, String skillCode) {
        boolean valueExists = mSqc.containsSkill(skillCode);
        if (valueExists) {
            if (mSqc.getSkillList().size() == 1) {
                //不能再减
                return true;
            }

            mSqc.setSubSkillChecked(skillCode, false);

            notifySubSkillChanged(skillName, skillCode, "chart.view.change_sub_skill");
            return false;//移除
        } else {
            boolean flag = mSqc.addSubChart(skillCode, false);
            if (flag) {
                // Remembered so the next load-more request in scrollEnd asks for this skill's data
                // too.
                skillOfSub = skillCode;
                loadSkillData(skillCode);

                notifySubSkillChanged(skillName, skillCode, "chart.view.change_sub_skill");
                return true;
            }
            return false;
        }
    }

    //分时被点击
    @Override
    protected void onTrendClicked(int kType) {
        // Trend view hides the indicator panel and reports "trend" to the host.
        super.onTrendClicked(kType);
        mIndexLayout.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.nextStep(kType, "trend");
        }
    }

    //k线被点击
    @Override
    protected void onKlineClicked(int kType) {
        super.onKlineClicked(kType);
        mIndexLayout.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            mCallback.nextStep(kType, "kline");
        }
    }

    //复权切换
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Only the weight group is handled here; mWeightType changes only for the two known button
        // ids. Any other id in this group still reloads the current tab and broadcasts the
        // unchanged value.
        if (radioGroup.getId() == R.id.item_weight_layout_id) {
            if (checkedId == R.id.item_weight_forward_id) {
                mWeightType = 1;
            } else if (checkedId == R.id.item_weight_none_id) {
                mWeightType = 0;
            }
            loadData(mRadioButtonHandler.getCheckedId());
            Intent intent = new Intent("chart.view.change_weight");
            intent.putExtra("weight", mWeightType);//0：不复权 1：前复权
            AppUtils2.sendBroadcast2(getContext(), intent);
        }
        // Analytics runs for every group, whether handled or not.
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);
    }
}
