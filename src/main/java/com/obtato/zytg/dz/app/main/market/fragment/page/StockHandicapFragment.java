/*
 * Fills the stock version of the handicap panel: a common row (high, low, open, turnover rate,
 * volume, amount) and a paged set of extra rows. updateMoreHandicap builds one String array per
 * call from the page position and the orientation mode, then hands it to
 * handicapLineView.setTexts. Some pages also recolour particular item TextViews. In mode 0, pages
 * 0 to 3 hold four values and page 4 holds one. In mode 1, pages 0 to 4 hold three values and page
 * 5 holds two. Any other position shows three dashes.
 */
package com.obtato.zytg.dz.app.main.market.fragment.page;

import android.content.res.Resources;
import android.widget.TextView;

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
 * 股票交易详情 五档
 */

public class StockHandicapFragment extends AbsHandicapFragment {
    @Override
    protected String[] getDefaultTitles() {
        Resources res = mActivity.getResources();
        return res.getStringArray(R.array.stock_common_handicap_titles);
    }

    @Override
    protected String[] getMoreTitles() {
        Resources res = mActivity.getResources();
        return res.getStringArray(R.array.stock_more_handicap_titles);
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void updateCommonHandicap(Symbol symbol, Finance finance, StockDetailView handicap5View) {
        int dec = getDec();
        // Hong Kong and US stocks share one flag, which changes how getVolume and getAmount format
        // their numbers.
        boolean isHkOrUSMarket = Stocks.isHKMarket(symbol.market) || Stocks.isUSStock(symbol.market);
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] numberUnit = mActivity.getResources().getStringArray(R.array.number_unit);
        handicap5View.setCommonValues(
                QuoteUtils.getPrice(symbol.high, dec),
                QuoteUtils.getPrice(symbol.low, dec),
                QuoteUtils.getPrice(symbol.open, dec),
                QuoteUtils.getHslPercent(symbol.tradeRate, dec),
                QuoteUtils.getVolume(QuoteUtils.getVolume(symbol.volume, unit), dec, isHkOrUSMarket, numberUnit),
                QuoteUtils.getAmount(symbol.amount, dec, isHkOrUSMarket, numberUnit));
        // Only high, low and open are coloured against the previous close; the turnover rate at
        // index 3 keeps its default colour.
        handicap5View.setValueColor(0,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.high, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        handicap5View.setValueColor(1,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.low, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
        handicap5View.setValueColor(2,
                StockUiUtils.getPriceColor(mActivity, QuoteUtils.getChang(symbol.open, symbol.lastClose), R.attr.market_stock_detail_handicap_value));
    }

    @Override
    protected void updateMoreHandicap(Symbol symbol, Finance finance, HandicapLineView handicapLineView, int position) {
        int orientationMode = getOrientationMode();
        int dec = getDec();

        boolean isHkOrUSMarket = Stocks.isHKMarket(symbol.market) || Stocks.isUSStock(symbol.market);
        long unit = MarketUtils.getShowVolumeUnit(mActivity, symbol.market);
        String[] numberUnit = mActivity.getResources().getStringArray(R.array.number_unit);
        // Market values come from the current price times the capital figures. They are computed
        // on every call but read only on page 1, and page 1 in mode 1 uses them too.
        double mv = QuoteUtils.getMv(symbol.price, finance.allCapital); //总市值
        double cmv = QuoteUtils.getCmv(symbol.price, finance.circCapital); //流通市值

        // Buy and sell volumes are scaled by the same market unit as the common volume, but are
        // then shown through getAmount rather than getVolume.
        double buyVolume = QuoteUtils.getVolume(symbol.buyVolume, unit);
        double sellVolume = QuoteUtils.getVolume(symbol.sellVolume, unit);

        String[] moreValueText;
        switch (position) {
            case 0: //第一页
                // In mode 0, page 0 carries four values including P/B. In mode 1, P/B moves to the
                // front of page 1.
                if (orientationMode == 0) {
                    moreValueText = new String[]{QuoteUtils.getPrice(symbol.lastClose, dec),
                            QuoteUtils.getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec),
                            QuoteUtils.getPePrice(symbol.pe, dec),
                            QuoteUtils.getPbString(symbol.price, finance.perPureAsset, dec),
                    };
                } else {
                    moreValueText = new String[]{QuoteUtils.getPrice(symbol.lastClose, dec),
                            QuoteUtils.getAmplitudeString(symbol.high, symbol.low, symbol.lastClose, dec),
                            QuoteUtils.getPePrice(symbol.pe, dec)
                    };
                }
                break;
            case 1: //第二页
                // Besides the values, this page colours items 3 and 4 with the E0373B and 119655
                // colours. The views are looked up from getRootView(), the top of the whole window
                // hierarchy, so findViewById returns the first view with that ID anywhere in it.
                if (orientationMode == 0) {
                    moreValueText = new String[]{
                            QuoteUtils.getAmount(mv, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(cmv, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(buyVolume, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(sellVolume, dec, isHkOrUSMarket, numberUnit),
                    };

                    ((TextView) handicapLineView.getRootView().findViewById(R.id.item3_value_id))
                            .setTextColor(mActivity.getResources().getColor(R.color.color_E0373B));
                    ((TextView) handicapLineView.getRootView().findViewById(R.id.item4_value_id))
                            .setTextColor(mActivity.getResources().getColor(R.color.color_119655));
                } else {
                    moreValueText = new String[]{
                            QuoteUtils.getPbString(symbol.price, finance.perPureAsset, dec),
                            QuoteUtils.getAmount(mv, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(cmv, dec, isHkOrUSMarket, numberUnit),
                    };
                }
                break;
            case 2: //第三页
                // The buy/sell ratio string sits in item 2 here, and item 2 is coloured by the
                // sign of getWbPct.
                if (orientationMode == 0) {
                    moreValueText = new String[]{
                            QuoteUtils.getPrice(symbol.volumeRate, dec),
                            QuoteUtils.getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), dec),
                            QuoteUtils.getAmount(finance.allCapital, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(finance.circCapital, dec, isHkOrUSMarket, numberUnit)
                    };

                    TextView item2 = (TextView) handicapLineView.getRootView().findViewById(R.id.item2_value_id);
                    // The sign of getWbPct picks the colour: a negative value gives 119655, while
                    // zero or positive gives E0373B.
                    if (QuoteUtils.getWbPct(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume()) < 0) {
                        item2.setTextColor(mActivity.getResources().getColor(R.color.color_119655));
                    } else {
                        item2.setTextColor(mActivity.getResources().getColor(R.color.color_E0373B));
                    }
                } else {
                    // In mode 1, buy and sell volumes move to this page and are coloured as items
                    // 1 and 2, ahead of the volume ratio.
                    moreValueText = new String[]{
                            QuoteUtils.getAmount(buyVolume, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(sellVolume, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getPrice(symbol.volumeRate, dec)
                    };

                    ((TextView) handicapLineView.getRootView().findViewById(R.id.item1_value_id))
                            .setTextColor(mActivity.getResources().getColor(R.color.color_E0373B));
                    ((TextView) handicapLineView.getRootView().findViewById(R.id.item2_value_id))
                            .setTextColor(mActivity.getResources().getColor(R.color.color_119655));
                }
                break;
            case 3: //第四页
                if (orientationMode == 0) {
                    // The fragment's own week52High and week52Low win whenever they are not NaN;
                    // otherwise the Finance values are shown.
                    moreValueText = new String[]{
                            QuoteUtils.getPrice(Double.isNaN(week52High) ? finance.week52High : week52High, dec), //52周最高
                            QuoteUtils.getPrice(Double.isNaN(week52Low) ? finance.week52Low : week52Low, dec), //52周最低
                            QuoteUtils.getPrice(finance.dividendps, dec), //每股股息
                            QuoteUtils.getPrice(finance.yearYield, dec) //每股年息
                    };
                } else {
                    // In mode 1, the ratio string and the two capital figures land on this page,
                    // so the sign-based colouring targets item 1 instead of item 2.
                    moreValueText = new String[]{
                            QuoteUtils.getWbPctString(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume(), dec),
                            QuoteUtils.getAmount(finance.allCapital, dec, isHkOrUSMarket, numberUnit),
                            QuoteUtils.getAmount(finance.circCapital, dec, isHkOrUSMarket, numberUnit)
                    };
                    TextView item1 = (TextView) handicapLineView.getRootView().findViewById(R.id.item1_value_id);

                    if (QuoteUtils.getWbPct(symbol.getFiveBuyVolume(), symbol.getFiveSellVolume()) < 0) {
                        item1.setTextColor(mActivity.getResources().getColor(R.color.color_119655));
                    } else {
                        item1.setTextColor(mActivity.getResources().getColor(R.color.color_E0373B));
                    }
                }
                break;
            case 4: //第五页
                if (orientationMode == 0) {
                    // Mode 0 ends with a one-item page holding the raw lot size, with no number
                    // formatting.
                    moreValueText = new String[]{String.valueOf(symbol.lotSize)};
                } else {
                    moreValueText = new String[]{
                            QuoteUtils.getPrice(Double.isNaN(week52High) ? finance.week52High : week52High, dec), //52周最高
                            QuoteUtils.getPrice(Double.isNaN(week52Low) ? finance.week52Low : week52Low, dec), //52周最低
                            QuoteUtils.getPrice(finance.dividendps, dec)  //每股股息
                    };
                }
                break;
            case 5: //第六页
                // The check is for exactly 1, not "not 0", so any other mode reaching page 5 falls
                // to the dash placeholders.
                if (orientationMode == 1) {
                    moreValueText = new String[]{
                            QuoteUtils.getPrice(finance.yearYield, dec),
                            String.valueOf(symbol.lotSize)
                    };
                } else {
                    // Three dashes fill the row when a page has no data for the current mode.
                    moreValueText = new String[]{"--", "--", "--"};
                }
                break;
            default:
                // Positions beyond 5 get the same three-dash placeholder row.
                moreValueText = new String[]{"--", "--", "--"};
        }
        // The array length varies from one to four by page and mode, and setTexts receives it
        // unchanged.
        handicapLineView.setTexts(moreValueText);
    }

}
