/*
 * Hong Kong market tab on NewAbsChildMarketFragment, supplying market id 2002, the index stock
 * list, ranking parameters and index container views through overrides. A ProportionLayout in the
 * index container shows the up and down counts passed to updateMarketUpDown(UpDownNum). Quote push
 * subscriptions and the refresh timer follow visibility: onHiddenChanged starts or stops both,
 * onPause unsubscribes, and onResume subscribes again only while isHidden is false.
 */
package com.obtato.zytg.dz.config;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Parameter;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HotStockAdapter;
import com.obtato.zytg.dz.app.main.market.widget.NavigationPagerView;
import com.obtato.zytg.dz.app.main.market.widget.ProportionLayout;
import com.obtato.zytg.dz.app.main.market.widget.RankingStockAdapter;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.chat.QuotePushManager;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.app.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "行情-港股")
public class NewHkMarketFragment extends NewAbsChildMarketFragment implements ScreenAutoTracker {


    /**
     * Starts true, so onResume subscribes nothing until onHiddenChanged(false) has been received.
     */
    private boolean isHidden = true;

    /**
     * Set in initIndexContainer; it is null before that, which updateMarketUpDown checks for.
     */
    private ProportionLayout mProportionLayout;


    /**
     * Stores extra under "arg" and, when it is true, calls onFragmentShown right away, before the
     * fragment is attached.
     */
    public static NewHkMarketFragment create(boolean extra) {
        Bundle args = new Bundle();
        args.putBoolean("arg", extra);
        NewHkMarketFragment fragment = new NewHkMarketFragment();
        fragment.setArguments(args);
        if (extra) {
            fragment.onFragmentShown();
        }
        return fragment;
    }

    @Override
    protected void initIndexContainer(LinearLayout indexContainer) {
        // Clearing first lets the container be rebuilt without stacking old views.
        if (indexContainer.getChildCount() > 0) {
            indexContainer.removeAllViews();
        }
        Context context = AppContext.getContext();
        int padding = UIUtils.dp2px(context, 20);


        ProportionLayout proportionLayout = new ProportionLayout(getActivity());
        // Starts as an even 50/0/50 split until real up and down counts arrive.
        proportionLayout.setProportion(50, 0, 50);
        proportionLayout.setBackgroundColor(StockUiUtils.resolveColorAttr(getActivity(), R.attr.market_hk_proportion_bg));
        mProportionLayout = proportionLayout;

        // 16 dp tall and full width, minus 20 dp on each side.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, StockUiUtils.dpToPx(16));
        layoutParams.leftMargin = padding;
        layoutParams.rightMargin = padding;
        indexContainer.addView(proportionLayout, layoutParams);
    }

    @Override
    protected void initIndexContainerNew(LinearLayout indexContainer) {
        if (indexContainer.getChildCount() > 0) {
            indexContainer.removeAllViews();
        }
        NavigationPagerView indexPagerAdapter = new NavigationPagerView(getContext());
        // The pager view is added only when NavigationPagerView returns one.
        View indexPagerView = indexPagerAdapter.getView();
        if (indexPagerView != null) {
            indexContainer.addView(indexPagerView);
        }
    }

    @Override
    protected void initRankingHandler(RankingStockAdapter rankingAdapter) {
        // Ranking sections come from the HK main board and GEM set.
        rankingAdapter.bindSections(getActivity(), RankingStockAdapter.getHkMainGemRankingSections(getActivity()));
    }

    @Override
    protected void initHotHandler(HotStockAdapter hotAdatper) {

    }

    public void updateMarketUpDown(List<UpDownNum> upDownNum) {

    }

    @Override
    protected void initData() {
        // After the base setup, all data is requested and the refresh timer is started.
        super.initData();
        requestAll();
        startTimerRefresh();
    }

    @Override
    public void onPause() {
        // Push subscriptions are dropped on every pause, but only when an index list has been
        // loaded.
        if (!CheckUtil.isEmpty(mIndexStockList)) {
            QuotePushManager.getInstance().unsubscribeAll(this);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (!CheckUtil.isEmpty(mIndexStockList)) {
            if (!isHidden) {
                QuotePushManager.getInstance().subscribeAll(mIndexStockList, this);
            }
        }
        super.onResume();
    }

    @Override
    public void updateMarketUpDown(final UpDownNum upDown) {
        // Posted to the handler; up and down become the outer weights with 0 in the middle, e.g.
        // 300 up and 100 down give 300/0/100.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mProportionLayout != null) {
                    mProportionLayout.setProportion(upDown.up, 0, upDown.down);
                }
            }
        });
    }

    @Override
    protected int getMarketId() {
        return 2002;
    }

    @Override
    protected List<SimpleStock> getIndexStocks() {
        return Stocks.getHKIndexStocks();
    }

    @Override
    protected SparseArray<Parameter> getRankingParameters() {
        // Three ranking entries under keys 12, 13 and 14, each built on getDefaultParameter with
        // one SimpleStock filter and sortFieldType 1.
        SparseArray<Parameter> parameters = new SparseArray<Parameter>(4);
        Parameter activeParameter = getDefaultParameter();
        activeParameter.stocks = new ArrayList<SimpleStock>(2);
        activeParameter.stocks.add(new SimpleStock(2900, "", 3));
        activeParameter.sortFieldType = 1;
        parameters.put(12, activeParameter);

        Parameter riseParameter = getDefaultParameter();
        riseParameter.stocks = new ArrayList<SimpleStock>(1);
        riseParameter.stocks.add(new SimpleStock(2002, ""));
        riseParameter.sortFieldType = 1;
        parameters.put(13, riseParameter);

        Parameter fallParameter = getDefaultParameter();
        fallParameter.stocks = new ArrayList<SimpleStock>(1);
        fallParameter.stocks.add(new SimpleStock(2031, ""));
        fallParameter.sortFieldType = 1;
        parameters.put(14, fallParameter);

        return parameters;
    }

    @Override
    protected SparseArray<Parameter> getHotMarketBlock() {
        return null;
    }

    @Override
    protected List<SimpleStock> getRankingStocks() {
        return Collections.emptyList();
    }

    @Override
    protected boolean needGettingUpDownData() {
        // Opts this market into up and down count data, which is drawn by
        // updateMarketUpDown(UpDownNum).
        return true;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is stored first so that a later onResume matches the visibility set here.
        isHidden = hidden;
        if (hidden) {
            stopTimerRefresh();
            if (!CheckUtil.isEmpty(mIndexStockList)) {
                QuotePushManager.getInstance().unsubscribeAll(this);
            }
        } else {
            startTimerRefresh();
            if (!CheckUtil.isEmpty(mIndexStockList)) {
                QuotePushManager.getInstance().subscribeAll(mIndexStockList, this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "市场");
        return properties;
    }
}
