/*
 * Fills the two quote panels for a warrant-type symbol from its SymbolWarrant. The common panel
 * shows high, low, open, close, volume and amount. The more panel is filled one row per index with
 * figures such as premium, delta, strike, leverage and expiry. Titles for both panels come from
 * string arrays. Volume and amount formatting receive a Hong Kong flag and the number_unit
 * strings.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.SymbolWarrant;
import com.obtato.zytg.prod.R;

/**
 * 窝轮牛熊盘口
 */
@SensorsDataFragmentTitle(title = "窝轮牛熊盘口数据")
public class WarrantHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.warrant_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return mActivity.getResources().getStringArray(R.array.warrant_more_handicap_titles);
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView commonView) {
        int dec = getDec();
        // isHK and numberUnits are passed to the volume and amount formatting. Volume is first
        // scaled by the market's display unit.
        boolean isHK = Stocks.isHKMarket(symbol.market);
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] numberUnits = mActivity.getResources().getStringArray(R.array.number_unit);
        SymbolWarrant warrant = symbol.getSymbolWarrant();
        // Every price comes from the warrant except the fourth, which is symbol.close. The
        // warrant's fields are read without a null check, so getSymbolWarrant must return an
        // object.
        commonView.setPrices(QuoteUtils.getPrice(warrant.high, dec),
                QuoteUtils.getPrice(warrant.low, dec),
                QuoteUtils.getPrice(warrant.open, dec),
                QuoteUtils.getPrice(symbol.close, dec),
                QuoteUtils.getVolume(QuoteUtils.getVolume(warrant.volume, unit), dec, isHK, numberUnits),
                QuoteUtils.getAmount(warrant.amount, dec, isHK, numberUnits));
        // Each color compares the warrant's high, low or open with warrant.lastClose and goes to
        // slot 0, 1 or 2 in setPrices order.
        int c1 = StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(warrant.high, warrant.lastClose),
                R.attr.market_stock_detail_handicap_value);
        commonView.setValueColorAt(0, c1);
        c1 = StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(warrant.low, warrant.lastClose),
                R.attr.market_stock_detail_handicap_value);
        commonView.setValueColorAt(1, c1);
        c1 = StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(warrant.open, warrant.lastClose),
                R.attr.market_stock_detail_handicap_value);
        commonView.setValueColorAt(2, c1);
    }

    @Override
    protected void updateMoreHandicap(Symbol s, Finance finance, HandicapLineView moreView, int index) {
        String[] more;
        int dec = getDec();
        SymbolWarrant warrant = s.getSymbolWarrant();
        // The price for row 2 falls back to lastClose when price is NaN and is then multiplied by
        // splitOffRatio. For example, price NaN, lastClose 0.50 and ratio 10 give 5.00.
        double price = Double.isNaN(s.price) ? s.lastClose : s.price;
        price *= warrant.splitOffRatio;
        // index selects one row of four values. Row 4 has a single value, and any other index
        // fills three "--". Row 0 shows unit with 0 decimals. Row 2 reads finance.leverageRatio,
        // so finance must be non-null for that row. Row 3 shows "--" when lastTradeDay is empty.
        switch (index) {
            case 0:
                more = new String[]{
                        QuoteUtils.getPrice(warrant.premium, dec),
                        QuoteUtils.getPrice(warrant.delta, dec),
                        QuoteUtils.getPrice(warrant.stretchBand, dec),
                        QuoteUtils.getPrice(warrant.unit, 0)};
                break;
            case 1:
                more = new String[]{
                        QuoteUtils.getPrice(warrant.streetRatio, dec),
                        QuoteUtils.getVolume(warrant.streetVolume, dec, true, null),
                        QuoteUtils.getPrice(warrant.strikePrice, dec),
                        QuoteUtils.getPrice(warrant.andsome, dec)};
                break;
            case 2:
                more = new String[]{
                        QuoteUtils.getPrice(warrant.effectiveLever, dec),
                        QuoteUtils.getPrice(finance.leverageRatio, dec),
                        QuoteUtils.getPrice(price, dec),
                        QuoteUtils.getPrice(warrant.splitOffRatio, dec)};
                break;
            case 3:
                more = new String[]{
                        QuoteUtils.getPrice(warrant.recyclingPrice, dec),
                        QuoteUtils.getPrice(warrant.callPrice, dec),
                        warrant.getFormatExpireDate(),
                        TextUtils.isEmpty(warrant.lastTradeDay) ? "--" : warrant.lastTradeDay};
                break;
            case 4:
                more = new String[]{
                        QuoteUtils.getPrice(warrant.inAndOutAmount, dec)};
                break;
            default:
                more = new String[]{"--", "--", "--"};
                break;
        }
        moreView.setTexts(more);
    }
}
