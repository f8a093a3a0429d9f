/*
 * Lists the account's orders in a scrollable table, and lets the user open a row's action panel to
 * view a quote, modify the order or cancel it. refresh() starts the load through requestEntrust,
 * which calls queryClientInfo. When entrustType is 1, the result is first narrowed to orders with
 * status "0", "2" or "7". The loaded list is stored in entrustInfoList, which initPopWindow later
 * reads by row position, so a row can only be tapped after a load has succeeded. Cancelling goes
 * cancelOrder → showCancelDialog → requestCancelOrder; a successful cancel reloads the list and
 * sends a broadcast.
 */
package com.obtato.zytg.dz.app.main.trade.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvivio.app.main.trade.activity.TradeOrderActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.AppUtils2;
import com.obtato.zytg.dz.app.main.market.quotation.QuotationPresenter;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.adapter.EntrustOrderAdapter;
import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
import com.obtato.zytg.dz.app.main.trade.request.TradeApi2;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.support.TradeSession;
import com.obtato.zytg.dz.app.main.trade.widget.BaseHVScrollView;
import com.obtato.zytg.dz.app.widget.dialog.CommonDialog;
import com.obtato.zytg.dz.callback.ListUpdateAdapter;
import com.obtato.zytg.dz.callback.ListUpdateListener;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.Result2;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import java.util.ArrayList;
import java.util.List;

@SensorsDataFragmentTitle(title = "改撤单")
public class TradeEntrustFragment extends TradeScrollFragment {
    /**
     * The same instance is also stored in baseRecyclerAdapter; refresh() checks it for null so no
     * request starts before initLayoutView has run.
     */
    EntrustOrderAdapter entrustAdapter = null;
    TradeApi2 tradePresenter = new TradeApi2();
    /**
     * Null until the first non-empty load; it must stay in step with the adapter's items because
     * initPopWindow indexes it with the tapped row's position.
     */
    private List<EntrustDetail> entrustInfoList;
    /**
     * Defaults to -1 when the argument is absent; only the value 1 switches on the
     * withdrawable-only filter.
     */
    private int entrustType = -1;

    @Override
    protected void readBundle(Bundle arguments) {
        super.readBundle(arguments);
        // arguments is dereferenced directly, so this fragment must be created with a non-null
        // bundle.
        entrustType = arguments.getInt("entrustType", -1);
    }

    @Override
    protected void initLayoutView(View rootView) {
        super.initLayoutView(rootView);
        flatView = LinearLayout.inflate(getContext(), R.layout.item_title_for_entrust, null);
        baseRecyclerAdapter = entrustAdapter = new EntrustOrderAdapter(getContext(), new ArrayList<>(), R.layout.item_for_entrust);
        // A tap on any row toggles the inline action panel for that row instead of navigating.
        hvScrollview.setOnItemClick((parent, view1, position, id) -> {
            initPopWindow(parent, view1, position);
        });
    }

    @Override
    protected void initViewData(Bundle savedInstanceState) {
        super.initViewData(savedInstanceState);
        // First load; refresh() skips it if the risk disclosure has not been accepted.
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onFragmentShown();
    }

    @Override
    protected void onFragmentShown(boolean isFirst) {
        super.onFragmentShown(isFirst);
    }

    private void requestEntrust() {
        // Each of the three callbacks below turns the refreshing indicator off again, so no
        // outcome leaves it spinning.
        setRefreshing(true);
        tradePresenter.queryClientInfo("", "", getActivity(), new ListUpdateListener<EntrustDetail>() {

            @Override
            public void onUpdateDataList(List<EntrustDetail> dataList, int count, String message1) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        List<EntrustDetail> withDrawableOrder = dataList;
                        //当获取可撤单时需要先处理数据
                        if (entrustType == 1) {
                            //撤单列表只需获取可以撤单的委托,所以需要筛选
                            withDrawableOrder = getWithDrawableList(dataList);
                            // On an empty filtered result, the method returns before
                            // entrustInfoList and the adapter are updated, so both keep their
                            // previous contents behind the empty state.
                            if (withDrawableOrder.size() == 0) {
                                mStateLayout.showEmpty();
                                return;
                            }
                        }
                        entrustInfoList = withDrawableOrder;
                        mStateLayout.showContent();
                        // Height is 60dp per row; for example, 5 orders give 300dp.
                        hvScrollview.setTotalItemHeight(withDrawableOrder.size() * UIUtils.dp2px(getContext(), 60));
                        entrustAdapter.setItems(withDrawableOrder);
                        entrustAdapter.notifyDataSetChanged();
                        hvScrollview.setAdapter(entrustAdapter);
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setRefreshing(false);
                        mStateLayout.showEmpty();
                    }
                });
            }

            @Override
            public void onUpdateError(int errorCode, String message) {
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
        // A load needs both an accepted risk disclosure and a layout that has already been built.
        if (TradeSession.isRiskDisclosed() && entrustAdapter != null) {
            requestEntrust();
        }
    }

    /**
     * Opens the tapped row's action panel. If any row's panel is already open, it only closes that
     * panel and returns, so the tap that closes one panel never opens another.
     */
    private void initPopWindow(final AdapterView<?> parent, View view1, final int position) {

        @SuppressLint("InflateParams")
        final View inflate = View.inflate(getContext(), R.layout.pop_for_entrust, null);
        //判断当前布局是否包含对应布局
        for (int i = 0; i < parent.getCount(); i++) {
            if (parent.getChildAt(i) != null && parent.getChildAt(i).findViewById(R.id.hide_layout).getVisibility() == View.VISIBLE) {
                parent.getChildAt(i).findViewById(R.id.hide_layout).setVisibility(View.GONE);
                return;
            }
        }
        final LinearLayout hideLayout = view1.findViewById(R.id.hide_layout);

        // Clearing the container first keeps repeated opens from stacking several panels in the
        // same row.
        hideLayout.removeAllViews();
        hideLayout.addView(inflate);
        hideLayout.setVisibility(View.VISIBLE);

        // Adds 65dp for the open panel; for example, 4 rows give 65 + 240 = 305dp.
        hvScrollview.setTotalItemHeight(UIUtils.dp2px(getContext(), 65) + entrustInfoList.size() * UIUtils.dp2px(getContext(), 60));
        TextView offerPrice = inflate.findViewById(R.id.offer_price);
        TextView modifyOrder = inflate.findViewById(R.id.modify_order);
        TextView cancelOrder = inflate.findViewById(R.id.cancel_order);

        final EntrustDetail entrustDetail = entrustInfoList.get(position);
        //判断应该显示可用按钮
        if (isOrderChangeable(entrustDetail)) {
            modifyOrder.setVisibility(View.VISIBLE);
            cancelOrder.setVisibility(View.VISIBLE);
        } else {
            modifyOrder.setVisibility(View.GONE);
            cancelOrder.setVisibility(View.GONE);
        }

        // Each action closes the panel and resets the height to rows × 60dp, dropping the 65dp
        // added when the panel opened.
        offerPrice.setOnClickListener(view -> {
            jumpToDetailActivity(entrustDetail.exchangeType, entrustDetail.stockCode);

            hideLayout.setVisibility(View.GONE);
            hvScrollview.setTotalItemHeight(entrustInfoList.size() * UIUtils.dp2px(getContext(), 60));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });

        modifyOrder.setOnClickListener(view -> {
            // Only exchange type "K" can be modified; for other types a toast is shown and the
            // panel stays open.
            if ("K".equals(entrustDetail.exchangeType)) {
                //跳转下单界面
                //显示指定的信息到下单界面,否则跳出提示

                jumpToModifyOrder(entrustDetail);
                hideLayout.setVisibility(View.GONE);
                hvScrollview.setTotalItemHeight(entrustInfoList.size() * UIUtils.dp2px(getContext(), 60));


            } else
                toast(R.string.trade_not_modify_order);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);


        });

        cancelOrder.setOnClickListener(view -> {
            cancelOrder(entrustDetail);

            hideLayout.setVisibility(View.GONE);
            hvScrollview.setTotalItemHeight(entrustInfoList.size() * UIUtils.dp2px(getContext(), 60));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });

    }

    /**
     * Does nothing if the code is empty or the exchange type maps to no markets. Otherwise it
     * searches symbols by code and takes the first exact code match. That symbol's market is
     * written onto orderInfo, and the order screen is started with the order's buy/sell flag. If
     * no symbol matches exactly, nothing visible happens.
     */
    public void jumpToModifyOrder(final EntrustDetail orderInfo) {
        final String stockCode = orderInfo.stockCode;
        int[] markets = TradeHelperImpl.getInstance().getMarketTypes(orderInfo.exchangeType);
        if (!TextUtils.isEmpty(stockCode) && markets.length > 0) {

            QuotationPresenter quotationPresenter = new QuotationPresenter(this);
            quotationPresenter.requestSearchListByCode(markets, stockCode, new ListUpdateAdapter<Symbol>() {

                @Override
                public void onUpdateDataList(List<Symbol> dataList, int count, String message1) {
                    for (Symbol symbol : dataList) {
                        if (stockCode.equals(symbol.code)) {

                            orderInfo.market = symbol.market;

                            TradeBaseActivity.start(getContext(), orderInfo, orderInfo.entrustBS, 1, TradeOrderActivity.class);//取EntrustDetail的bs;
                            break;
                        }
                    }
                }

                @Override
                public void onUpdateEmptyList(String message1) {
                    // Unlike the list callbacks, these toasts are shown directly without post.
                    Toast.makeText(getContext(), message1, Toast.LENGTH_LONG).show();
                }

                @Override
                public void onUpdateError(int errorNo, String message1) {
                    Toast.makeText(getContext(), message1, Toast.LENGTH_LONG).show();
                }
            });


        }

    }

    /**
     * Builds a new list in the input order and leaves the input unchanged; an empty input gives an
     * empty list.
     */
    public List<EntrustDetail> getWithDrawableList(List<EntrustDetail> datalist) {
        List<EntrustDetail> withDrawableOrder = new ArrayList<>();
        //遍历,筛选可以撤单的数据
        for (int i = 0; i < datalist.size(); i++) {
            EntrustDetail bean = datalist.get(i);
            if (isOrderChangeable(bean))
                withDrawableOrder.add(bean);
        }
        return withDrawableOrder;
    }

    public boolean isOrderChangeable(EntrustDetail bean) {
        // The literals are the receivers of equals, so a null status simply returns false.
        return "0".equals(bean.entrustStatus) || "2".equals(bean.entrustStatus)
                || "7".equals(bean.entrustStatus);
    }

    /**
     * Lines are joined with "\r\n": code, buy/sell name, price through NumberUtils.format, amount
     * cast to long (100.0 shows as 100) and order type, then a blank line and the withdrawal tip.
     */
    private void cancelOrder(EntrustDetail entrustDetail) {
        Context context = getContext();
        showCancelDialog(context.getString(R.string.trade_order_code_title) + entrustDetail.stockCode + "\r\n"
                + context.getString(R.string.trade_order_bs_title)
                + TradeHelperImpl.getInstance().getBuySellName(context, entrustDetail.entrustBS) + "\r\n"
                + context.getString(R.string.trade_order_price_title)
                + NumberUtils.format(entrustDetail.entrustPrice, 3, true) + "\r\n"
                + context.getString(R.string.trade_order_amount_title)
                + (long) entrustDetail.entrustAmount + "\r\n"
                + context.getString(R.string.trade_order_type_title)
                + TradeHelperImpl.getInstance().translateOrderType(context, entrustDetail.entrustProp)
                + "\r\n\r\n"
                + context.getString(R.string.trade_withdraw_tips), entrustDetail);
    }

    private void showCancelDialog(String content, final EntrustDetail entrustDetail) {
        new CommonDialog.CommonDialogBuilder(getContext())
                .setTitle(R.string.tips)
                .setContent(content)
                .setCancelText(getContext().getString(R.string.btn_cancel)).setConfirmText(getContext().getString(R.string.btn_ok))
                .setOnButtonClickListener((dialog, which) -> {
                    // Only the positive button sends the cancel request; any other button leaves
                    // the order unchanged.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        requestCancelOrder(entrustDetail);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                })
                .show();
    }

    private void requestCancelOrder(EntrustDetail entrustDetail) {

        // A new TradeApi2 is created for this request instead of reusing tradePresenter.
        new TradeApi2().queryPassword("0", "0", entrustDetail, getActivity(), new ListUpdateListener<Result2>() {
            @Override
            public void onUpdateDataList(List<Result2> dataList, int count, String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Reloading shows the order's new state; the "cancel_order_success"
                        // broadcast lets other receivers react to the cancel.
                        refresh();
                        AppUtils2.sendBroadcastAction(getContext(), "cancel_order_success");
                    }
                });
            }

            @Override
            public void onUpdateEmptyList(String message) {
                // The empty case shows its toast without post, while the error case below goes
                // through post.
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onUpdateError(int errorNo, String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }
}
