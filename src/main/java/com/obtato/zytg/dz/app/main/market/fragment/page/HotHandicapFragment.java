/*
 * Fills the quote panel for a hot industry or concept board from a Symbol and its Finance data.
 * The summary holds high, low, volume and amount. Its two count slots are left null there and
 * filled by updateHandicapUpDownNum, which the base class calls with an UpDownNum. Three extra
 * rows add open, turnover, market values, previous close, amplitude, order ratio, P/E and total
 * share capital. Price colours follow each value's change against lastClose.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.UpDownNum;
import com.obtato.zytg.prod.R;

import static com.obtato.zytg.dz.util.QuoteUtils.getAmount;
import static com.obtato.zytg.dz.util.QuoteUtils.getAmplitudeString;
import static com.obtato.zytg.dz.util.QuoteUtils.getChang;
import static com.obtato.zytg.dz.util.QuoteUtils.getCmv;
import static com.obtato.zytg.dz.util.QuoteUtils.getHslPercent;
import static com.obtato.zytg.dz.util.QuoteUtils.getMv;
import static com.obtato.zytg.dz.util.QuoteUtils.getPePrice;
import static com.obtato.zytg.dz.util.QuoteUtils.getPrice;
import static com.obtato.zytg.dz.util.QuoteUtils.getVolume;
import static com.obtato.zytg.dz.util.QuoteUtils.getWbPctString;

/**
 * @Description: 热门行业 热门概念
 */
@SensorsDataFragmentTitle(title = "\u70ed\u95e8\u884c\u4e1a\u3001\u6982\u5ff5\u7684\u76d8\u53e3")
public class HotHandicapFragment extends AbsHandicapFragment {


    @Override
    protected String[] getDefaultTitles() {
        // Up and down counts take slots 2 and 3.
        return mActivity.getResources().getStringArray(R.array.hot_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.hot_more_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView detailView) {
        int dec = getDec();

        boolean isHKStock = Stocks.isHKMarket(symbol.market);
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] units = mActivity.getResources().getStringArray(R.array.number_unit);

        // Slots 2 and 3 are passed as null; their text comes from updateHandicapUpDownNum, and
        // amount uses the same unit labels as volume.
        detailView.setValues(
                getPrice(symbol.high, dec),//最高
                getPrice(symbol.low, dec),//最低
                null,
                null,
                getVolume(getVolume(symbol.volume, showVolumeUnit), dec, isHKStock, units),//总手
                getAmount(symbol.amount, dec, isHKStock, units)//成交额
        );

        // Only high and low are coloured, each by its change against the previous close.
        detailView.setColorAt(0, StockUiUtils.getPriceColor(mActivity,
                getChang(symbol.high, symbol.lastClose), R.attr.market_stock_detail_handicap_value));

        detailView.setColorAt(1, StockUiUtils.getPriceColor(mActivity,
                getChang(symbol.low, symbol.lastClose), R.attr.market_stock_detail_handicap_value));

    }


    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView lineView, int line) {
        int dec = getDec();
        boolean isHKStock = Stocks.isHKMarket(symbol.market);
        String[] units = mActivity.getResources().getStringArray(R.array.number_unit);

        String[] values;
        switch (line) {
            case 0:
                //流通市值
                double cmv = getCmv(symbol.price, finance.circCapital);
                values = new String[]{
                        getPrice(symbol.open, dec),//今开
                        getHslPercent(symbol.tradeRate, dec),//换手
                        getAmount(cmv, dec, isHKStock, units),//流通市值
                };

                // Only the open price in slot 0 is coloured in this row.
                lineView.setColorAt(0, StockUiUtils.getPriceColor(mActivity,
                        getChang(symbol.open, symbol.lastClose), R.attr.market_stock_detail_handicap_value));

                break;
            case 1:
                //总市值
                double mv = getMv(symbol.price, finance.allCapital);
                values = new String[]{
                        getPrice(symbol.lastClose, dec),//昨收
                        getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec),//振幅
                        getAmount(mv, dec, isHKStock, units)//总市值
                };

                break;

            case 2:
                values = new String[]{
                        getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), dec),//委比
                        getPePrice(symbol.pe, dec),//市盈率
                        getVolume(finance.allCapital, dec, isHKStock, units)//总股本
                };

                break;

            default:
                // Rows 0 to 2 each have three values, so this placeholder matches their width.
                values = new String[]{
                        "--",
                        "--",

                        "--",
                };

                break;
        }
        lineView.setValues(values);

    }

    @Override
    protected void updateHandicapUpDownNum(UpDownNum upDownNum, StockDetailView detailView) {
        // A null count leaves slots 2 and 3 showing whatever they held before.
        if (upDownNum != null) {
            detailView.setValueAt(2, String.valueOf(upDownNum.up));
            detailView.setValueAt(3, String.valueOf(upDownNum.down));
            // The colours are fixed by passing +1.0 and -1.0, so the up count always takes the
            // rise colour and the down count the fall colour, whatever the numbers are.
            detailView.setColorAt(2, StockUiUtils.getChangeColor(mActivity, 1.0));
            detailView.setColorAt(3, StockUiUtils.getChangeColor(mActivity, -1.0));
        }
    }

}
