/*
 * Sets up the stock chart screen on top of AbstractChartFragment and keeps its main indicators,
 * sub-chart indicators and price-weight mode in step with the chart controller mSqc. Changes
 * arrive from three places: the toolbar item callback, the weight and indicator popup, and local
 * broadcasts. Changes made through the popup are broadcast back out through the notify helpers.
 * Incoming broadcasts are applied only when their ObjectMark extra is not the same reference as
 * this fragment's mObjectMark. The receiver is registered while the layout is built and
 * unregistered in onDestroy. For some stock types the chart height and the five-level drawer
 * position are recalculated from the screen height.
 */
package com.obtato.zytg.dz.app.main.market.chart.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.BaseCrossLineView;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.IndexPanel;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.KlineCrossLinePanel;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.TrendCrossLinePanel;
import com.obtato.zytg.dz.app.main.market.chart.crosshair.WeightPopup;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorStyle;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.fragment.page.PageScrollHandler;
import com.obtato.zytg.dz.app.main.market.quotation.StockType;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.widget.dialog.MinutesPopup;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.model.entity.dz.IndexCacheData;
import com.obtato.zytg.prod.R;

import java.util.List;

@SensorsDataFragmentTitle(title = "行情图表")
public class StockChartFragment extends AbstractChartFragment implements BroadcastRegister.ReceiverCallback,
        IndexPanel.OnItemCheckedListener {

    /**
     * Sentinel meaning landscape has not been opened from this fragment; onResume skips its reload
     * while currentCheckedIndex still holds it.
     */
    private static final int DEFAULT_INDEX = -800;
    private View mDrawerLayout;
    private BroadcastRegister mIndexChangeRegister;
    /**
     * Placeholder label only; initLayoutByChild replaces it with the name of the weight type
     * stored in mSqc.
     */
    private String mCurrentWeight = StockUiUtils.getStringRes(R.string.forward_weight);
    private PageScrollHandler mPageScrollHandler;
    /**
     * Set only in onLandscapeInvoked, so onResume can tell whether the selection changed while
     * landscape was showing.
     */
    private int currentCheckedIndex = DEFAULT_INDEX;

    @Override protected void initLayoutByChild(View layoutView) {
        super.initLayoutByChild(layoutView);

        // The weight type must be read first, because its display name is derived from it on the
        // next line.
        mWeightType = mSqc.getWeightType();
        mCurrentWeight = mSqc.getWeightModeName(mWeightType);
        mDrawerLayout = layoutView.findViewById(R.id.chart_five_data_layout_parent);
        mSqc.initViews();
        mSqc.setOnItemCheckListener(this);
        // Shared by the main and sub views; it only reports the click to the analytics helper and
        // changes no chart state.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        mSqc.setMainViewOnClickListener(clickListener);
        mSqc.setSubViewOnClickListener(clickListener);

        // Posted to the handler so the resize runs after the current initialization pass rather
        // than inside it.
        getHandler().post(new Runnable() {
            @Override public void run() {
                int type = Stocks.getStockType(mStock.marketId);
                // For option, futures, fund and forex types and international indexes, the chart
                // gets screen height minus 225dp. For example, a 2000px screen at density 3 gives
                // 2000 - 675 = 1325px.
                if (type == StockType.ST_OPTION || type==StockType.ST_FUTURES || type==StockType.ST_FUND || type==StockType.ST_FOREX || (Stocks.isInternationalIndex(mStock.marketId))) {
                    int tabHeight = StockUiUtils.getScreenHeight() - StockUiUtils.dpToPx(225);
                    mSqc.setChartHeight(tabHeight);
                    changeViewHeight(mDrawerLayout, tabHeight);
                    changeDrawerPosition();
                }
            }
        });
        String[] actions = new String[] {
                "chart.view.change_main_skill", "chart.view.change_sub_skill", "chart.view.change_weight",
                "chart.view.remove_main_skill",
                "chart.view.remove_sub_skill"
        };
        // The five actions match the branches in onReceive; onDestroy unregisters this receiver.
        mIndexChangeRegister = BroadcastRegister.createAndRegisterLocal(getContext(), this, actions);
    }

    /**
     * Sets the view's layout height to tabHeight; it does nothing if the view or its layout params
     * are null.
     */
    private void changeViewHeight(View view, int tabHeight) {
        if (null == view) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (null == params) {
            return;
        }
        int screenHeight = tabHeight;
        params.height = screenHeight;
        view.setLayoutParams(params);
    }

    /**
     * 5档 买卖 坐标系的最大值 = (屏幕可用高度-图表顶部菜单高度-按钮小弹窗高度)/3 - 小弹窗边框到 图表边框的间距
     */
    private void changeDrawerPosition() {
        // Worked example on a 2000px screen at density 3: (2000 - 705 - 135) / 3 = 386 with
        // integer division, minus 27 gives a top margin of 359px.
        try {
            //此处减去 图表边框的间距
            int marginToEachGrid =
                    ((StockUiUtils.getScreenHeight() - StockUiUtils.dpToPx(235) - StockUiUtils.dpToPx(
                            45)) / 3) - StockUiUtils.dpToPx(9);
            // The cast assumes the drawer sits in a RelativeLayout. Any exception from it, or from
            // a missing drawer, is caught below and leaves the margin unchanged.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFiveDataDrawer.getLayoutParams();
            params.topMargin = marginToEachGrid;
            mFiveDataDrawer.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions 0 to 4 map to clear scroll, restore scroll, scroll left, open landscape and scroll
     * right; any other position is ignored.
     */
    @Override public void onItemChecked(int position) {
        switch (position) {
            case 0 :
                mSqc.clearScrollState();

                break;
            case 1 :
                mSqc.restoreScrollState();
                break;
            case 2 :
                mSqc.scrollLeft();
                break;
            case 3 :

                onLandscapeInvoked();
                break;
            case 4 :

                mSqc.scrollRight();
                break;
            default :
                break;
        }
    }

    private void onLandscapeInvoked() {
        // Acts only when the host activity implements LandscapeInvokeListener. It hands over the
        // checked tab, the current sub indicator and the weight type.
        if (null != mActivity && mActivity instanceof LandscapeInvokeListener) {
            currentCheckedIndex = getCheckedIndexId();
            ((LandscapeInvokeListener) mActivity).onLandscapeInvoked(currentCheckedIndex, null,
                    skillOfSub, mWeightType);
        }
    }

    /**
     * The popup is preselected from getSelectedString. The arrow icon switches to the shrink
     * triangle while the popup is open and back to the expansion triangle on dismiss.
     */
    @Override protected void onIndexesClicked() {
        WeightPopup popup = new WeightPopup(getContext());
        popup.setOffset(0);
        popup.showWeightPopup(mMenuLayout, getSelectedString(), new MinutesPopup.OnItemSelectListener() {
            @Override public void onItemSelected(View anchorView, String value) {
                // An empty selection leaves the label colour and the chart untouched. Otherwise
                // the anchor's tag carries the weight or indicator name to apply.
                if (!TextUtils.isEmpty(value)) {
                    mIndexView.setTextColor(getContext().getResources().getColor(com.obtato.zytg.prod.R.color.like_red));
                    setupIndexName2Field(value, anchorView.getTag());
                }
            }

            @Override public void onDismissed() {
                mIndexView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        com.obtato.zytg.prod.R.mipmap.icon_expansion_triangle, 0);
            }
        });
        mIndexView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                com.obtato.zytg.prod.R.mipmap.icon_shrink_triangle, 0);
    }

    /**
     * Builds weight|main names|sub names. For example, weight W, main indicators A and B and sub
     * indicator C give "W|A|B|C"; with no sub indicators it gives "W|A|B|".
     */
    private String getSelectedString() {

        return mCurrentWeight + "|" + getMainSkillNames() + "|" + getSubSkillNames();
    }

    private String getMainSkillNames() {
        List<String> list = IndexCacheUtils.filterSkillFromCommonMap(getContext(), mSqc.getMainSkillList(), true);
        return getSkillNameBy(list);
    }

    private String getSubSkillNames() {
        List<String> list = IndexCacheUtils.filterSkillFromCommonMap(getContext(), mSqc.getSkillList(), false);
        return getSkillNameBy(list);
    }

    /**
     * Joins display names with "|" and no trailing separator; an empty list yields "".
     */
    private String getSkillNameBy(List<String> skillList) {
        int len = skillList.size();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < len; i++) {
            sb.append(mSqc.getSkillDisplayName(skillList.get(i)));
            if (i != len - 1) {
                sb.append("|");
            }
        }

        String skillString = sb.toString();
        if (!TextUtils.isEmpty(skillString)) {
            return skillString;
        }
        return "";
    }

    /**
     * Applies one popup choice. A weight label switches the weight and returns early. Otherwise
     * every enabled indicator whose name equals the tag is applied as a main or sub indicator and
     * broadcast. A null tag does nothing.
     */
    protected void setupIndexName2Field(String value, Object tag) {
        if (null == tag) {
            return;
        }
        String skillId = tag.toString();
        // The sub-chart count is taken before any change so growth can be detected afterwards.
        int skillCount = mSqc.getSkillList().size();
        boolean isKlineType = isKlineButtonChecked();
        if (!TextUtils.isEmpty(skillId)) {
            String forward = ChartUtils.getString(getContext(), R.string.forward_weight);
            String none = ChartUtils.getString(getContext(), R.string.none_weight);
            if (skillId.equals(forward) || skillId.equals(none)) {
                int weight = ChartUtils.getWeightType(mActivity, value);
                loadMainSkillWeightData(value, weight);
                return;
            }
            List<IndexCacheData> list = IndexCacheUtils.getEnableSkillList(getContext());
            for (IndexCacheData indexCacheData : list) {
                if (!TextUtils.isEmpty(indexCacheData.name) && indexCacheData.name.equals(skillId)) {
                    if (indexCacheData.isMainSkill) {
                        // On a K-line tab the main indicator is loaded and may recompute
                        // indicators. On a trend tab it is only checked, and the tab switch at the
                        // end loads the day K-line.
                        if (isKlineType) {
                            loadMainSkillData(value, indexCacheData.id, false, true);
                        } else {
                            checkMainSkill(indexCacheData.id, false, true);

                        }
                        notifyMainSkillChanged(value, indexCacheData.id, "chart.view.change_main_skill");
                    } else {
                        if (isKlineType) {
                            loadSubSkillData(value, indexCacheData.id);

                        } else {
                            // On a trend tab no data is fetched here, because the day K-line
                            // reload below fetches it.
                            loadSubSkillData(value, indexCacheData.id, false);

                        }
                        notifySubSkillChanged(value, indexCacheData.id, "chart.view.change_sub_skill");
                    }
                }
            }
        }
        // When a sub chart was added and a page scroll handler is set, the page is scrolled and
        // the K-line click handler is run with 0.
        int afterSkillCount = mSqc.getSkillList().size();
        if (null != mPageScrollHandler) {
            if ((afterSkillCount - skillCount > 0)) {
                mPageScrollHandler.handPageScroll(getView());
                onKlineClicked(0);
            }
        }
        // Indicators show on K-line charts, so a choice made on a trend tab switches to the day
        // K-line tab, at index 2.
        if (!isKlineType) {
            mRadioButtonHandler.selectTab(2);
            loadData(R.id.chart_day_k);
        }
    }

    private void loadSubSkillData(String mainSkillName, String skillId) {
        loadSubSkillData(mainSkillName, skillId, true);
    }

    /**
     * An existing indicator is only re-checked, and only when the list is non-empty. A new one is
     * added as a sub chart, and only on success is it stored in skillOfSub and, when notify is
     * set, its data fetched.
     */
    private void loadSubSkillData(String mainSkillName, String skillId, boolean notify) {

        if (mSqc.containsSkill(skillId)) {
            if (mSqc.getSkillList().size() > 0) {
                mSqc.setSubSkillChecked(skillId, true);
            }

        } else {
            boolean isAddSuccess = mSqc.addSubChart(skillId, true);
            if (isAddSuccess) {
                this.skillOfSub = skillId;
                if (notify) {
                    loadSkillData(skillId);
                }
            }
        }
    }

    /**
     * When the name is present, its candle index is turned off and it is removed from the list
     * returned by getMainSkillListOnly.
     */
    protected void removeMainSkill(String skillName) {
        List<String> skillList = mSqc.getMainSkillListOnly();
        if (skillList.size() == 0) {
            mSqc.getMainSkillList();
        } else if (skillList.contains(skillName)) {
            mSqc.setCandleIndex(skillName, false);
            skillList.remove(skillName);
        }
    }

    /**
     * Unchecks the indicator only while more than one sub chart exists, so the last sub chart
     * stays checked.
     */
    private void removeSubSkillData(String skillId) {

        if (mSqc.containsSkill(skillId)) {
            if (mSqc.getSkillList().size() > 1) {
                mSqc.setSubSkillChecked(skillId, false);
            }

        }
    }

    /**
     * checkMainSkill reports whether the indicator was applied; indicators are recomputed from the
     * presenter only then, and only if K-line data is already loaded.
     */
    private void loadMainSkillData(String skillName, String skillId, boolean chooseNow, boolean notify) {
        boolean isOnly = checkMainSkill(skillId, chooseNow, notify);
        if (isOnly && mPresenter.hasKlineData()) {
            mPresenter.setMainIndicators(skillId, mSqc.getMainSkillList());
        }
    }

    /**
     * Stores the new weight in the fragment and in mSqc before reloading. Because weight affects
     * only K-line data, a one-day or five-day tab is switched to the day K-line first.
     */
    private void loadMainSkillWeightData(String weightName, int type) {
        mCurrentWeight = weightName;
        mWeightType = type;
        mSqc.setWeightType(type);
        int id = getCheckedIndexId();
        if (id == R.id.chart_one_day || id == R.id.chart_five_day) {
            mRadioButtonHandler.selectTab(2);
            id = R.id.chart_day_k;
        }
        loadData(id);
    }

    /**
     * Any tab other than one-day and five-day counts as a K-line tab.
     */
    private boolean isKlineButtonChecked() {
        int checkedId = getCheckedIndexId();
        return checkedId != R.id.chart_one_day && checkedId != R.id.chart_five_day;
    }

    @Override protected void onTrendClicked(int checkId) {
        super.onTrendClicked(checkId);
    }

    @Override protected void onKlineClicked(int id) {

        super.onKlineClicked(id);
    }

    @Override public void onResume() {
        super.onResume();
        // Reloads only after landscape was opened from here and the parent's sLastSelectId now
        // differs, then re-checks mCurrentSelectId and updates the minute text.
        if (sLastSelectId != currentCheckedIndex && currentCheckedIndex != DEFAULT_INDEX) {
            loadData(sLastSelectId);
            mRadioButtonHandler.checkById(mCurrentSelectId);
            changeMinuteText(mCurrentSelectId);
        }
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_market_stock_detail_chart;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initLayoutByChild; without it the receiver would keep
        // calling into a destroyed fragment.
        mIndexChangeRegister.unregisterLocal();
    }

    @Override protected BaseCrossLineView<TrendData> createCrossLineTrendHelper(Context context) {
        return new TrendCrossLinePanel(context);
    }

    @Override protected BaseCrossLineView<IndicatorStyle> createCrossLineKlineHelper(Context context) {
        return new KlineCrossLinePanel(context);
    }

    /**
     * The title extra serves as the display name passed to the load helpers. Changes applied here
     * are not broadcast again, because notify is false or the notify helpers are not called.
     */
    @Override public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra("title");
        if ("chart.view.change_main_skill".equals(action)) {
            String skillId = intent.getStringExtra("mainSkill");
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            // A mark that is the same reference as this fragment's own skips the change.
            if (mObjectMark != mark) {
                loadMainSkillData(title, skillId, true, false);
            }
        } else if ("chart.view.change_sub_skill".equals(action)) {
            String skillId = intent.getStringExtra("subSkill");
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            if (mObjectMark != mark) {
                loadSubSkillData(title, skillId);
            }
        } else if ("chart.view.remove_main_skill".equals(action)) {
            String skillId = intent.getStringExtra("mainSkill");
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            if (mObjectMark != mark) {
                removeMainSkill(skillId);
            }
        } else if ("chart.view.remove_sub_skill".equals(action)) {
            String skillId = intent.getStringExtra("subSkill");
            ObjectMark mark = (ObjectMark) intent.getSerializableExtra("object");
            if (mObjectMark != mark) {
                removeSubSkillData(skillId);
            }
        } else if ("chart.view.change_weight".equals(action)) {
            // A missing weight extra falls back to type 1.
            int weight = intent.getIntExtra("weight", 1);
            loadMainSkillWeightData(mSqc.getWeightModeName(weight), weight);
        }
    }

    /**
     * Set by the owner. While it is null, adding a sub chart from the popup neither scrolls the
     * page nor runs the K-line click.
     */
    public PageScrollHandler getPageScrollHandler() {
        return mPageScrollHandler;
    }

    public void setPageScrollHandler(PageScrollHandler pageScrollHandler) {
        mPageScrollHandler = pageScrollHandler;
    }
}
