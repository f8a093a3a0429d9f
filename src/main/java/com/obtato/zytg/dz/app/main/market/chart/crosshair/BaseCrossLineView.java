/*
 * Holds the shared state and lazy view creation for crosshair info panels that display one chart
 * point. The constructor loads the number-unit strings once. setMarket derives the time-zone
 * offset and the HK/US flag from the market code, and subclasses read both when they format
 * values. getRootView builds the view through the subclass's createView on its first call and
 * returns that same view afterward, so a subclass's widgets exist only once getRootView has been
 * called.
 */
package com.obtato.zytg.dz.app.main.market.chart.crosshair;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.util.IUpdateView;
import com.obtato.zytg.prod.R;

public abstract class BaseCrossLineView<T> implements IUpdateView<T> {


    /**
     * Context
     */
    protected Context context;

    /**
     * 数量单位
     */
    protected String[] units;

    protected View rootView;

    protected double basePrice;

    protected int decimals = 2;

    protected int market;

    protected boolean isHkOrUs = false;

    protected String tradeDay;

    /**
     * Offset in hours from MarketUtils.getTimeZone. Subclasses turn it into milliseconds as
     * timeZone * 3600 * 1000.
     */
    protected int timeZone = 0;


    protected BaseCrossLineView(Context context) {
        this.context = context;
        this.units = this.context.getResources().getStringArray(R.array.number_unit);
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Call this before showing values, so that decimals, timeZone and isHkOrUs match the market;
     * until then they stay at 2, 0 and false.
     */
    public void setMarket(int market, int decimals) {
        this.market = market;
        this.decimals = decimals;
        this.timeZone = MarketUtils.getTimeZone(context, market);
        this.isHkOrUs = Stocks.isHKMarket(market) || Stocks.isUSStock(market);
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
    }

    public final View getRootView() {
        // Built lazily and cached. Later calls never call createView again, so subclass widget
        // fields are assigned only once.
        if (this.rootView == null) {
            this.rootView = createView(LayoutInflater.from(context));
        }
        return this.rootView;
    }

    /**
     * 创建一个View
     *
     * @param inflater layout填充器
     * @return view
     */
    protected abstract View createView(LayoutInflater inflater);

}
