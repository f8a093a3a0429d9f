/*
 * Handicap panel for forex symbols, built on AbsHandicapFragment. It takes the common titles from
 * a string-array resource and offers no extra titles. updateCommonHandicap writes six prices into
 * the StockDetailView, all rounded to getDec decimals: high, low, best buy, best sell, open and
 * the amplitude computed from high, low and last close. updateMoreHandicap leaves the extra
 * section untouched.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

public class ForexHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.forex_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        // Returning null means this panel supplies no second set of titles, which matches the
        // empty updateMoreHandicap below.
        return null;
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView view) {
        // One decimal count is used for every value, including the derived amplitude, so all six
        // values show the same precision.
        int decNum = getDec();
        // The argument order must match the row order in setPrices: high, low, buyPrice0,
        // sellPrice0, open, then the amplitude.
        view.setPrices(QuoteUtils.getPrice(symbol.high, decNum), QuoteUtils.getPrice(symbol.low, decNum), QuoteUtils.getPrice(symbol.buyPrice0, decNum),
                QuoteUtils.getPrice(symbol.sellPrice0, decNum), QuoteUtils.getPrice(symbol.open, decNum), QuoteUtils.getPrice(QuoteUtils.getAmplitude(symbol.high, symbol.low, symbol.lastClose), decNum));

        // Each value is coloured by its change against lastClose. Indices 0-4 colour high, low,
        // buy, sell and open in that order; the amplitude gets no colour call.
        view.setValueColor(0, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.high,symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        view.setValueColor(1, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.low,symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        view.setValueColor(2, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.buyPrice0,symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        view.setValueColor(3, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.sellPrice0,symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        view.setValueColor(4, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.open,symbol.lastClose), R.attr.market_stock_detail_handicap_value));

    }

    /**
     * The body is empty, so the rows of the more-handicap section are never filled for forex.
     */
    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView view, int pos) {

    }
}
