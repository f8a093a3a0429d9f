/*
 * Crosshair panel for the intraday chart that shows time, price, change, percent change, volume,
 * average price and amount for one TrendData point. Changes and colours are measured against
 * basePrice, so setBasePrice must be called first; until then basePrice is 0. The point's time is
 * the trade day plus the market's time-zone hours plus the point's minute offset.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.utils.ChartUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.NumberUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.TrendData;
import com.obtato.zytg.prod.R;

import java.util.Date;

/**
 * 分时十字线View
 */
public class TrendCrossLine extends BaseCrossLineView<TrendData> {

    private TextView timeText;
    private TextView priceText;
    private TextView changeText;
    private TextView changePctText;
    private TextView dealText;
    private TextView avgPriceText;
    private TextView amountText;


    @Override
    public void updateView(TrendData data) {
        showTrend(data);
    }

    public TrendCrossLine(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(getLayoutId(), null);
        timeText = view.findViewById(R.id.chart_trend_time_id);
        priceText = view.findViewById(R.id.chart_trend_price_id);
        changeText = view.findViewById(R.id.chart_trend_change_id);
        changePctText = view.findViewById(R.id.chart_trend_change_pct_id);
        dealText = view.findViewById(R.id.chart_trend_deal_id);
        avgPriceText = view.findViewById(R.id.chart_trend_price_avg_id);
        amountText = view.findViewById(R.id.chart_trend_amount_id);
        return view;
    }

    /**
     * 显示分时
     */
    public void showTrend(TrendData data) {
        // Does nothing before getRootView has made the widgets, or when there is no data. Unlike
        // the candle panel, it does not change visibility.
        if (rootView == null) return;
        if (data == null) return;

        double price = NumberUtils.toDouble(data.getNowPrice());
        double avgPrice = NumberUtils.toDouble(data.getAveragePrice());
        long turnover = NumberUtils.toLong(data.getTurnover());

        double changeValue = ChartUtils.getChang(price, basePrice);
        double changePct = ChartUtils.getChangPercent(price, basePrice);
        long dayMills = DateTimeUtils.getDate(data.getTradeDay());
        //加上时区偏移
        long zoneMills = dayMills + timeZone * 3600 * 1000;


        long mills = data.getTimeMills();
        // getTimeMills is treated as minutes after the shifted day start; for example 570 gives
        // the day start plus 9 h 30 m.
        Date date = new Date(zoneMills + mills * 60 * 1000);
        String time = DateTimeUtils.formatMD_HM_WEEK.format(date);
        // Loads the same unit array again on each call, hiding the inherited units field.
        String[] units = context.getResources().getStringArray(R.array.number_unit);
        // One colour, from the price's change, is shared by the price, change and percent texts.
        int priceColor = StockUiUtils.getPriceColor(context, changeValue, R.attr.market_stock_detail_chart_cross_line_value);

        timeText.setText(time);
        priceText.setText(QuoteUtils.getPrice(price, decimals));
        priceText.setTextColor(priceColor);
        changeText.setText(QuoteUtils.getPrice(changeValue, decimals));
        changeText.setTextColor(priceColor);
        changePctText.setText(QuoteUtils.getPercentWithSign(changePct, decimals));
        changePctText.setTextColor(priceColor);

        // Turnover is scaled by the market's display volume unit; avg holds that scaled volume,
        // not an average.
        double avg = QuoteUtils.getVolume(turnover, MarketUtils.getShowVolumeUnit(context, market));
        dealText.setText(QuoteUtils.getVolume(avg, decimals, isHkOrUs, units));
        avgPriceText.setText(QuoteUtils.getPrice(avgPrice, decimals));
        avgPriceText.setTextColor(StockUiUtils.getPriceColor(context, QuoteUtils.getChang(avgPrice, basePrice), R.attr.market_stock_detail_chart_cross_line_value));

        if (amountText != null) {
            // Index markets always show "--" for the amount.
            if (Stocks.isIndex(market)) {
                amountText.setText("--");
            } else {
                double amount = NumberUtils.toDouble(data.getAmount());
                amountText.setText(QuoteUtils.getAmount(amount, decimals, isHkOrUs, units));
            }
        }
    }

    protected int getLayoutId() {
        return R.layout.item_cross_line_trend;
    }
}
