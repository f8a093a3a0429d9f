/*
 * Fills the common quote panel for a US stock with high, low, open and last close prices plus
 * volume and amount. The high, low and open values are colored by their change against last close.
 * There is no extra section: getMoreTitles returns null and updateMoreHandicap does nothing.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.widget.StockDetailView;
import com.obtato.zytg.dz.app.main.market.widget.HandicapLineView;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.prod.R;

/**
 * 美股盘口
 */
@SensorsDataFragmentTitle(title = "美股盤口信息")
public class USHandicapFragment extends AbsHandicapFragment {

    @Override
    protected String[] getDefaultTitles() {
        return mActivity.getResources().getStringArray(R.array.us_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        return null;
    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView detailView) {
        // Prices use the decimal count from getDec. Volume is first scaled by the market's display
        // unit and then formatted with the same decimal count, passing true and no unit strings.
        // Amount is formatted the same way.
        int decimal = getDec();
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        detailView.setPrices(QuoteUtils.getPrice(symbol.high, decimal),
                QuoteUtils.getPrice(symbol.low, decimal),
                QuoteUtils.getPrice(symbol.open, decimal),
                QuoteUtils.getPrice(symbol.lastClose, decimal),
                QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, unit), decimal, true, null),
                QuoteUtils.getAmount(symbol.amount, decimal, true, null));
        // Colors go to slots 0, 1 and 2, matching high, low and open in setPrices. Each color
        // comes from that price's change against lastClose, passed along with the handicap value
        // attribute.
        int c = StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.high, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value);
        detailView.setValueColorAt(0, c);
        c = StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.low, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value);
        detailView.setValueColorAt(1, c);
        c = StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.open, symbol.lastClose),
                R.attr.market_stock_detail_handicap_value);
        detailView.setValueColorAt(2, c);
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView moreView, int index) {

    }
}
