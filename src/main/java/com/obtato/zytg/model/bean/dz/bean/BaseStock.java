/*
 * Quotation base record for one instrument, identified by the marketId and code inherited from
 * SymbolMark, plus names, codes, decimal count, price and previous close. Data enters through the
 * copy overloads from Symbol, Warrant or another BaseStock. The copyPush overloads apply live
 * updates that touch only price and time. getChange and getChangePct derive the movement from
 * price and lastClose. Identity checks (isSameAs, equals) compare only marketId and code, and the
 * static factories build placeholder rows with "--" names and NaN prices.
 */
package com.obtato.zytg.model.bean.dz.bean;

import android.content.Context;
import android.text.TextUtils;

import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.SimpleStock;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.app.main.market.quotation.SymbolMark;
import com.obtato.zytg.dz.app.main.market.util.TransferUtils;
import com.obtato.zytg.dz.util.DateTimeUtils;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.model.bean.dz.quotation.entity.TickPush;
import com.obtato.zytg.model.bean.dz.quotation.entity.Warrant;

import java.util.ArrayList;
import java.util.List;

/**
 * 行情相关的基类，包含相同特征的信息
 */
public class BaseStock extends SymbolMark {

    public String name;//中文名
    public String cnName;//中文名
    public String twName;//中文名_繁体
    public String enName;//英文名

    public String tradeCode;// 交易代码
    public String symbol;// code with market suffix, e.g. 600001.SS
    public String commodityCode;// 商品主力代码
    public int tradeTimeId;// 交易时区ID
    public int stockType;
    public int dec = 2;// 默认保留2位小数
    /**
     * NaN marks "no value yet". getChange and getChangePct return NaN while either price or
     * lastClose still holds it.
     */
    public double price = Double.NaN;// 默认为NaN
    public double lastClose = Double.NaN;// 默认为NaN


    public String time;//时间
    private boolean isSelected = false;//当前状态

    /**
     * Marks the instance with market -1 and an empty code. isSameAs then returns false for every
     * argument, because it requires a non-empty own code.
     */
    public BaseStock() {
        super(-1, "");
    }

    public BaseStock(int marketId, String code) {
        super(marketId, code);
    }

    public BaseStock(int marketId, String code, String name, String twName, String enName, int tradeTimeId) {
        super(marketId, code);
        this.name = name;
        this.twName = twName;
        this.enName = enName;
        this.tradeTimeId = tradeTimeId;
    }

    /**
     * Only the market id and code are taken from the SimpleStock; every other field keeps its
     * default.
     */
    public BaseStock(SimpleStock ss) {
        super(ss.marketId, ss.code);
    }

    public String getCurrentName(Context context) {
        return TransferUtils.transferName(context, name, twName, enName);
    }

    /**
     * A zero on either side returns 0 instead of a full-price jump. Example: price 10.5 and
     * lastClose 10 give 0.5; price 10.5 and lastClose 0 give 0.
     */
    public double getChange() {
        if (Double.isNaN(price) || Double.isNaN(lastClose)) {
            return Double.NaN;
        }
        if (lastClose == 0 || price == 0) {
            return 0;
        }
        return price - lastClose;
    }

    /**
     * Returns a fraction, not a percent: price 10.5 and lastClose 10 give 0.05. The zero check
     * also keeps the division away from a zero lastClose.
     */
    public double getChangePct() {
        if (Double.isNaN(price) || Double.isNaN(lastClose)) {
            return Double.NaN;
        }
        if (lastClose == 0 || price == 0) {
            return 0;
        }
        return (price - lastClose) / lastClose;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Builds a new instance and copies isSelected along with the data fields. The symbol field is
     * not copied.
     */
    public BaseStock copy() {
        BaseStock bs = new BaseStock();
        bs.name = name;
        bs.cnName = cnName;
        bs.twName = twName;
        bs.enName = enName;
        bs.code = code;
        bs.tradeCode = tradeCode;
        bs.marketId = marketId;
        bs.stockType = stockType;
        bs.dec = dec;
        bs.price = price;
        bs.lastClose = lastClose;
        bs.isSelected = isSelected;
        bs.time = time;
        bs.commodityCode = commodityCode;
        bs.tradeTimeId = tradeTimeId;
        return bs;
    }

    /**
     * Overwrites this instance from bs, but leaves isSelected and symbol as they were, unlike
     * copy().
     */
    public void copy(BaseStock bs) {
        marketId = bs.marketId;
        code = bs.code;
        name = bs.name;
        cnName = bs.cnName;
        twName = bs.twName;
        enName = bs.enName;
        dec = bs.dec;
        tradeCode = bs.tradeCode;
        stockType = bs.stockType;
        price = bs.price;
        lastClose = bs.lastClose;
        time = bs.time;
        commodityCode = bs.commodityCode;
        tradeTimeId = bs.tradeTimeId;
    }

    /**
     * Does nothing unless the Symbol has the same market and code, so this overload can refresh an
     * instance but never retarget it to another instrument.
     */
    public void copy(Symbol symbols) {
        if (isSameAs(symbols)) {
            copyOnly(symbols);
        }
    }

    /**
     * Sets name to the display form chosen by TransferUtils from the three warrant names, and
     * fixes dec at 3. price, lastClose, time and stockType keep their old values.
     */
    public void copy(Warrant warrant, Context context) {
        name = TransferUtils.transferName(context, warrant.name, warrant.twName, warrant.enName);
        cnName = warrant.name;
        twName = warrant.twName;
        enName = warrant.enName;
        marketId = warrant.marketId;
        code = warrant.code;
        dec = 3;

        tradeCode = warrant.code;// 用代码作为交易代码
    }

    /**
     * 从Symbol中只赋值行情详情页需要用到的
     *
     * @param symbol 数据来源
     */
    public void copySymbolDetail(Symbol symbol) {
        name = TransferUtils.transferName(StockUiUtils.getAppContext(), symbol);
        cnName = symbol.shortName;
        twName = symbol.twName;
        enName = symbol.enName;
        marketId = symbol.market;
        code = symbol.code;
        // Must follow the marketId assignment above, because the stock type is derived from the
        // market id just copied.
        stockType = Stocks.getStockType(marketId);
        tradeCode = symbol.tradeCode;
        dec = symbol.getDec();
        time = symbol.serverTime;
        commodityCode = symbol.commodityCode;
        tradeTimeId = symbol.tradeTimeId;
    }

    /**
     * 将symbol的数据赋值到本实例中，价格缺失时依次用买一价、昨收代替
     *
     * @param symbol 需要赋值的Symbol
     */
    public void copyOnly(Symbol symbol) {
        copySymbolDetail(symbol);
        // For markets that MarketUtils.isCNFutures reports, the settlement price serves as the
        // previous close; for all others symbol.lastClose is used.
        lastClose = MarketUtils.isCNFutures(StockUiUtils.getAppContext(), symbol.market) ? symbol.getSettlePrice() : symbol.lastClose;
        // Must run after lastClose is set, since it is the last fallback. Example: price NaN,
        // buyPrice0 NaN and lastClose 9.8 give price 9.8.
        price = !Double.isNaN(symbol.price) ? symbol.price : (!Double.isNaN(symbol.buyPrice0) ? symbol.buyPrice0 : lastClose);
    }

    /**
     * 将symbol数据赋值到本实例中，不改动昨收
     *
     * @param symbol 需要赋值的Symbol
     */
    public void copyOnlyWithoutLastClose(Symbol symbol) {
        copySymbolDetail(symbol);
        // Only one fallback applies here, so when both symbol.price and buyPrice0 are NaN, price
        // becomes NaN.
        price = !Double.isNaN(symbol.price) ? symbol.price : symbol.buyPrice0;
    }

    /**
     * A null symbol is ignored. A NaN price or an empty time leaves the current value in place, so
     * partial pushes do not blank fields.
     */
    public void copyPush(Symbol symbol) {
        if (symbol != null) {
            if (!Double.isNaN(symbol.price)) {
                price = symbol.price;
            }
            if (!TextUtils.isEmpty(symbol.time)) {
                time = symbol.time;
            }
        }
    }

    /**
     * Only price is updated from a tick, and only when it is a number.
     */
    public void copyPush(TickPush push) {
        if (push != null) {
            if (!Double.isNaN(push.price)) {
                price = push.price;
            }
        }
    }

    /**
     * Two instances with empty codes never match, even on the same market.
     */
    public boolean isSameAs(Symbol symbol) {
        return symbol != null && marketId == symbol.market && !TextUtils.isEmpty(code) && code.equals(symbol.code);
    }

    public boolean isSameAs(BaseStock stock) {
        return stock != null && marketId == stock.marketId && !TextUtils.isEmpty(code) && code.equals(stock.code);
    }

    public boolean isSameAs(TickPush push) {
        return push != null && marketId == push.marketId && !TextUtils.isEmpty(code) && code.equals(push.code);
    }

    /**
     * A negative count yields an empty list: the capacity is clamped to 0 and the loop never runs.
     */
    public static List<BaseStock> createEmptyList(int count) {
        List<BaseStock> list = new ArrayList<BaseStock>(count < 0 ? 0 : count);
        for (int i = 0; i < count; i++) {
            list.add(createEmpty());
        }
        return list;
    }


    /**
     * Placeholder row with name and code "--", market -1, dec 2 and NaN prices, so getChange and
     * getChangePct return NaN for it.
     */
    public static BaseStock createEmpty() {
        return create("--", "--", -1, 2, Double.NaN, Double.NaN);
    }

    /**
     * All four name variants get the same value, stockType is -1 and tradeTimeId is 0. time is
     * stamped from DateTimeUtils.getLocalTime when the object is created.
     */
    public static BaseStock create(String name, String code, int marketId, int dec, double price, double lastClose) {
        BaseStock bs = new BaseStock();
        bs.name = name;
        bs.cnName = name;
        bs.twName = name;
        bs.enName = name;

        bs.marketId = marketId;
        bs.code = code;

        bs.stockType = -1;
        bs.dec = dec;

        bs.price = price;
        bs.lastClose = lastClose;

        bs.time = DateTimeUtils.getLocalTime();

        bs.tradeTimeId = 0;

        return bs;
    }

    /**
     * Matches either a Symbol or a BaseStock on market and code alone; any other type, or null, is
     * unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }else if(obj instanceof Symbol){
            return isSameAs((Symbol)obj);
        } else if (obj instanceof BaseStock) {
            return isSameAs((BaseStock) obj);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "BaseStock{" +
                "name='" + name + '\'' +
                ", cnName='" + cnName + '\'' +
                ", twName='" + twName + '\'' +
                ", enName='" + enName + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", commodityCode='" + commodityCode + '\'' +
                ", tradeTimeId=" + tradeTimeId +
                ", stockType=" + stockType +
                ", dec=" + dec +
                ", price=" + price +
                ", lastClose=" + lastClose +
                ", time='" + time + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
    /**
     * Returns a new SimpleStock built from marketId and code on every call.
     */
    public SimpleStock getSimpleStock(){
        return new SimpleStock(marketId,code);
    }
}
