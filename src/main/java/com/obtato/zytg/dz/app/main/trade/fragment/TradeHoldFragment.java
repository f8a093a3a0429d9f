/*
 * Shows the user's stock holdings in a scrollable table, with a sortable profit column, a per-row
 * action panel and live quote updates. requestHold loads the holdings and gives them to both the
 * list adapter and a HoldingQuoteUpdater. The updater's callback sends refreshed lists through the
 * main looper into handler, which replaces holdList and redraws the table. Each load sets
 * isNeedSort, so the first update after it is sorted. Every sort re-sums floatValue for the
 * ProfitListener and pushes the sorted order back into the updater.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.adapter.HoldingListAdapter;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.model.StockHolding;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.widget.BaseHVScrollView;
import com.obtato.zytg.dz.callback.BaseListCallback;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.chat.QuotePushManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @describe 持仓页面
 */
@SensorsDataFragmentTitle(title = "持仓页面")
public class TradeHoldFragment extends TradeScrollFragment {

    /**
     * 数据层presenter
     */
    private TradeApi2 presenter = new TradeApi2();
    /**
     * 适配器类
     */
    private HoldingListAdapter holdAdapter;
    /**
     * Receives the loaded holdings and reports quote-refreshed lists through the callback built in
     * initViewData. It also supplies market ids for the buy action and is unsubscribed in
     * onDestroy.
     */
    private HoldingQuoteUpdater quotationAdapter;
    /**
     * 排序类型
     */
    private int sortType = 1;
    /**
     * 是否需要排序
     */
    private boolean isNeedSort = false;
    /**
     * 数据仓
     */
    private List<StockHolding> holdList;
    /**
     * 总盈亏
     */
    private ProfitListener profitListener;

    public void setProfitListener(ProfitListener profitListener) {
        this.profitListener = profitListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected void initLayoutView(View view) {
        super.initLayoutView(view);
        // The header row is inflated separately into the inherited flatView. Its sort area toggles
        // the order of the floating profit column.
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_hold, null);
        final FrameLayout layout = flatView.findViewById(R.id.hold_sort_layout);
        final ImageView arrowView = flatView.findViewById(R.id.sort_view_id);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sortType starts at 1 (descending), so the first tap sets it to 0, shows the up
                // arrow and sorts ascending. The next tap returns it to 1 with the down arrow.
                if (sortType == 0) {
                    arrowView.setImageResource(R.mipmap.icon_form_arrow_down);
                    sortType = 1;
                    sortList(sortType);
                } else {
                    arrowView.setImageResource(R.mipmap.icon_form_arrow_up);
                    sortType = 0;
                    sortList(sortType);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Starts empty; rows arrive later through setItems in requestHold, handler or sortList.
        holdAdapter = new HoldingListAdapter(getContext(), new ArrayList<StockHolding>(), R.layout.item_for_hold);
        baseRecyclerAdapter = holdAdapter;
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        // The callback ignores null or empty lists, so a quote push never clears the table.
        // Non-empty lists are posted to the main looper and then sent to handler as message 1.
        quotationAdapter = new HoldingQuoteUpdater(this, new ArrayList<StockHolding>(),new BaseListCallback<StockHolding>() {
            @Override
            public void callback(List<StockHolding> holdings, int requestCode, String errorMsg) {
                if (holdings != null && holdings.size() > 0){
                    final Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = holdings;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {
                            handler.sendMessage(msg);
                        }
                    });
                }
            }
        });

        hvScrollview.setOnItemClick(new BaseHVScrollView.ItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                initPopWindow(parent, view, position);
            }
        });

        refresh();

    }

    /**
     * Message 1 carries a holdings list from the quote updater. Right after requestHold,
     * isNeedSort is true, so the first such message is sorted with the current sortType and the
     * flag is cleared. Later messages are shown in the order they arrive.
     */
    final Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1) {
                if(msg.obj instanceof List) {
                    holdList = (List<StockHolding>) msg.obj;
                    if (isNeedSort) {
                        isNeedSort = false;
                        sortList(sortType);
                    }else{
                        holdAdapter.setItems(holdList);
                        holdAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quotationAdapter is only created in initViewData, so a fragment destroyed before that
        // has nothing to unsubscribe.
        if(quotationAdapter != null) {
            QuotePushManager.getInstance().unsubscribeAll(quotationAdapter);
        }
    }

    private void initPopWindow(AdapterView<?> parent, View view, final int position) {
        final View popView = View.inflate(getContext(), R.layout.pop_for_hold, null);
        // getCount is the adapter's item count, while getChildAt only reaches rows that exist as
        // views, hence the null check. If any row already shows its panel, that panel is hidden
        // and the method returns, so a tap while a panel is open only closes it.
        int count = parent.getCount();
        for(int i = 0; i < count; i++) {
            View childAt = parent.getChildAt(i);
            if (childAt != null) {
                if (childAt.findViewById(R.id.hide_layout).getVisibility() == View.VISIBLE) {
                    childAt.findViewById(R.id.hide_layout).setVisibility(View.GONE);
                    return;
                }
            }
        }
        final LinearLayout hideLayout = view.findViewById(R.id.hide_layout);
        hideLayout.removeAllViews();
        hideLayout.addView(popView);
        hideLayout.setVisibility(View.VISIBLE);

        // Adds 65dp for the open panel to 60dp per row; with 4 holdings that is 240dp + 65dp =
        // 305dp. Both buttons below reset it to the rows alone.
        hvScrollview.setTotalItemHeight((holdList.size()) * UIUtils.dp2px(getContext(), 60) + UIUtils.dp2px(getContext(), 65));

        TextView buyOrSellTv = popView.findViewById(R.id.buy_or_sell);
        TextView offerPriceTv = popView.findViewById(R.id.offer_price);
        // position indexes holdList, which matches the adapter's row order because every path that
        // changes holdList hands the same list to holdAdapter.
        final StockHolding holdings = holdList.get(position);

        buyOrSellTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLayout.setVisibility(View.GONE);

                hvScrollview.setTotalItemHeight((holdList.size()) * UIUtils.dp2px(getContext(), 60));
                // Fills in the market id from the quote updater before opening the order screen
                // with the arguments "B" and 2.
                holdings.market = quotationAdapter.getMarketId(holdings.stockCode);
                TradeBaseActivity.start(getContext(), holdings, "B", 2, TradeOrderActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        offerPriceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideLayout.setVisibility(View.GONE);

                hvScrollview.setTotalItemHeight((holdList.size()) * UIUtils.dp2px(getContext(), 60));

                jumpToDetailActivity(holdings.exchangeType, holdings.stockCode);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * 请求持仓数据
     */
    private void requestHold() {
        setRefreshing(true);
        presenter.queryStockCodeDefault("", "", getActivity(), new ListUpdateListener<StockHolding>() {
            @Override
            public void onUpdateDataList(final List<StockHolding> holdings, final int requestCode, final String errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        // The list is shown unsorted here; sorting waits for the first quote
                        // update that handler receives. The updater's page size is set to the
                        // holding count before the list is passed to it.
                        isNeedSort = true;
                        holdList = holdings;
                        quotationAdapter.setPageSize(holdList.size());
                        quotationAdapter.updateHoldings(holdList);
                        mStateLayout.showContent();
                        hvScrollview.setTotalItemHeight((holdList.size()) * UIUtils.dp2px(getContext(), 60));
                        holdAdapter.setItems(holdList);
                        holdAdapter.notifyDataSetChanged();
                        hvScrollview.setAdapter(holdAdapter);
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showEmpty();
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String errorMsg) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showError();
                    }
                });
            }
        });
    }

    @Override
    public void refresh() {
        // Nothing is requested until TradeSession reports the risk disclosure as done. The null
        // checks skip calls made before the views and adapter have been set up.
        if (!TradeSession.isRiskDisclosed()) {
            return;
        }
        if (holdAdapter == null || mStateLayout == null || hvScrollview == null) {
            return;
        }

        requestHold();
    }

    /**
     * 排序
     *
     * @param type 0升序，1降序
     */
    public void sortList(final int type) {
        onFragmentHidden(true);
        if (holdList != null) {
            // Sorts holdList in place by floatValue: type 0 gives ascending order and any other
            // value descending. Double.compareTo ranks NaN above every number.
            Collections.sort(holdList, new Comparator() {
                public int compare(Object arg0, Object arg1) {
                    StockHolding stock0 = (StockHolding) arg0;
                    StockHolding stock1 = (StockHolding) arg1;
                    int flag;
                    if (type == 0) {
                        flag = new Double(stock0.floatValue).compareTo(new Double(stock1.floatValue));
                    } else {
                        flag = new Double(stock1.floatValue).compareTo(new Double(stock0.floatValue));
                    }
                    return flag;
                }
            });
            if (profitListener != null) {
                // The total is the plain sum of floatValue, e.g. 150.0 and -30.5 give 119.5. It is
                // reported on every sort, including the one after each load.
                double profit = 0.0;
                for(StockHolding holding : holdList) {
                    profit += holding.floatValue;
                }
                profitListener.onProfitChanged(profit);
            }
            // The sorted list goes back to both the updater and the adapter so they keep the same
            // row order.
            quotationAdapter.updateHoldings(holdList);
            holdAdapter.setItems(holdList);
            holdAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the summed floatValue of all holdings each time sortList runs with a non-null
     * holdList.
     */
    public interface ProfitListener {

        void onProfitChanged(double profit);
    }

}
