/*
 * Fills the right-hand cells of a warrant quote list. bindCell maps the column title to an index
 * with indexOfTitle, resets the cell's text style, then formats the one Warrant field that index
 * selects. Change, change percent and price take a color from the sign of the change, while the
 * other columns keep the title color.
 */
package com.obtato.zytg.dz.app.main.market.hkstock.warrant.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.widget.quote.QuoteColumnCallback;
import com.obtato.zytg.dz.app.widget.quote.RightColumnAdapter;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;
import com.obtato.zytg.prod.R;

public class WarrantQuoteAdapter extends RightColumnAdapter<Warrant> {

    public WarrantQuoteAdapter(Context context, QuoteColumnCallback<Warrant> callback) {
        super(context, callback);
    }

    @Override
    protected boolean bindCell(View view, int position, Warrant data, String column) {
        // Worked out once per bind from data.change; only indices 1 to 3 apply it.
        int changeColor = StockUiUtils.getPriceColor(context, data.change, R.attr.quote_list_item_title);
        // Market-specific decimal places, used by most columns but not by 21 and 30, which always
        // use 2.
        int decimalWidth = Stocks.getDecByMarket(data.marketId);

        final TextView column1View = (TextView) view.findViewById(R.id.title_id);
        // Size, color and gravity are reset on every bind, so a color set for a price column does
        // not carry over if the same view is bound to a different column.
        column1View.setTextSize(18);
        column1View.setTextColor(StockUiUtils.resolveColorAttr(context, R.attr.quote_list_item_title));
        column1View.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        switch (indexOfTitle(column)) {
            case 3:
                column1View.setTextColor(changeColor);
                column1View.setText(QuoteUtils.getWithSign(data.change, decimalWidth));
                return true;

            case 2:
                column1View.setTextColor(changeColor);
                column1View.setText(QuoteUtils.getPercentWithSign(data.changePct, decimalWidth));
                return true;

            case 1:
                column1View.setTextColor(changeColor);
                column1View.setText(QuoteUtils.getPrice(data.price, decimalWidth));
                return true;

            case 4:
                column1View.setText(QuoteUtils.getAmount(data.amount, decimalWidth, true, null));
                return true;

            case 5:
                // The raw volume is first converted with the market's display unit and then
                // formatted.
                long volumeUnit = MarketUtils.getShowVolumeUnit(context, data.marketId);
                column1View.setText(QuoteUtils.getVolume(QuoteUtils.getVolume(data.volume, volumeUnit), decimalWidth, true, null));
                return true;

            case 20:
                column1View.setText(QuoteUtils.getPrice(data.strikePrice, decimalWidth));
                return true;

            case 28:
                column1View.setText(QuoteUtils.getPrice(data.recycling, decimalWidth));
                return true;

            case 29:
                column1View.setText(QuoteUtils.getPrice(data.recyclingDiff, decimalWidth));
                return true;

            case 22:
                column1View.setText(QuoteUtils.getVolume(data.warrantInMarket, decimalWidth, true, null));
                return true;

            case 26:
                column1View.setText(QuoteUtils.getPrice(data.amplitudeExplicate, decimalWidth));
                return true;

            case 21:
                // NaN shows "--"; any other value gets two decimals and a "%" suffix whatever the
                // market.
                if (!Double.isNaN(data.warrantInMarketPer)) {
                    column1View.setText(QuoteUtils.getPrice(data.warrantInMarketPer, 2) + "%");
                } else {
                    column1View.setText("--");
                }
                return true;

            case 24:
                column1View.setText(QuoteUtils.getPrice(data.inout, decimalWidth));
                return true;

            case 23:
                column1View.setText(QuoteUtils.getPrice(data.premium, decimalWidth));
                return true;

            case 19:
                // endDate is parsed with the trade date pattern and shown again as yyyy-MM-dd.
                final long time = DateTimeUtils.getDate(DateTimeUtils.formatSimpleFullDateTrade, data.endDate).getTime();
                column1View.setText(DateTimeUtils.convertToDate(time, "yyyy-MM-dd"));
                return true;

            case 27:
                column1View.setText(QuoteUtils.getPrice(data.levertrue, decimalWidth));
                return true;

            case 31:
                column1View.setText(QuoteUtils.getPrice(data.subscriptionRate, decimalWidth));
                return true;

            case 32:
                column1View.setText(QuoteUtils.getPrice(data.delta, decimalWidth));
                return true;

            case 30:
                if (!Double.isNaN(data.leverageRatio)) {
                    // Values at or above 8388607 are written back as 0 on the Warrant object
                    // itself, so later reads of this object also see 0.
                    if (data.leverageRatio >= 8388607) {
                        data.leverageRatio = 0;
                    }
                    column1View.setText(QuoteUtils.getPrice(data.leverageRatio, 2));
                } else {
                    column1View.setText("--");
                }
                return true;
        }

        // An index with no case leaves the cell text as it was and still reports the cell as
        // bound.
        return true;
    }
}
