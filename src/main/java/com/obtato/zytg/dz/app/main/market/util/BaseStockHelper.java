/*
 * Writes a BaseStock's price, change and change percent into up to three caller-supplied
 * TextViews, coloured by StockUiUtils.getChangeColor for the change; a view passed as null is
 * skipped, so one helper can serve layouts that show only some of the three values.
 */
package com.obtato.zytg.dz.app.main.market.util;

import android.content.Context;
import android.widget.TextView;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;

public class BaseStockHelper {

    private Context mContext;
    private TextView mPriceView;
    private TextView mStkChangeView;
    private TextView mStkChangePctView;

    public BaseStockHelper(Context context, TextView marketPrice, TextView marketPriceChange, TextView marketPriceChangePct) {
        mContext = context;
        mPriceView = marketPrice;
        mStkChangeView = marketPriceChange;
        mStkChangePctView = marketPriceChangePct;
    }

    public void updateView(BaseStock stock) {
        double price = stock.price;
        double change = stock.getChange();
        double changePct = stock.getChangePct();

        int color = StockUiUtils.getChangeColor(mContext, change);
        // A dec of 0 still shows the change with two decimals, so dec 0 gives 2 digits and dec 3
        // stays 3; the price and the percent use dec as it is.
        int changeDigit = (stock.dec == 0 ? 2 : stock.dec);

        if (mPriceView != null) {
            // The size is reset before autoFitTextSize, so each fit starts from 24 and not from
            // the size the previous value left.
            mPriceView.setTextSize(24);
            mPriceView.setText(QuoteUtils.getPrice(price, stock.dec));
            mPriceView.setTextColor(color);
            UIUtils.autoFitTextSize(mPriceView);
        }

        if (mStkChangeView != null) {
            mStkChangeView.setTextSize(12);
            // A NaN change shows "--" in place of a number.
            mStkChangeView.setText(Double.isNaN(change) ? "--" : QuoteUtils.getWithSign(change, changeDigit));
            mStkChangeView.setTextColor(color);
            UIUtils.autoFitTextSize(mStkChangeView);
        }

        if (mStkChangePctView != null) {
            mStkChangePctView.setTextSize(12);
            mStkChangePctView.setText(QuoteUtils.getPercentWithSign(changePct, stock.dec));
            mStkChangePctView.setTextColor(color);
            UIUtils.autoFitTextSize(mStkChangePctView);
        }
    }

}
