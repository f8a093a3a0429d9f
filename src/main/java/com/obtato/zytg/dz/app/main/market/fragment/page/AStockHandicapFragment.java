/*
 * Fills the A-share handicap panels, supplying title arrays from resources and formatted quote
 * values for a common detail view and for indexed three-column rows. Both update methods take the
 * decimal count, the Hong Kong market flag, the volume unit and the unit strings the same way
 * before formatting. Missing rise or fall limits are computed and written back into the Symbol, so
 * later calls reuse them instead of recomputing.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

public class AStockHandicapFragment extends AbsHandicapFragment {


    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.stock_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.stock_a_more_handicap_titles);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView detailView) {
        // Volume is scaled by the market's display unit first, and then formatted with the decimal
        // count, the Hong Kong flag and the unit strings.
        final int dec = getDec();
        final boolean hk = Stocks.isHKMarket(symbol.market);
        long volumeUnitValue = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] unit = mActivity.getResources().getStringArray(R.array.number_unit);
        detailView.setHandicapValues(QuoteUtils.getPrice(symbol.high, dec),
                QuoteUtils.getPrice(symbol.low, dec),
                QuoteUtils.getPrice(symbol.open, dec),
                QuoteUtils.getHslPercent(symbol.tradeRate, dec),
                QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, volumeUnitValue), dec, hk, unit),
                QuoteUtils.getAmount(symbol.amount, dec, hk, unit));
        // The colour indices 0, 1 and 2 match the order of high, low and open passed to
        // setHandicapValues. Each colour comes from the sign of that price's change against the
        // last close.
        detailView.setTextColorAt(0, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.high, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        detailView.setTextColorAt(1, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.low, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        detailView.setTextColorAt(2, StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.open, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView lineView, int index) {
        final int dec = getDec();
        final boolean hk = Stocks.isHKMarket(symbol.market);
        long volumeUnitValue = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] unit = mActivity.getResources().getStringArray(R.array.number_unit);
        String[] values = null;
        // Each index picks one row of three columns; the middle column of rows 0 and 1 holds the
        // limit price.
        switch (index) {
            case 0: {
                double mv = QuoteUtils.getMv(symbol.price, finance.allCapital);
                // getHSRiseFallLimit returns a pair; this branch takes element 0 as the rise
                // limit. The result is stored on the symbol, so a later call with a legal value
                // skips this step.
                if (QuoteUtils.illegal(symbol.riseLimit)) {// compute the rise limit when the quote lacks it
                    symbol.riseLimit = QuoteUtils.getHSRiseFallLimit(symbol.name, symbol.lastClose, symbol.getChangePct(getContext()))[0];
                }
                values = new String[]{
                        QuoteUtils.getPrice(symbol.lastClose, dec),
                        QuoteUtils.getPrice(symbol.riseLimit, dec),
                        QuoteUtils.getAmount(mv, dec, hk, unit)
                };
                // A fixed positive change of 1.0 gives the limit-up price the rising colour
                // whatever the current quote is.
                lineView.setTextColorAt(1, StockUiUtils.getPriceColor(mActivity, 1.0, R.attr.market_stock_detail_handicap_value));
                break;
            }
            case 1: {
                double cmv = QuoteUtils.getCmv(symbol.price, finance.circCapital);
                if (QuoteUtils.illegal(symbol.fallLimit)) {// compute the fall limit when the quote lacks it
                    // Element 1 of the same pair is the fall limit, and it is also cached on the
                    // symbol.
                    symbol.fallLimit = QuoteUtils.getHSRiseFallLimit(symbol.name, symbol.lastClose, symbol.getChangePct(getContext()))[1];
                }
                values = new String[]{
                        QuoteUtils.getPePrice(symbol.pe, dec),
                        QuoteUtils.getPrice(symbol.fallLimit, dec),
                        QuoteUtils.getAmount(cmv, dec, hk, unit)
                };
                // A fixed change of -1.0 gives the limit-down price the falling colour.
                lineView.setTextColorAt(1, StockUiUtils.getPriceColor(mActivity, -1.0, R.attr.market_stock_detail_handicap_value));
                break;
            }
            case 2: {
                // Buy and sell sizes are scaled by the same display unit as the volume, but they
                // are formatted with getAmount rather than getVolume. Buy uses the getBuyVolume()
                // accessor while sell reads the field directly.
                double buyV = QuoteUtils.getVolume(symbol.getBuyVolume(), volumeUnitValue);
                double sellV = QuoteUtils.getVolume(symbol.sellVolume, volumeUnitValue);
                values = new String[]{
                        QuoteUtils.getAmount(buyV, dec, hk, unit),
                        QuoteUtils.getAmount(sellV, dec, hk, unit),
                        ""
                };
                break;
            }
            default:
                // Any index outside 0 to 2 shows three "--" placeholders, so values is never null
                // when setTexts runs.
                values = new String[]{"--", "--", "--"};
                break;
        }
        lineView.setTexts(values);
    }
}
