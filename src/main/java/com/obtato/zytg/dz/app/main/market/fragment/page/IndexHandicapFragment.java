/*
 * Fills the quote panel for a market index from a Symbol. The summary has five values: high, low,
 * open, amount and volume. The base class's up/down hook does nothing here; the counts come from
 * mUpDownNum in extra row 0 instead. Row 1 shows 52-week high and low, read from the
 * week52High/week52Low fields and falling back to finance when those are NaN. In landscape, row 1
 * also puts the amplitude before them.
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
import static com.obtato.zytg.dz.util.QuoteUtils.getPrice;
import static com.obtato.zytg.dz.util.QuoteUtils.getVolume;

/**
 * @Description: 指数盘口
 */
@SensorsDataFragmentTitle(title = "\u6307\u6570\u76d8\u53e3\u4fe1\u606f")
public class IndexHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.index_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.index_more_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView detailView) {
        int dec = getDec();
        boolean isHKStock = Stocks.isHKMarket(symbol.market);
        long showVolumeUnit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] units = mActivity.getResources().getStringArray(R.array.number_unit);

        // Five values are passed here, one fewer than the other panels, and only slots 0 and 1 are
        // coloured below.
        detailView.setValues(
                getPrice(symbol.high, dec),//最高
                getPrice(symbol.low, dec),//最低
                getPrice(symbol.open, dec),//今开
                getAmount(symbol.amount, dec, isHKStock, units),//成交额
                getVolume(getVolume(symbol.volume, showVolumeUnit), dec, isHKStock, units)//总手

        );

        // High and low are coloured by their change against lastClose, with -1 as the attribute
        // argument.
        detailView.setColorAt(0, StockUiUtils.getPriceColor(mActivity,
                getChang(symbol.high, symbol.lastClose), -1));

        detailView.setColorAt(1, StockUiUtils.getPriceColor(mActivity,
                getChang(symbol.low, symbol.lastClose), -1));
    }

    /**
     * Left empty because index counts are shown in extra row 0 rather than in the summary.
     */
    @Override
    protected void updateHandicapUpDownNum(UpDownNum upDownNum, StockDetailView detailView) {

    }


    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView lineView, int line) {
        int dec = getDec();

        String[] values;
        switch (line) {
            case 0:
                values = new String[]{
                        String.valueOf(mUpDownNum != null ? mUpDownNum.up : "--"),//上涨
                        String.valueOf(mUpDownNum != null ? mUpDownNum.down : "--"),//下跌
                        getPrice(symbol.lastClose, dec),//昨收
                        getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec),//振幅
                };

                // Fixed colours from +1.0 and -1.0: the up count always takes the rise colour and
                // the down count the fall colour.
                lineView.setColorAt(0, StockUiUtils.getChangeColor(mActivity, 1.0));

                lineView.setColorAt(1, StockUiUtils.getChangeColor(mActivity, -1.0));
                break;
            case 1:
                // Landscape gives this row three values (amplitude, 52-week high, 52-week low),
                // portrait gives two.
                if (orientation != PORTRAIT) {

                    values = new String[]{
                            getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec),//振幅
                            getPrice(Double.isNaN(week52High.doubleValue()) ? finance.week52High : week52High.doubleValue(), dec),//52周最高
                            getPrice(Double.isNaN(week52Low.doubleValue()) ? finance.week52Low : week52Low.doubleValue(), dec),//52周最低
                    };
                } else {

                    values = new String[]{
                            getPrice(Double.isNaN(week52High.doubleValue()) ? finance.week52High : week52High.doubleValue(), dec),//52周最高
                            getPrice(Double.isNaN(week52Low.doubleValue()) ? finance.week52Low : week52Low.doubleValue(), dec)//52周最低
                    };
                }
                break;

            default:
                // Any row index other than 0 or 1 shows three "--" placeholders.
                values = new String[]{
                        "--",
                        "--",
                        "--",
                };

                break;
        }
        lineView.setValues(values);

    }
}
