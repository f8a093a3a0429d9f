/*
 * Shows capital flow for a sector or a single stock. A flow chart and a detail table cover main,
 * medium and small money, and a buy/sell order pie chart appears in stock mode only. initView
 * reads the arguments, picks units and visibility by type, and observes two LiveData streams from
 * BlockCapitalRepository, while lazyload makes the first request. Each capital result resets a
 * delay and reposts a runnable on the main handler that requests again, so once results arrive the
 * fragment keeps polling. Pausing, hiding or destroying removes the pending runnable, and resuming
 * or showing reposts it only after a first result has arrived.
 */
package com.obtato.zytg.view.fragment.market;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.obtato.zytg.binding.CapitalDetailBaseBinding;
import com.obtato.zytg.clue.BlockCapitalRepository;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.model.bean.BuySellOrdersBean;
import com.obtato.zytg.model.bean.CapitalDetailChartBean;
import com.obtato.zytg.model.bean.StockMainCapitalBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.business.TimeHandleUtils;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.fragment.base.BaseBindingFragment;
import com.zy.core.app.AppContext;

import java.util.List;

/**
 * 资金明细
 */
public class CapitalDetailChartFragment extends BaseBindingFragment<CapitalDetailBaseBinding> {

    private static final String KEY_BUNDLE_PERIOD = "KEY_BUNDLE_PERIOD";
    private static final String KEY_BUNDLE_SYMBOL = "KEY_BUNDLE_SYMBOL";
    private static final String KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE";
    private static final String KEY_BUNDLE_SECODE = "KEY_BUNDLE_SECODE";
    /**
     * Values of the type argument: BLOCK selects sector mode, and any other value, STOCK included,
     * falls into stock mode through the equals checks.
     */
    private static final String BLOCK = "2";
    private static final String STOCK = "1";

    private String symbol;
    private String sectorCode;
    private int period;
    private String type;

    private BlockCapitalRepository presenter;
    /**
     * Trading date for the buy/sell order request, taken from the session time and filled in again
     * by getBuySellData if it is empty.
     */
    private String date;
    /**
     * Delay in milliseconds before the next reload, 10000 until a capital result replaces it; a
     * negative value stops all reposting because every post is guarded by downTime >= 0.
     */
    private int downTime = 10000;
    private Runnable runnable;
    /**
     * Set by the first capital result; until then onResume and onHiddenChanged do not post the
     * runnable, so the first load comes only from lazyload.
     */
    private boolean isNeedRefresh = false;

    /**
     * Stores the only arguments initView reads back; period defaults to 1 if absent, and type is
     * compared with equals, so type must be given.
     */
    public static CapitalDetailChartFragment create(int period, String symbol, String sectorCode, String type) {
        CapitalDetailChartFragment fragment = new CapitalDetailChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_BUNDLE_PERIOD, period);
        bundle.putString(KEY_BUNDLE_SYMBOL, symbol);
        bundle.putString(KEY_BUNDLE_TYPE, type);
        bundle.putString(KEY_BUNDLE_SECODE, sectorCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(CapitalDetailBaseBinding binding) {
        symbol = getArguments().getString(KEY_BUNDLE_SYMBOL);
        period = getArguments().getInt(KEY_BUNDLE_PERIOD, 1);
        type = getArguments().getString(KEY_BUNDLE_TYPE);
        sectorCode = getArguments().getString(KEY_BUNDLE_SECODE);
        // Computed up front so the first buy/sell request already has a date.
        date = TimeHandleUtils.getDate(AppConfig.getSessionTime());
        // Sector values are labelled with the str_unit_yi string and the pie chart is hidden
        // because sectors never request buy/sell orders; stocks use str_unit_wan and show the pie.
        if (type.equals(BLOCK)) {
            mbind.unitLeftText.setText(getString(R.string.str_unit_yi));
            mbind.unitRightText.setText(getString(R.string.str_unit_yi));
            mbind.buySellTitle.setVisibility(View.GONE);
            mbind.buySellPieChart.setVisibility(View.GONE);
        } else {
            mbind.unitLeftText.setText(getString(R.string.str_unit_wan));
            mbind.unitRightText.setText(getString(R.string.str_unit_wan));
            mbind.buySellTitle.setVisibility(View.VISIBLE);
            mbind.buySellPieChart.setVisibility(View.VISIBLE);
        }
        presenter = new BlockCapitalRepository();
        // Each capital result both reschedules the poll and redraws the charts; rescheduling comes
        // first, so an empty or incomplete result still keeps polling alive.
        presenter.mainCapitalLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleMainCapital((StockMainCapitalBean) o);
            }

            void handleMainCapital(StockMainCapitalBean bean) {
                if (CheckUtil.isEmpty(bean)) {
                    // With no result the poll falls back to ten seconds; otherwise the delay is
                    // the bean's version date value.
                    downTime = 10000;
                } else {
                    downTime = bean.getVersionDate();
                }
                isNeedRefresh = true;
                // Removing before posting keeps at most one pending runnable on the shared main
                // handler, so repeated results do not stack up polls.
                if (runnable != null && downTime >= 0) {
                    AppContext.getMainHandler().removeCallbacks(runnable);
                    AppContext.getMainHandler().postDelayed(runnable, downTime);
                }

                // Sector results carry their row in responseList and stock results in fixedList;
                // otherwise both branches build the same chart bean from the first row.
                if (type.equals(BLOCK)) {
                    if (CheckUtil.isEmpty(bean) || CheckUtil.isEmpty(bean.getResponseList())) {
                        return;
                    }
                    StockMainCapitalBean.FixedListBean fixedListBean = bean.getResponseList().get(0);
                    // All three flow groups are needed; if any is missing the charts keep their
                    // previous data.
                    if (fixedListBean.getZhuliFlow() == null ||
                            fixedListBean.getMediumFlow() == null ||
                            fixedListBean.getLittleFlow() == null) {
                        return;
                    }
                    // Main maps to zhuliFlow, medium to mediumFlow and few to littleFlow, each as
                    // turnover in, out and net.
                    CapitalDetailChartBean beanData = new CapitalDetailChartBean();
                    beanData.setMain(new CapitalDetailChartBean.MainBean(fixedListBean.getZhuliFlow().getTurnoverIn(), fixedListBean.getZhuliFlow().getTurnoverOut(), fixedListBean.getZhuliFlow().getNetTurnover()));
                    beanData.setMedium(new CapitalDetailChartBean.MediumBean(fixedListBean.getMediumFlow().getTurnoverIn(), fixedListBean.getMediumFlow().getTurnoverOut(), fixedListBean.getMediumFlow().getNetTurnover()));
                    beanData.setFew(new CapitalDetailChartBean.FewBean(fixedListBean.getLittleFlow().getTurnoverIn(), fixedListBean.getLittleFlow().getTurnoverOut(), fixedListBean.getLittleFlow().getNetTurnover()));

                    mbind.capitalFlowChart.setData(beanData, type);
                    mbind.capitalFlowDetail.setData(beanData, type);
                } else {
                    if (CheckUtil.isEmpty(bean) || CheckUtil.isEmpty(bean.getFixedList())) {
                        return;
                    }
                    StockMainCapitalBean.FixedListBean fixedListBean = bean.getFixedList().get(0);
                    if (fixedListBean.getZhuliFlow() == null ||
                            fixedListBean.getMediumFlow() == null ||
                            fixedListBean.getLittleFlow() == null) {
                        return;
                    }
                    CapitalDetailChartBean beanData = new CapitalDetailChartBean();
                    beanData.setMain(new CapitalDetailChartBean.MainBean(fixedListBean.getZhuliFlow().getTurnoverIn(), fixedListBean.getZhuliFlow().getTurnoverOut(), fixedListBean.getZhuliFlow().getNetTurnover()));
                    beanData.setMedium(new CapitalDetailChartBean.MediumBean(fixedListBean.getMediumFlow().getTurnoverIn(), fixedListBean.getMediumFlow().getTurnoverOut(), fixedListBean.getMediumFlow().getNetTurnover()));
                    beanData.setFew(new CapitalDetailChartBean.FewBean(fixedListBean.getLittleFlow().getTurnoverIn(), fixedListBean.getLittleFlow().getTurnoverOut(), fixedListBean.getLittleFlow().getNetTurnover()));

                    mbind.capitalFlowChart.setData(beanData, type);
                    mbind.capitalFlowDetail.setData(beanData, type);
                }
            }
        });
        // Only stock mode requests buy/sell orders; an empty list draws the placeholder pie,
        // otherwise only the first entry is drawn.
        presenter.buySellOrdersLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleBuySellOrders((List<BuySellOrdersBean>) o);
            }

            void handleBuySellOrders(List<BuySellOrdersBean> list) {
                if (CheckUtil.isEmpty(list)) {
                    setNoDataPieChartView();
                } else {
                    setPieChartView(list.get(0));
                }
            }
        });

        // Poll body: reloads capital data for the current mode, then buy/sell orders, which
        // getBuySellData skips in sector mode. In sector mode an empty sector code ends polling,
        // since no new result arrives to repost the runnable.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (type.equals(BLOCK)) {
                    if (CheckUtil.isEmpty(sectorCode)) {
                        return;
                    }
                    presenter.loadSectorMainCapital(sectorCode, period);
                } else {
                    presenter.loadTopStockMainCapital(symbol, period);
                }
                getBuySellData();
            }
        };
    }

    /**
     * Requests buy/sell orders for the stock, returning early in sector mode or before initView
     * has built the repository.
     */
    private void getBuySellData() {
        if (type.equals(BLOCK)) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (CheckUtil.isEmpty(date)) {
            date = TimeHandleUtils.getDate(AppConfig.getSessionTime());
        }
        presenter.loadBuySellOrders(period, symbol, date);
    }

    /**
     * Percent strings are parsed as floats and used directly as slice sizes, and totals are
     * formatted with NumberUtils.convertToUnit. For example "62.5" gives a slice of 62.5 and the
     * label 占比: 62.5%, while "60" prints as 60.0%. Any parse or lookup failure is caught and
     * printed, leaving the pie as it was.
     */
    private void setPieChartView(BuySellOrdersBean bodBean) {
        try {
            float m_buy = Float.parseFloat(bodBean.getBuyCntPercent());
            String buy = NumberUtils.convertToUnit(bodBean.getBuyTotal());
            float s_sell = Float.parseFloat(bodBean.getSellCntPercent());
            String sell = NumberUtils.convertToUnit(bodBean.getSellTotal());
            int outsideColor = getContext().getResources().getColor(R.color.color_assist_text);
            // Buy slice uses color_E0373B and sell slice color_119655, in the same order as the
            // values and labels.
            int[] colors = {getContext().getResources().getColor(R.color.color_E0373B),
                    getContext().getResources().getColor(R.color.color_119655)};
            String buyOrder = "买入单数: " + buy + "\n占比: " + m_buy + "%";
            String sellOrder = "卖出单数: " + sell + "\n占比: " + s_sell + "%";
            mbind.buySellPieChart.setData(new float[]{m_buy, s_sell},
                    new String[]{buyOrder, sellOrder},
                    colors, Color.GRAY, outsideColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Placeholder for an empty order list: two equal 50/50 slices, both in color_line, with zero
     * counts and percents in the labels.
     */
    private void setNoDataPieChartView() {
        int outsideColor = getContext().getResources().getColor(R.color.color_assist_text);
        int[] colors = {getContext().getResources().getColor(R.color.color_line),
                getContext().getResources().getColor(R.color.color_line)};
        String buyOrder = "买入单数: " + "0" + "\n占比: " + "0" + "%";
        String sellOrder = "卖出单数: " + "0" + "\n占比: " + "0" + "%";
        mbind.buySellPieChart.setData(new float[]{50, 50},
                new String[]{buyOrder, sellOrder},
                colors, Color.GRAY, outsideColor);
    }


    /**
     * Hiding cancels the pending reload; showing reposts it with the last delay, but only after a
     * first result has set isNeedRefresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (runnable != null) {
                AppContext.getMainHandler().removeCallbacks(runnable);
            }
        } else {
            if (isNeedRefresh && runnable != null && downTime >= 0) {
                AppContext.getMainHandler().removeCallbacks(runnable);
                AppContext.getMainHandler().postDelayed(runnable, downTime);
            }
        }
    }

    /**
     * Removes the runnable so the main handler holds no pending reload for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (runnable != null) {
            AppContext.getMainHandler().removeCallbacks(runnable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_capital_detail_chart;
    }

    /**
     * First load. Unlike the poll runnable, the buy/sell request is made only in the stock branch,
     * and a sector without a code loads nothing, so polling never starts.
     */
    @Override
    public void lazyload() {
        if (type.equals(BLOCK)) {
            if (CheckUtil.isEmpty(sectorCode)) {
                return;
            }
            presenter.loadSectorMainCapital(sectorCode, period);
        } else {
            presenter.loadTopStockMainCapital(symbol, period);
            getBuySellData();
        }
    }

    /**
     * Pause and resume mirror onHiddenChanged: the pending reload is removed here and reposted in
     * onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (runnable != null) {
            AppContext.getMainHandler().removeCallbacks(runnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh && runnable != null && downTime >= 0) {
            AppContext.getMainHandler().removeCallbacks(runnable);
            AppContext.getMainHandler().postDelayed(runnable, downTime);
        }
    }

}
