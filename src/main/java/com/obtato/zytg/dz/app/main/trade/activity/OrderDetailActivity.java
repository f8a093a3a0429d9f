/*
 * Shows one order's details taken from the launching intent. initView binds every text view, sets
 * the title and makes the back tile finish the screen. initData then reads an EntrustDetail from
 * the "entrustInfo" extra and, when one is present, passes it to fillData, which writes each field
 * into its view using TradeHelperImpl formatting helpers. fillData uses the bound views, so
 * initView must have run before it.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.model.EntrustDetail;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

/**
 * 描述: 委托详情Activity
 */
public class OrderDetailActivity
extends TradeBaseActivity {
    /**
     * Order shown on this screen. It stays null when the intent carries no "entrustInfo" extra,
     * and the field views then keep their layout text.
     */
    private EntrustDetail entrustInfo;
    private TextView titleView, mBuyOrSell, stockName, stockState, stockPrice,
            dealAmount, dealAveragePrice, noDealAmount, stockType,
            stockNumber, stockTime, remark;
    private FrameLayout leftView;

    /**
     * Launches through the base start with an empty string as the second argument. No order is
     * passed by this overload.
     */
    public static void start(Context context) {
        start(context, "", OrderDetailActivity.class);
    }

    @Override
    protected void initView() {
        titleView = (TextView) findViewById(R.id.title_id);
        leftView = (FrameLayout) findViewById(R.id.back_icon_layout_id);
        mBuyOrSell = (TextView) findViewById(R.id.buy_or_sell);
        stockName = (TextView) findViewById(R.id.stock_name);
        stockState = (TextView) findViewById(R.id.stock_state);
        stockPrice = (TextView) findViewById(R.id.stock_price);
        dealAmount = (TextView) findViewById(R.id.stock_amount_deal);
        dealAveragePrice = (TextView) findViewById(R.id.deal_average_price);
        noDealAmount = (TextView) findViewById(R.id.amount_no_deal);
        stockType = (TextView) findViewById(R.id.stock_type);
        stockNumber = (TextView) findViewById(R.id.stock_number);
        stockTime = (TextView) findViewById(R.id.stock_time);
        remark = (TextView) findViewById(R.id.order_remark);
        titleView.setText(getString(R.string.trade_order_detail));
        mBuyOrSell.setVisibility(View.VISIBLE);
        stockState.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        // The extra is cast straight to EntrustDetail. A missing extra yields null, and fillData
        // is skipped.
        entrustInfo = (EntrustDetail) (getIntent().getSerializableExtra("entrustInfo"));
        if (entrustInfo != null) {
            fillData(entrustInfo);
        }
    }

    /**
     * Any entrustBS value other than "B", null included, is shown as a sell. The background colour
     * is still looked up from the raw entrustBS value.
     */
    public void fillData(EntrustDetail entrustInfo) {
        if ("B".equals(entrustInfo.entrustBS)) {
            mBuyOrSell.setText(getResources().getString(R.string.trade_buy));
            mBuyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(this, entrustInfo.entrustBS));
        } else {
            mBuyOrSell.setText(getResources().getString(R.string.trade_sell));
            mBuyOrSell.setBackgroundResource(TradeHelperImpl.getInstance().getBgColorRes(this, entrustInfo.entrustBS));
        }
        final String market = entrustInfo.exchangeType;
        String stockCode = entrustInfo.stockCode;
        // An empty exchange type leaves the code bare; otherwise a dot and getMarketName(market)
        // are appended. For example, code 600000 gives "600000." followed by the market name. A
        // null exchangeType is not equal to "", so it also takes the appended form.
        stockCode = "".equals(market) ? stockCode
                : stockCode + "." + TradeHelperImpl.getInstance().getMarketName(market);
        // The code and the name are joined with no separator.
        stockName.setText(stockCode + entrustInfo.stockNamegb);
        stockPrice.setText(TradeHelperImpl.getInstance().formatPrice(entrustInfo.exchangeType, entrustInfo.entrustPrice));
        dealAmount.setText(NumberUtils.format2(Math.abs(entrustInfo.businessAmount), 0, false));
        // Unfilled quantity is the absolute ordered amount minus the absolute filled amount, so
        // 1000 and 300 give 700, and so do -1000 and -300.
        String noTrade = NumberUtils.format2(Math.abs(entrustInfo.entrustAmount) - Math.abs(entrustInfo.businessAmount), 0, false);
        noDealAmount.setText(noTrade);
        stockState.setText(entrustInfo.entrustStatusDescription);
        stockType.setText(TradeHelperImpl.getInstance().getEntrustPropName(this, entrustInfo.entrustProp));
        // Date and time are formatted separately and joined by one space. entrustTime is turned
        // into a string first.
        String initDate = TradeHelperImpl.getInstance().formatDate(entrustInfo.initDate) + " " + TradeHelperImpl.getInstance().formatTime(String.valueOf(entrustInfo.entrustTime));
        stockTime.setText(initDate);
        stockNumber.setText(entrustInfo.entrustNo);
        // With exactly zero filled there is no fill price to show, so the view shows "--" instead
        // of businessPrice.
        if (entrustInfo.businessAmount != 0D) {
            dealAveragePrice.setText(TradeHelperImpl.getInstance().formatPrice(entrustInfo.exchangeType, entrustInfo.businessPrice));
        } else {
            dealAveragePrice.setText("--");
        }
        remark.setText(entrustInfo.remark);

        UIUtils.autoFitTextSize(stockName);
        UIUtils.autoFitTextSize(stockState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_trade_detail;
    }
}
