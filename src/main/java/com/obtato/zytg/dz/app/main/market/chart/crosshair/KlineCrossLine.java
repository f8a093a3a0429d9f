/*
 * Crosshair panel for candlestick charts that fills in date, open, high, low, close, change,
 * percent change, volume and amount for the candle under the crosshair. setTradeDay is overridden
 * to store tradeDay2, which goes with the candle time into DateTimeUtils.convertToDate. Prices use
 * the market's decimals, and each price is coloured by its change against the candle's previous
 * close. Volume, change and amount are filled in only when their widgets are present in the
 * layout, which getLayoutId lets subclasses replace.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.chart.data.IndicatorStyle;
import com.obtato.zytg.dz.app.main.market.chart.widget.bean.CandleLine.KLineEntry;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

/**
 * KLine十字线View
 */
public class KlineCrossLine extends BaseCrossLineView<IndicatorStyle> {

    private TextView dateText;
    private TextView openText;
    private TextView highText;
    private TextView lowText;
    private TextView closeText;
    private TextView changePctText;
    private TextView changeText;
    private TextView volumeText;
    private TextView amountText;
    /**
     * Receives every setTradeDay value; the inherited tradeDay field stays unset here.
     */
    private String tradeDay2;

    @Override
    public void updateView(IndicatorStyle data) {
        showKline(data);
    }

    public KlineCrossLine(Context context) {
        super(context);
    }

    @Override
    public void setTradeDay(String tradeDay) {
        this.tradeDay2 = tradeDay;
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated with no parent and left unattached; whoever calls getRootView places it.
        View view = inflater.inflate(getLayoutId(), null);
        dateText = view.findViewById(R.id.chart_kline_date_id);
        openText = view.findViewById(R.id.chart_kline_open_id);
        highText = view.findViewById(R.id.chart_kline_high_id);
        lowText = view.findViewById(R.id.chart_kline_low_id);
        closeText = view.findViewById(R.id.chart_kline_close_id);
        changePctText = view.findViewById(R.id.chart_kline_change_pct_id);
        changeText = view.findViewById(R.id.chart_kline_change_id);
        volumeText = view.findViewById(R.id.chart_kline_volume_id);
        amountText = view.findViewById(R.id.chart_kline_amount_id);
        return view;
    }

    /**
     * Show K-Line info.
     */
    public void showKline(IndicatorStyle indexBean) {
        // Does nothing until getRootView has created the widgets.
        if (rootView == null) return;
        rootView.setVisibility(View.VISIBLE);

        KLineEntry style = indexBean.style;
        // With no candle the panel is still made visible, but it keeps the previous values.
        if (style == null) return;
        double yc = style.getYesterdayPrice();
        double o = style.getOpenPrice();//open
        double h = style.getHeightPrice();//high
        double l = style.getLowPrice();//low
        double c = style.getClosePrice();//close
        long time = style.getTimeMills();

        // Hours become milliseconds; for example 8 gives 28,800,000, which is added to the candle
        // time before the date is formatted.
        int timeZoneMills = (int) (timeZone * 3600 * 1000);
        double changPct = QuoteUtils.getChangPercent(c, yc);
        // Change against the previous close; for example c = 10.5 and yc = 10 give 0.5.
        double change = QuoteUtils.getChang(c, yc);

        String date = DateTimeUtils.convertToDate(time + timeZoneMills, tradeDay2);
        dateText.setText(date);
        UIUtils.autoFitTextSize(dateText);

        openText.setText(QuoteUtils.getPrice(o, decimals));
        highText.setText(QuoteUtils.getPrice(h, decimals));
        lowText.setText(QuoteUtils.getPrice(l, decimals));
        closeText.setText(QuoteUtils.getPrice(c, decimals));

        String pct = QuoteUtils.getPercentWithSign(changPct, decimals);
        changePctText.setText(pct);
        changePctText.setTextColor(StockUiUtils.getPriceColor(context, changPct, R.attr.market_stock_detail_chart_cross_line_value));
        UIUtils.autoFitTextSize(changePctText);

        // Open, high, low and close are coloured by their change against yesterday's close.
        openText.setTextColor(StockUiUtils.getPriceColor(context, QuoteUtils.getChang(o, yc), R.attr.market_stock_detail_chart_cross_line_value));
        highText.setTextColor(StockUiUtils.getPriceColor(context, QuoteUtils.getChang(h, yc), R.attr.market_stock_detail_chart_cross_line_value));
        lowText.setTextColor(StockUiUtils.getPriceColor(context, QuoteUtils.getChang(l, yc), R.attr.market_stock_detail_chart_cross_line_value));
        closeText.setTextColor(StockUiUtils.getPriceColor(context, change, R.attr.market_stock_detail_chart_cross_line_value));

        // These three widgets may be absent from the layout, so each one is filled only when
        // findViewById found it.
        if (changeText != null) {
            changeText.setText(QuoteUtils.getWithSign(change, decimals));
            changeText.setTextColor(StockUiUtils.getPriceColor(context, change, R.attr.market_stock_detail_chart_cross_line_value));
        }

        if (volumeText != null) {
            // Raw volume is divided by the market's display unit and then formatted with the unit
            // strings loaded in the constructor.
            float volume = style.getVolume() / MarketUtils.getShowVolumeUnit(context, market);
            volumeText.setText(QuoteUtils.getVolume(volume, decimals, isHkOrUs, units));
        }

        if (amountText != null) {
            // For index markets, when indexBean.index is 1, "--" is shown instead of an amount.
            if (Stocks.isIndex(market) && indexBean.index == 1) {
                amountText.setText("--");
            } else {
                amountText.setText(QuoteUtils.getAmount(style.getAmount(), decimals, isHkOrUs, units));
            }
        }
    }

    /**
     * Subclasses can return another layout, as long as it uses the same view ids.
     */
    protected int getLayoutId() {
        return R.layout.item_cross_line_kline;
    }
}
