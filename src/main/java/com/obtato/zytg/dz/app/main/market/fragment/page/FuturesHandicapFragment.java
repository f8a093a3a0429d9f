/*
 * Fills the futures quote panel from a Symbol: a fixed summary of six values, and extra rows
 * chosen by an index. The base class AbsHandicapFragment supplies the decimal count through
 * getDec() and the context through mActivity. Prices are formatted with that count. Volumes are
 * first scaled by the market's display unit and then formatted with the labels in the number_unit
 * array. Price colours follow the sign of each value's change against symbol.getSettlePrice(), not
 * against the last close.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

import static com.obtato.zytg.dz.util.QuoteUtils.getAmplitudeString;
import static com.obtato.zytg.dz.util.QuoteUtils.getChang;
import static com.obtato.zytg.dz.util.QuoteUtils.getPrice;
import static com.obtato.zytg.dz.util.QuoteUtils.getVolume;
import static com.obtato.zytg.dz.util.QuoteUtils.getWbPctString;

/**
 * @Description: 期货盘口
 */
public class FuturesHandicapFragment extends AbsHandicapFragment {


    @Override
    protected String[] getDefaultTitles() {
        // The values in updateCommonHandicap are passed by position, so reordering this array
        // means reordering those values and the setColorAt indexes to match.
        return mActivity.getResources().getStringArray(R.array.futures_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.futures_more_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView detailView) {
        // The same decimal count is used for every price and volume in the summary, so all six
        // values use one precision.
        int dec = getDec();

        boolean isHKStock = Stocks.isHKMarket(symbol.market);
        String[] units = mActivity.getResources().getStringArray(R.array.number_unit);
        // Only the traded volume is scaled by this unit; the total and current positions are
        // formatted from their raw values.
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);

        // Positions 0 to 5 are high, low, previous settle, total position, volume and current
        // position.
        detailView.setValues(
                getPrice(symbol.high, dec),//最高
                getPrice(symbol.low, dec),//最低
                getPrice(symbol.lastSettle, dec),//昨结
                getVolume(symbol.hold, dec, isHKStock, units),//总仓
                getVolume(getVolume(symbol.volume, showVolumeUnit), dec, isHKStock, units),//成交量
                getVolume(symbol.curHold, dec, isHKStock, units)//现仓
        );

        // Only positions 0 and 1 get a price colour, each from the sign of its change against the
        // settle price; the other four keep the colour the view already has.
        detailView.setColorAt(0, StockUiUtils.getPriceColor(mActivity,
                getChang(symbol.high, symbol.getSettlePrice()), R.attr.market_stock_detail_handicap_value));

        detailView.setColorAt(1, StockUiUtils.getPriceColor(mActivity,
                getChang(symbol.low, symbol.getSettlePrice()), R.attr.market_stock_detail_handicap_value));

    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView lineView, int line) {
        int dec = getDec();
        // The volume ratio and order ratio keep at least two decimals even for instruments priced
        // in whole numbers. For example, dec 0 gives 2 and dec 3 stays 3.
        int min_dec = dec == 0 ? 2 : dec;
        String[] units = mActivity.getResources().getStringArray(R.array.number_unit);
        boolean isHKStock = Stocks.isHKMarket(symbol.market);
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);

        String[] values;
        // Rows 0 to 2 each get four values; any other index falls to a three-slot placeholder row.
        switch (line) {
            case 0:
                values = new String[]{
                        getPrice(symbol.open, dec),//今开
                        getPrice(symbol.riseLimit, dec),//涨停 无

                        getPrice(symbol.fallLimit, dec),//跌停 无
                        getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec),//振幅

                };

                // Open, rise limit and fall limit are coloured against the settle price; the
                // amplitude in slot 3 keeps its default colour.
                lineView.setColorAt(0, StockUiUtils.getPriceColor(mActivity,
                        getChang(symbol.open, symbol.getSettlePrice()), R.attr.market_stock_detail_handicap_value));

                lineView.setColorAt(1, StockUiUtils.getPriceColor(mActivity,
                        getChang(symbol.riseLimit, symbol.getSettlePrice()), R.attr.market_stock_detail_handicap_value));

                lineView.setColorAt(2, StockUiUtils.getPriceColor(mActivity,
                        getChang(symbol.fallLimit, symbol.getSettlePrice()), R.attr.market_stock_detail_handicap_value));
                break;
            case 1:
                //买量
                double buyVolume = symbol.getBuyVolume();
                // The buy volume is scaled by the market unit before formatting, the same way as
                // the summary volume, so both show in the same unit.
                buyVolume = getVolume(buyVolume, showVolumeUnit);

                //卖量
                double sellVolume = symbol.sellVolume;
                sellVolume = getVolume(sellVolume, showVolumeUnit);

                values = new String[]{
                        getVolume(buyVolume, dec, isHKStock, units),//买量
                        getVolume(sellVolume, dec, isHKStock, units),//卖量
                        getPrice(symbol.volumeRate, min_dec),//量比
                        getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), min_dec)//委比

                };
                break;

            case 2:
                //总手
                double volume = symbol.volume;
                volume = getVolume(volume, showVolumeUnit);
                // Slot 2 is a fixed "--" placeholder between the average price and the settle
                // price.
                values = new String[]{
                        getVolume(volume, dec, isHKStock, units),//总手
                        getPrice(symbol.average, dec),//均价
                        "--",
                        getPrice(symbol.settle, dec)//结算价

                };
                // Only the average price in slot 1 is coloured in this row.
                lineView.setColorAt(1, StockUiUtils.getPriceColor(mActivity,
                        getChang(symbol.average, symbol.getSettlePrice()), R.attr.market_stock_detail_handicap_value));
                break;

            default:
                // This placeholder has three entries, while the filled rows have four.
                values = new String[]{
                        "--",
                        "--",
                        "--",
                };
                break;
        }
        // All branches assign values, so setValues runs once for every line index after any
        // colours have been set.
        lineView.setValues(values);

    }

}
