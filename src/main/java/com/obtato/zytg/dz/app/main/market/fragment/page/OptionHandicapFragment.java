/*
 * Supplies the option version of the handicap panel: a title array from resources and a summary
 * row built from the Symbol's high, low, open, close, volume and amount. The four price cells are
 * tinted by their change against the previous close. getMoreTitles returns null and
 * updateMoreHandicap is empty, so this class fills no extra pages.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.res.Resources;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

/**
 * 期权 交易详情 五档
 */

public class OptionHandicapFragment extends AbsHandicapFragment {
    @Override
    protected String[] getDefaultTitles() {
        Resources res = mActivity.getResources();
        return res.getStringArray(R.array.warrant_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return null;
    }


    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView handicap5View) {
        int dec = getDec();
        // Only Hong Kong sets the market flag passed to the volume and amount formatters; the
        // stock page also sets it for US stocks.
        boolean isHkMarket = Stocks.isHKMarket(symbol.market);
        // The raw volume is first scaled by this per-market unit in the inner getVolume call, then
        // formatted with the number-unit labels.
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] numberUnit = mActivity.getResources().getStringArray(R.array.number_unit);
        handicap5View.setCommonValues(
                QuoteUtils.getPrice(symbol.high, dec),
                QuoteUtils.getPrice(symbol.low, dec),
                QuoteUtils.getPrice(symbol.open, dec),
                QuoteUtils.getPrice(symbol.close, dec),
                QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, unit), dec, isHkMarket, numberUnit),
                QuoteUtils.getAmount(symbol.amount, dec, isHkMarket, numberUnit));
        // Indices 0 to 3 follow the order of setCommonValues: high, low, open and close. Volume
        // and amount keep their default colour. Each colour comes from the sign of getChang(value,
        // lastClose), with the handicap value attribute as the style source.
        handicap5View.setValueColor(0,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.high, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        handicap5View.setValueColor(1,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.low, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        handicap5View.setValueColor(2,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.open, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        handicap5View.setValueColor(3,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.close, symbol.lastClose), R.attr.market_stock_detail_handicap_value));

    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView handicapLineView, int position) {

    }


}
