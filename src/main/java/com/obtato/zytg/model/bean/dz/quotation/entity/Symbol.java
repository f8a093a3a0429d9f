/*
 * Holds one security's quote snapshot: its identity, the day's statistics, and ten levels each of
 * bid and ask price, volume and broker, plus attached finance, up/down count and warrant objects.
 * Values arrive through Gson-annotated fields, through readPush from a JSON push, through copy or
 * copyPush from another Symbol, or through TransSymbol from a SymbolData. The merge paths keep
 * earlier values when an update leaves a field out: copyPush and TransSymbol treat NaN doubles and
 * negative longs as absent, and readPush treats missing keys as absent. The getters turn raw
 * numbers into display strings, colours and derived figures through QuoteUtils, Stocks,
 * MarketUtils and StockUiUtils, taking decimal places from getDec. clean resets the quote data but
 * keeps market and code, so getKey is unchanged afterwards.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.db.symbol.SymbolData;
import com.obtato.zytg.dz.app.common.StockUiUtils;
import com.obtato.zytg.dz.app.main.market.quotation.MarketUtils;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.util.QuoteUtils;
import com.obtato.zytg.model.bean.StockSummaryBean;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 描述：证券数据
 */
public class Symbol implements KeyProvider, Serializable {
    /**
     * Starts at 1. No method in this class reads it except toString, so callers set and read it
     * directly.
     */
    public int reqId = 1;
    /**
     * Starts at 0. Like reqId, no method here reads it except toString.
     */
    public int sortId = 0;

    /**
     * 市场id
     */
    @SerializedName("market")
    public int market;

    /**
     * 代码
     */
    @SerializedName("code")
    public String code;

    /**
     * 交易代码
     */
    @SerializedName("tradecode")
    public String tradeCode;

    /**
     * 中文名称
     */
    @SerializedName("name")
    public String name;

    /**
     * 商品简称
     */
    @SerializedName("shortname")
    public String shortName;

    /**
     * 英文名称
     */
    @SerializedName("enname")
    public String enName;
    /**
     * copy and TransSymbol overwrite this field and clean sets it to null. readPush and copyPush
     * never touch it, so a quote push keeps whatever name was loaded before.
     */
    @SerializedName("ensname")
    public String ensName;

    /**
     * 繁体名称
     */
    @SerializedName("twname")
    public String twName;
    /**
     * Follows the same rules as ensName: copy and TransSymbol set it, clean nulls it, and readPush
     * and copyPush leave it alone.
     */
    @SerializedName("twsname")
    public String twsName;

    /**
     * 小数位数
     */
    @SerializedName("dec")
    public int dec;

    /**
     * 系统标志
     */
    @SerializedName("symflag")
    public long systemFlag;

    /**
     * 手数
     */
    @SerializedName("lotsize")
    public long lotSize;

    /**
     * 品种代码
     */
    @SerializedName("commoditycode")
    public String commodityCode;

    /**
     * 价格表编码
     */
    @SerializedName("spreadtablecode")
    public String spreadTableCode;

    /**
     * 日期时间
     */
    @SerializedName("time")
    public String time;

    /**
     * Has no SerializedName annotation. readPush sets it to the newly read time when that time is
     * non-empty. copy, copyPush and TransSymbol assign the source's value directly, even when that
     * value is null.
     */
    public String serverTime;
    /**
     * 毫秒
     */
    @SerializedName("millisecond")
    public long millisecond;

    /**
     * 最新值
     */
    @SerializedName("now")
    public double price = Double.NaN;

    /**
     * 开盘价
     */
    @SerializedName("open")
    public double open = Double.NaN;

    /**
     * 收盘价
     */
    @SerializedName("close")
    public double close = Double.NaN;

    /**
     * 最高价
     */
    @SerializedName("high")
    public double high = Double.NaN;

    /**
     * 最低价
     */
    @SerializedName("low")
    public double low = Double.NaN;

    /**
     * 均价
     */
    @SerializedName("avg")
    public double average = Double.NaN;

    /**
     * 昨收价
     */
    @SerializedName("lastclose")
    public double lastClose = Double.NaN;
    /**
     * 结算价
     */
    @SerializedName("lastsettle")
    public double lastSettle = Double.NaN;

    /**
     * copyPush and TransSymbol overwrite this only when the incoming value is not NaN, and
     * readPush only when the "settle" key is present. getSettlePrice returns lastSettle, not this
     * field, so change figures never use it.
     */
    @SerializedName("settle")
    public double settle = Double.NaN;

    /***
     * 现量
     */
    @SerializedName("curvolume")
    public double currVolume = Double.NaN;

    /***
     * 总量
     */
    @SerializedName("volume")
    public double volume = Double.NaN;

    /***
     * 总金额
     */
    @SerializedName("amount")
    public double amount = Double.NaN;

    /***
     * 量比
     */
    @SerializedName("volumerate")
    public double volumeRate = Double.NaN;

    /***
     * 外盘 = 总量 - 内盘
     */
    @SerializedName("buyvolume")
    public double buyVolume = Double.NaN;

    /***
     * 内盘
     */
    @SerializedName("sellvolume")
    public double sellVolume = Double.NaN;

    /**
     * In toStockSummaryBean this value goes to the bean as a raw double, while the neighbouring
     * prices are formatted as strings with getDec decimals.
     */
    @SerializedName("pe")
    public double pe = Double.NaN;

    /**
     * 换手率
     */
    @SerializedName("traderate")
    public double tradeRate = Double.NaN;

    /**
     * 总内盘
     */
    @SerializedName("moneyin")
    public double moneyIn = Double.NaN;

    /**
     * readPush reads it from the "riserate" key, and copyPush and TransSymbol merge it. No
     * computation in this class uses it: change figures come from price measured against lastClose
     * or lastSettle.
     */
    @SerializedName("riserate")
    public double riseRate = Double.NaN;

    /**
     * 总外盘
     */
    @SerializedName("sellamount")
    public double sellAmount = Double.NaN;

    /**
     * 财报季
     */
    @SerializedName("incomeseason")
    public int incomeSeason;

    /**
     * 昨持仓量
     */
    @SerializedName("lasthold")
    public double lastHold = Double.NaN;

    /***
     * 现持(期权仓)
     */
    @SerializedName("curhold")
    public double curHold = Double.NaN;

    /**
     * 持仓(总仓)
     */
    @SerializedName("hold")
    public double hold = Double.NaN;

    /***
     * 涨停值
     */
    @SerializedName("riselimit")
    public double riseLimit = Double.NaN;

    /***
     * 跌停值
     */
    @SerializedName("falllimit")
    public double fallLimit = Double.NaN;

    /***
     * 交易时段
     */
    @SerializedName("tradetimeid")
    public int tradeTimeId;

    /***
     * 买价1
     */
    @SerializedName("buyprice0")
    public double buyPrice0 = Double.NaN;

    /***
     * 买价2
     */
    @SerializedName("buyprice1")
    public double buyPrice1 = Double.NaN;

    /***
     * 买价3
     */
    @SerializedName("buyprice2")
    public double buyPrice2 = Double.NaN;

    /***
     * 买价4
     */
    @SerializedName("buyprice3")
    public double buyPrice3 = Double.NaN;

    /***
     * 买价5
     */
    @SerializedName("buyprice4")
    public double buyPrice4 = Double.NaN;

    /***
     * 买价6
     */
    @SerializedName("buyprice5")
    public double buyPrice5 = Double.NaN;

    /***
     * 买价7
     */
    @SerializedName("buyprice6")
    public double buyPrice6 = Double.NaN;

    /***
     * 买价8
     */
    @SerializedName("buyprice7")
    public double buyPrice7 = Double.NaN;

    /***
     * 买价9
     */
    @SerializedName("buyprice8")
    public double buyPrice8 = Double.NaN;

    /***
     * 买价10
     */
    @SerializedName("buyprice9")
    public double buyPrice9 = Double.NaN;

    /***
     * 买量1
     */
    @SerializedName("buyvol0")
    public double buyVolume0 = Double.NaN;

    /***
     * 买量2
     */
    @SerializedName("buyvol1")
    public double buyVolume1 = Double.NaN;

    /***
     * 买量3
     */
    @SerializedName("buyvol2")
    public double buyVolume2 = Double.NaN;

    /***
     * 买量4
     */
    @SerializedName("buyvol3")
    public double buyVolume3 = Double.NaN;

    /***
     * 买量5
     */
    @SerializedName("buyvol4")
    public double buyVolume4 = Double.NaN;

    /***
     * 买量6
     */
    @SerializedName("buyvol5")
    public double buyVolume5 = Double.NaN;

    /***
     * 买量7
     */
    @SerializedName("buyvol6")
    public double buyVolume6 = Double.NaN;

    /***
     * 买量8
     */
    @SerializedName("buyvol7")
    public double buyVolume7 = Double.NaN;

    /***
     * 买量9
     */
    @SerializedName("buyvol8")
    public double buyVolume8 = Double.NaN;

    /***
     * 买量10
     */
    @SerializedName("buyvol9")
    public double buyVolume9 = Double.NaN;

    /***
     * 买经纪1
     */
    @SerializedName("buybroker0")
    public long buyBroker0 = -1;

    /***
     * 买经纪2
     */
    @SerializedName("buybroker1")
    public long buyBroker1 = -1;

    /***
     * 买经纪3
     */
    @SerializedName("buybroker2")
    public long buyBroker2 = -1;

    /***
     * 买经纪4
     */
    @SerializedName("buybroker3")
    public long buyBroker3 = -1;

    /***
     * 买经纪5
     */
    @SerializedName("buybroker4")
    public long buyBroker4 = -1;

    /***
     * 买经纪6
     */
    @SerializedName("buybroker5")
    public long buyBroker5 = -1;

    /***
     * 买经纪7
     */
    @SerializedName("buybroker6")
    public long buyBroker6 = -1;

    /***
     * 买经纪8
     */
    @SerializedName("buybroker7")
    public long buyBroker7 = -1;

    /***
     * 买经纪9
     */
    @SerializedName("buybroker8")
    public long buyBroker8 = -1;

    /***
     * 买经纪10
     */
    @SerializedName("buybroker9")
    public long buyBroker9 = -1;

    /***
     * 卖价1
     */
    @SerializedName("sellprice0")
    public double sellPrice0 = Double.NaN;

    /***
     * 卖价2
     */
    @SerializedName("sellprice1")
    public double sellPrice1 = Double.NaN;

    /***
     * 卖价3
     */
    @SerializedName("sellprice2")
    public double sellPrice2 = Double.NaN;

    /***
     * 卖价4
     */
    @SerializedName("sellprice3")
    public double sellPrice3 = Double.NaN;

    /***
     * 卖价5
     */
    @SerializedName("sellprice4")
    public double sellPrice4 = Double.NaN;

    /***
     * 卖价6
     */
    @SerializedName("sellprice5")
    public double sellPrice5 = Double.NaN;

    /***
     * 卖价7
     */
    @SerializedName("sellprice6")
    public double sellPrice6 = Double.NaN;

    /***
     * 卖价8
     */
    @SerializedName("sellprice7")
    public double sellPrice7 = Double.NaN;

    /***
     * 卖价9
     */
    @SerializedName("sellprice8")
    public double sellPrice8 = Double.NaN;

    /***
     * 卖价10
     */
    @SerializedName("sellprice9")
    public double sellPrice9 = Double.NaN;

    /***
     * 卖量1
     */
    @SerializedName("sellvol0")
    public double sellVolume0 = Double.NaN;

    /***
     * 卖量2
     */
    @SerializedName("sellvol1")
    public double sellVolume1 = Double.NaN;

    /***
     * 卖量3
     */
    @SerializedName("sellvol2")
    public double sellVolume2 = Double.NaN;

    /***
     * 卖量4
     */
    @SerializedName("sellvol3")
    public double sellVolume3 = Double.NaN;

    /***
     * 卖量5
     */
    @SerializedName("sellvol4")
    public double sellVolume4 = Double.NaN;

    /***
     * 卖量6
     */
    @SerializedName("sellvol5")
    public double sellVolume5 = Double.NaN;

    /***
     * 卖量7
     */
    @SerializedName("sellvol6")
    public double sellVolume6 = Double.NaN;

    /***
     * 卖量8
     */
    @SerializedName("sellvol7")
    public double sellVolume7 = Double.NaN;

    /***
     * 卖量9
     */
    @SerializedName("sellvol8")
    public double sellVolume8 = Double.NaN;

    /***
     * 卖量10
     */
    @SerializedName("sellvol9")
    public double sellVolume9 = Double.NaN;

    /***
     * 卖经纪1
     */
    @SerializedName("sellbroker0")
    public long sellBroker0 = -1;

    /***
     * 卖经纪2
     */
    @SerializedName("sellbroker1")
    public long sellBroker1 = -1;

    /***
     * 卖经纪3
     */
    @SerializedName("sellbroker2")
    public long sellBroker2 = -1;

    /***
     * 卖经纪4
     */
    @SerializedName("sellbroker3")
    public long sellBroker3 = -1;

    /***
     * 卖经纪5
     */
    @SerializedName("sellbroker4")
    public long sellBroker4 = -1;

    /***
     * 卖经纪6
     */
    @SerializedName("sellbroker5")
    public long sellBroker5 = -1;

    /***
     * 卖经纪7
     */
    @SerializedName("sellbroker6")
    public long sellBroker6 = -1;

    /***
     * 卖经纪8
     */
    @SerializedName("sellbroker7")
    public long sellBroker7 = -1;

    /***
     * 卖经纪9
     */
    @SerializedName("sellbroker8")
    public long sellBroker8 = -1;

    /***
     * 卖经纪10
     */
    @SerializedName("sellbroker9")
    public long sellBroker9 = -1;
    /**
     * 到期日
     */
    @SerializedName("expiredate")
    public String endDate;
    /**
     * All three update paths merge it with the NaN-skipping rule. clean resets it to NaN and also
     * nulls endDate.
     */
    @SerializedName("strikeprice")
    public double strikePrice = Double.NaN;
    /***
     * 参考价（算价格表计算）
     */
    @SerializedName("referenceprice")
    public double referencePrice = Double.NaN;
    /***
     * 参考价（最低不会低于此价）
     */
    @SerializedName("referencelowerprice")
    public double referenceLowerPrice = Double.NaN;
    /***
     * 最高不会高于此价
     */
    @SerializedName("referenceupperprice")
    public double referenceUpperPrice = Double.NaN;

    /***
     * 暗盘成交量
     */
    @SerializedName("orderimbquantity")
    public double orderImbQuantity = Double.NaN;
    /***
     * 暗盘成交方向
     */
    @SerializedName("orderimbdirection")
    public String orderImbDirection;
    /**
     * Starts as an empty instance from the constructor. copy(Finance) replaces the reference
     * instead of copying fields, so after a match the caller's Finance object is shared with this
     * symbol.
     */
    private Finance finance;
    /**
     * Starts as an empty instance from the constructor. copy(UpDownNum) writes into this instance
     * field by field, while setUpDownNum swaps the reference itself.
     */
    private UpDownNum upDownNum;

    /**
     * 持有相应的权证
     */
    private SymbolWarrant warrant;

    /**
     * Creates finance and upDownNum up front so that copy(UpDownNum) has an instance to write
     * into. warrant stays null until a matching copy(SymbolWarrant) stores one.
     */
    public Symbol() {
        finance = new Finance();
        upDownNum = new UpDownNum();
    }


    /**
     * Short identity tag, for example code 0001, market 2 and name Foo give "[0001, 2, Foo]". A
     * null name prints as "null".
     */
    public String getShowString() {
        return "[" + code + ", " + market + ", " + name + "]";
    }

    /**
     * Stores the argument only when its marketId equals market and its code equals this symbol's
     * non-empty code. A null argument, an empty own code or any mismatch keeps the current
     * finance. The test is the same as isSameAs(Finance), written out inline.
     */
    public void copy(Finance finance) {
        if (finance != null && finance.marketId == market) {
            if (!TextUtils.isEmpty(this.code) && this.code.equals(finance.code)) {
                this.finance = finance;
            }
        }
    }

    /**
     * The match goes through isSameAs(UpDownNum), which compares market only, so counts for any
     * code in the same market are accepted. The four fields are copied into the held instance, so
     * a reference obtained earlier from getUpDownNum sees the new values.
     */
    public void copy(UpDownNum upDownNum) {
        if (isSameAs(upDownNum)) {
            this.upDownNum.market = upDownNum.market;
            this.upDownNum.block = upDownNum.block;
            this.upDownNum.up = upDownNum.up;
            this.upDownNum.down = upDownNum.down;
        }
    }

    /**
     * 如果证券数据对应股票数据相同
     */
    public void copy(SymbolWarrant warrant) {
        // Requires the warrant's own code to be non-empty and equal to this code, on top of a
        // matching marketId. The argument is stored by reference, not copied.
        if (warrant != null && warrant.marketId == market) {
            if (!TextUtils.isEmpty(warrant.code) && warrant.code.equals(code)) {
                this.warrant = warrant;
            }
        }
    }

    /**
     * Overwrites eight identity and price fields from a BaseStock with no NaN or null checks, so
     * whatever stockInfo holds replaces the current values. A null argument is ignored. Depth,
     * volume and statistics fields are left untouched.
     */
    public void copyOnly(BaseStock stockInfo) {
        if (stockInfo != null) {
            this.name = stockInfo.name;
            this.commodityCode = stockInfo.commodityCode;
            this.market = stockInfo.marketId;
            this.code = stockInfo.code;
            this.tradeCode = stockInfo.tradeCode;
            this.price = stockInfo.price;
            this.dec = stockInfo.dec;
            this.tradeTimeId = stockInfo.tradeTimeId;
        }

    }

    /**
     * The fallback Finance is created on each call and not stored, so writes to it never reach
     * this symbol.
     */
    public Finance getFinance() {
        return finance == null ? new Finance() : finance;
    }

    /**
     * Like getFinance, a fallback instance is not stored; it is only reached when setUpDownNum has
     * put null here.
     */
    public UpDownNum getUpDownNum() {
        return upDownNum == null ? new UpDownNum() : upDownNum;
    }

    /**
     * Replaces the held reference. From then on, copy(UpDownNum) writes into the object passed
     * here.
     */
    public void setUpDownNum(UpDownNum upDownNum) {
        this.upDownNum = upDownNum;
    }

    /**
     * Returns a fresh, empty SymbolWarrant on each call until a matching copy(SymbolWarrant)
     * stores one.
     */
    public SymbolWarrant getSymbolWarrant() {
        return warrant == null ? new SymbolWarrant() : warrant;
    }

    /**
     * 给定价格的转字符串的小数位数。
     */
    public int getDec() {
        // A dec of 0 counts as unset, and the market default from Stocks.getDecByMarket is used
        // instead. Any other value, for example 3, is returned as is. Every price string in this
        // class and most volume strings take their decimal count from here.
        if (this.dec == 0) {
            return Stocks.getDecByMarket(market);
        }
        return this.dec;
    }

    /**
     * Uses the same unset rule as getDec but falls back to a fixed 2 instead of the market
     * default: dec 0 gives 2, and dec 4 gives 4.
     */
    public int getOtherDec() {
        if (this.dec == 0) {
            return 2;
        }
        return this.dec;
    }


    /**
     * 得到差值
     */
    public double getChange(Context context) {
        // The benchmark is lastClose. It switches to lastSettle only when MarketUtils.isCNFutures
        // accepts the market and lastSettle is not NaN. For example, price 10.5 with lastClose 10
        // on a non-futures market calls QuoteUtils.getChang(10.5, 10). A NaN lastClose on such a
        // market is passed on as NaN.
        double benchmark = this.lastClose;
        if (MarketUtils.isCNFutures(context, market) && !Double.isNaN(getSettlePrice())) {
            benchmark = getSettlePrice();
        }
        return QuoteUtils.getChang(price, benchmark);
    }

    /**
     * Uses the same benchmark choice as getChange(Context), but applies it to a caller-supplied
     * price, which shadows the price field inside this method.
     */
    public double getChange(Context context, double price) {
        double benchmark = this.lastClose;
        if (MarketUtils.isCNFutures(context, market) && !Double.isNaN(getSettlePrice())) {
            benchmark = getSettlePrice();
        }
        return QuoteUtils.getChang(price, benchmark);
    }

    /**
     * 得到差幅
     */
    public double getChangePct(Context context) {
        // Uses the same benchmark rule as getChange and passes it to QuoteUtils.getChangPercent.
        // toStockSummaryBean does not call this method; it picks its own benchmark with
        // Stocks.isFutures.
        double benchmark = this.lastClose;
        if (MarketUtils.isCNFutures(context, market) && !Double.isNaN(getSettlePrice())) {
            benchmark = getSettlePrice();
        }
        return QuoteUtils.getChangPercent(price, benchmark);
    }

    /**
     * 得到结算价
     */
    public double getSettlePrice() {
        // Returns lastSettle, not settle. This is the value getChange and getChangePct switch to
        // for the markets MarketUtils.isCNFutures accepts.
        return lastSettle;
    }

    /**
     * 买量 = 总量 - 内盘
     */
    public double getBuyVolume() {
        // Derived as volume minus sellVolume rather than read from the buyVolume field; for
        // example, volume 1000 and sellVolume 400 give 600. If either side is NaN the result is
        // NaN. toStockSummaryBean uses this for amount_in.
        return this.volume - this.sellVolume;
    }

    /***
     * 根据买卖档位和类型得到买卖盘口数量
     * @param type B：买档，其他：卖档
     * @param pos 挡位
     * @return double
     */
    public double getVolume(Context context, String type, int pos) {
        // Each level is scaled by the market's display unit from MarketUtils.getShowVolumeUnit
        // before one entry is picked. type must be non-null. Only the exact string "B" selects
        // bids; anything else, including "b", selects asks.
        long volumeUnit = MarketUtils.getShowVolumeUnit(context, market);
        double[] volumes;
        if (type.equals("B")) {
            volumes = new double[]{QuoteUtils.getVolume(this.buyVolume0, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume1, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume2, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume3, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume4, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume5, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume6, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume7, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume8, volumeUnit),
                    QuoteUtils.getVolume(this.buyVolume9, volumeUnit)};
        } else {
            volumes = new double[]{QuoteUtils.getVolume(this.sellVolume0, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume1, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume2, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume3, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume4, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume5, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume6, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume7, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume8, volumeUnit),
                    QuoteUtils.getVolume(this.sellVolume9, volumeUnit)};
        }

        // pos is zero-based, so 0 is the first level. It must be 0 to 9, otherwise the array
        // access throws ArrayIndexOutOfBoundsException. All ten levels are scaled on every call
        // even though only one is returned.
        return volumes[pos];
    }

    /**
     * 买价1-10档
     */
    public String[] getBuyPrices() {
        // Index 0 holds level 1. All ten levels use one decimal count from getDec, and NaN levels
        // go to QuoteUtils.getPrice unchanged, so that method decides the text for an empty level.
        int decimals = getDec();
        return new String[]{
                QuoteUtils.getPrice(buyPrice0, decimals), QuoteUtils.getPrice(buyPrice1, decimals),
                QuoteUtils.getPrice(buyPrice2, decimals), QuoteUtils.getPrice(buyPrice3, decimals),
                QuoteUtils.getPrice(buyPrice4, decimals), QuoteUtils.getPrice(buyPrice5, decimals),
                QuoteUtils.getPrice(buyPrice6, decimals), QuoteUtils.getPrice(buyPrice7, decimals),
                QuoteUtils.getPrice(buyPrice8, decimals), QuoteUtils.getPrice(buyPrice9, decimals)
        };
    }

    /**
     * 卖价1-10档
     */
    public String[] getSellPrices() {
        // Ask-side counterpart of getBuyPrices, using the same getDec decimals and the same index
        // order.
        int decimals = getDec();
        return new String[]{
                QuoteUtils.getPrice(sellPrice0, decimals), QuoteUtils.getPrice(sellPrice1, decimals),
                QuoteUtils.getPrice(sellPrice2, decimals), QuoteUtils.getPrice(sellPrice3, decimals),
                QuoteUtils.getPrice(sellPrice4, decimals), QuoteUtils.getPrice(sellPrice5, decimals),
                QuoteUtils.getPrice(sellPrice6, decimals), QuoteUtils.getPrice(sellPrice7, decimals),
                QuoteUtils.getPrice(sellPrice8, decimals), QuoteUtils.getPrice(sellPrice9, decimals)
        };
    }

    /**
     * 买量1-10档
     */
    public String[] getBuyVolumes(Context context) {
        // Uses the price decimal count from getDec as the volume decimal count.
        int decimals = getDec();
        return getBuyVolumes(context, decimals);
    }

    /**
     * 买量1-10档
     */
    public String[] getBuyVolumes(Context context, int dec) {
        // The flag passed to QuoteUtils is true for both HK and US markets. Each level is first
        // scaled by the display unit, then formatted with the number_unit string array, so the
        // context must be able to resolve that resource.
        boolean isHKMarket = Stocks.isHKMarket(market) || Stocks.isUSStock(market);
        long volumeUnit = MarketUtils.getShowVolumeUnit(context, market);
        String[] units = context.getResources().getStringArray(R.array.number_unit);

        return new String[]{
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume0, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume1, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume2, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume3, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume4, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume5, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume6, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume7, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume8, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(buyVolume9, volumeUnit), dec, isHKMarket, units)
        };
    }

    /**
     * 卖量1-10档
     */
    public String[] getSellVolumes(Context context) {
        // Ask-side shortcut that, like getBuyVolumes(Context), passes getDec as the volume
        // decimals.
        int decimals = getDec();
        return getSellVolumes(context, decimals);
    }

    /**
     * Ask-side mirror of getBuyVolumes(Context, int), with the same HK-or-US flag, unit scaling
     * and units array.
     */
    public String[] getSellVolumes(Context context, int dec) {
        boolean isHKMarket = Stocks.isHKMarket(market) || Stocks.isUSStock(market);
        long volumeUnit = MarketUtils.getShowVolumeUnit(context, market);
        String[] units = context.getResources().getStringArray(R.array.number_unit);

        return new String[]{
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume0, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume1, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume2, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume3, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume4, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume5, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume6, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume7, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume8, volumeUnit), dec, isHKMarket, units),
                QuoteUtils.getVolume(QuoteUtils.getVolume(sellVolume9, volumeUnit), dec, isHKMarket, units)
        };
    }

    /***
     * 买经纪1-10档
     * @return long[]    返回类型
     */
    public long[] getBuyBrokers() {
        // A level with no broker holds -1, which is the field default and the value clean
        // restores. A new array is built on each call, so changing it does not touch the fields.
        long[] brokers = new long[]{
                buyBroker0, buyBroker1, buyBroker2, buyBroker3, buyBroker4, buyBroker5, buyBroker6, buyBroker7, buyBroker8, buyBroker9
        };

        return brokers;
    }

    /***
     * 卖经纪1-10档
     * @return long[]    返回类型
     */
    public long[] getSellBrokers() {
        // Ask-side counterpart of getBuyBrokers. Entries are in level order, with -1 where no
        // broker id has been received.
        long[] brokers = new long[]{
                sellBroker0,
                sellBroker1,
                sellBroker2,
                sellBroker3,
                sellBroker4,
                sellBroker5,
                sellBroker6,
                sellBroker7,
                sellBroker8,
                sellBroker9
        };

        return brokers;
    }

    /**
     * 买价1-10档颜色
     */
    public int[] getBuyColors(Context context) {
        // Each level's colour comes from getColor, so it reflects that level's price measured
        // against lastClose.
        return new int[]{
                getColor(context, buyPrice0), getColor(context, buyPrice1), getColor(context, buyPrice2),
                getColor(context, buyPrice3), getColor(context, buyPrice4), getColor(context, buyPrice5),
                getColor(context, buyPrice6), getColor(context, buyPrice7), getColor(context, buyPrice8),
                getColor(context, buyPrice9)

        };
    }

    /**
     * 卖价1-10档颜色
     */
    public int[] getSellColors(Context context) {
        // Ask-side counterpart of getBuyColors, also measured against lastClose.
        return new int[]{
                getColor(context, sellPrice0), getColor(context, sellPrice1), getColor(context, sellPrice2),
                getColor(context, sellPrice3), getColor(context, sellPrice4), getColor(context, sellPrice5),
                getColor(context, sellPrice6), getColor(context, sellPrice7), getColor(context, sellPrice8),
                getColor(context, sellPrice9)

        };
    }

    /**
     * 取得颜色
     *
     * @param price   价格，与昨收价比较
     * @return 涨跌对应的颜色
     */
    public int getColor(Context context, double price) {
        // Always compares against lastClose, with no switch to the settle price for futures as
        // getChange has, then maps the change to a colour through StockUiUtils.getChangeColor.
        double change = QuoteUtils.getChang(price, lastClose);
        return StockUiUtils.getChangeColor(context, change);
    }

    @Override
    public String getKey() {
        // Built from market and code through Stocks.getKey. clean keeps both fields, so a cleaned
        // symbol keeps the same key.
        return Stocks.getKey(market, code);
    }

    /***
     * 五档买量（港股为十档）
     * @return double
     */
    public double getFiveBuyVolume() {
        // formatVolume turns each NaN level into 0, so one missing level does not make the total
        // NaN. For example, levels 100, NaN, 200, 50 and 0 sum to 350.
        double vols = formatVolume(buyVolume0) + formatVolume(buyVolume1)
                + formatVolume(buyVolume2) + formatVolume(buyVolume3) + formatVolume(buyVolume4);

        // Only HK markets add levels 6 to 10. Other markets stay at five levels, including US,
        // which getBuyVolumes groups with HK.
        if (Stocks.isHKMarket(market)) {
            vols += formatVolume(buyVolume5)
                    + formatVolume(buyVolume6) + formatVolume(buyVolume7) + formatVolume(buyVolume8) + formatVolume(buyVolume9);
        }
        return vols;
    }

    /***
     * 五档卖量（港股为十档）
     * @return double
     */
    public double getFiveSellVolume() {
        // Ask-side counterpart of getFiveBuyVolume, with NaN counted as 0 and levels 6 to 10 added
        // only for HK.
        double vols = formatVolume(sellVolume0) + formatVolume(sellVolume1)
                + formatVolume(sellVolume2) + formatVolume(sellVolume3) + formatVolume(sellVolume4);

        if (Stocks.isHKMarket(market)) {
            vols += formatVolume(sellVolume5) + formatVolume(sellVolume6)
                    + formatVolume(sellVolume7) + formatVolume(sellVolume8) + formatVolume(sellVolume9);
        }

        return vols;
    }


    /***
     * 获得最小变价
     * @return double
     */
    public double getMinChangePrice() {
        // Estimates the tick as the gap between two adjacent bid levels. For example, buyPrice8
        // 10.20 and buyPrice9 10.18 give about 0.02, subject to floating-point rounding.
        double levelPrice = this.buyPrice3;
        double nextLevelPrice = this.buyPrice4;
        // HK markets use bid levels 9 and 10. If either is NaN, the result comes from the
        // price-band table in getDefaultMinChangePrice.
        if (Stocks.isHKMarket(market)) {
            levelPrice = this.buyPrice8;
            nextLevelPrice = this.buyPrice9;
            if (Double.isNaN(buyPrice9) || Double.isNaN(buyPrice8)) {
                return getDefaultMinChangePrice();
            }
        } else {
            // Markets accepted by Stocks.isSHMarket, isSZMarket or isBJMarket get a fixed 0.01
            // without looking at the order book.
            if (Stocks.isSHMarket(market) || Stocks.isSZMarket(market) || Stocks.isBJMarket(market)) {
                return 0.01d;
            }

            // Every other market uses bid levels 4 and 5 and returns 0.01 when either is NaN,
            // instead of using the band table HK falls back to.
            if (Double.isNaN(buyPrice3) || Double.isNaN(buyPrice4)) {
                return 0.01d;
            }
        }

        // The result is the earlier level minus the later one, so it depends on how the two stored
        // prices are ordered.
        return levelPrice - nextLevelPrice;
    }

    /**
     * 返回默认最小变价
     */
    private double getDefaultMinChangePrice() {

        // prices holds band edges, and minChangePrices holds the step for the band that starts at
        // the same index. The two arrays are matched by index and must keep the same length. The
        // last step, 5, applies from 5000 upward.
        double[] prices = new double[]{0.01, 0.25, 0.5, 10, 20, 100, 200, 500, 1000, 2000, 5000};
        double[] minChangePrices = new double[]{0.001, 0.005, 0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1d, 2d, 5d};
        // Falls back to lastClose when no latest price has arrived. If both are NaN, it returns
        // the smallest step, 0.001.
        double curPrice = this.price;
        if (Double.isNaN(curPrice)) {
            if (Double.isNaN(lastClose)) {
                return minChangePrices[0];
            }
            curPrice = lastClose;
        }


        // The first matching band wins, so an edge value takes the lower band's step. For example,
        // 10 falls in [0.5, 10] and gives 0.01, while 15 falls in [10, 20] and gives 0.02. The
        // else branch returns 5 at the first index that misses, so 6000 returns at i=0.
        for (int i = 0; i < prices.length - 1; i++) {
            if (curPrice >= prices[i] && curPrice <= prices[i + 1]) {
                return minChangePrices[i];
            } else {
                if (curPrice >= prices[prices.length - 1]) {
                    return minChangePrices[minChangePrices.length-1];
                }
            }
        }
        // Reached for prices below 0.01, including zero and negative values, which get 0.001.
        return minChangePrices[0];
    }

    /**
     * Maps NaN to 0 for summing. All other values, negatives included, pass through unchanged.
     */
    private double formatVolume(double volume) {
        return Double.isNaN(volume) ? 0 : volume;
    }


    /***
     * 复制值，包括推送值
     * @param symbol        证券对象
     */
    public void copy(Symbol symbol) {
        // Unlike copyPush, this copies identity fields, dec, lotSize, tradeTimeId and lastClose
        // directly, so a NaN or null in symbol replaces what is held here. lastClose is copied
        // here but not in copyPush, so copyPush on its own never changes it.
        if (symbol == null) return;

        this.market = symbol.market;
        this.code = symbol.code;
        this.tradeCode = symbol.tradeCode;
        this.name = symbol.name;
        this.shortName = symbol.shortName;
        this.enName = symbol.enName;
        this.ensName = symbol.ensName;
        this.twName = symbol.twName;
        this.twsName = symbol.twsName;
        this.dec = symbol.dec;
        this.time = symbol.time;
        this.serverTime = symbol.serverTime;
        this.price = symbol.price;
        this.lastSettle = symbol.lastSettle;
        this.settle = symbol.settle;
        this.lastClose = symbol.lastClose;
        this.lotSize = symbol.lotSize;
        this.tradeTimeId = symbol.tradeTimeId;
        this.orderImbDirection = symbol.orderImbDirection;
        this.orderImbQuantity = symbol.orderImbQuantity;
        // Runs after the direct copies. price, lastSettle and settle are therefore set twice, and
        // the second pass goes through checkValue with equal arguments, so the source's value
        // stands either way.
        copyPush(symbol);
    }

    /**
     * 使用新的报价数据刷新
     *
     * @param newSymbol 新的报价数据
     */
    public void copyPush(Symbol newSymbol) {
        // A null argument leaves every field as it was.
        if (newSymbol == null) {
            return;
        }
        // serverTime and time are assigned without checks, so a push with a null time clears the
        // held time. The numeric fields below keep their old value whenever the incoming one is
        // absent.
        this.serverTime = newSymbol.serverTime;

        this.time = newSymbol.time;
        // checkValue keeps the current value when the new one is NaN. For example, a held price of
        // 10.2 stays 10.2 when the incoming price is NaN, and becomes 10.3 when the incoming price
        // is 10.3.
        this.price = checkValue(newSymbol.price, this.price);
        this.volume = checkValue(newSymbol.volume, this.volume);
        this.amount = checkValue(newSymbol.amount, this.amount);
        this.pe = checkValue(newSymbol.pe, this.pe);
        this.tradeRate = checkValue(newSymbol.tradeRate, this.tradeRate);
        this.volumeRate = checkValue(newSymbol.volumeRate, this.volumeRate);
        this.high = checkValue(newSymbol.high, this.high);
        this.low = checkValue(newSymbol.low, this.low);
        this.close = checkValue(newSymbol.close, this.close);
        this.lastSettle = checkValue(newSymbol.lastSettle, this.lastSettle);
        this.open = checkValue(newSymbol.open, this.open);
        this.settle = checkValue(newSymbol.settle, this.settle);
        this.average = checkValue(newSymbol.average, this.average);
        this.buyVolume = checkValue(newSymbol.buyVolume, this.buyVolume);
        this.sellVolume = checkValue(newSymbol.sellVolume, this.sellVolume);
        this.sellAmount = checkValue(newSymbol.sellAmount, this.sellAmount);
        this.hold = checkValue(newSymbol.hold, this.hold);
        this.curHold = checkValue(newSymbol.curHold, this.curHold);
        this.currVolume = checkValue(newSymbol.currVolume, this.currVolume);
        this.riseRate = checkValue(newSymbol.riseRate, this.riseRate);
        this.strikePrice = checkValue(newSymbol.strikePrice, this.strikePrice);
        this.buyPrice0 = checkValue(newSymbol.buyPrice0, this.buyPrice0);
        this.buyPrice1 = checkValue(newSymbol.buyPrice1, this.buyPrice1);
        this.buyPrice2 = checkValue(newSymbol.buyPrice2, this.buyPrice2);
        this.buyPrice3 = checkValue(newSymbol.buyPrice3, this.buyPrice3);
        this.buyPrice4 = checkValue(newSymbol.buyPrice4, this.buyPrice4);
        this.buyPrice5 = checkValue(newSymbol.buyPrice5, this.buyPrice5);
        this.buyPrice6 = checkValue(newSymbol.buyPrice6, this.buyPrice6);
        this.buyPrice7 = checkValue(newSymbol.buyPrice7, this.buyPrice7);
        this.buyPrice8 = checkValue(newSymbol.buyPrice8, this.buyPrice8);
        this.buyPrice9 = checkValue(newSymbol.buyPrice9, this.buyPrice9);

        this.buyVolume0 = checkValue(newSymbol.buyVolume0, this.buyVolume0);
        this.buyVolume1 = checkValue(newSymbol.buyVolume1, this.buyVolume1);
        this.buyVolume2 = checkValue(newSymbol.buyVolume2, this.buyVolume2);
        this.buyVolume3 = checkValue(newSymbol.buyVolume3, this.buyVolume3);
        this.buyVolume4 = checkValue(newSymbol.buyVolume4, this.buyVolume4);
        this.buyVolume5 = checkValue(newSymbol.buyVolume5, this.buyVolume5);
        this.buyVolume6 = checkValue(newSymbol.buyVolume6, this.buyVolume6);
        this.buyVolume7 = checkValue(newSymbol.buyVolume7, this.buyVolume7);
        this.buyVolume8 = checkValue(newSymbol.buyVolume8, this.buyVolume8);
        this.buyVolume9 = checkValue(newSymbol.buyVolume9, this.buyVolume9);
        // Broker ids use the long overload of checkValue, where any negative id, such as the -1
        // default, counts as absent.
        this.buyBroker0 = checkValue(newSymbol.buyBroker0, this.buyBroker0);
        this.buyBroker1 = checkValue(newSymbol.buyBroker1, this.buyBroker1);
        this.buyBroker2 = checkValue(newSymbol.buyBroker2, this.buyBroker2);
        this.buyBroker3 = checkValue(newSymbol.buyBroker3, this.buyBroker3);
        this.buyBroker4 = checkValue(newSymbol.buyBroker4, this.buyBroker4);
        this.buyBroker5 = checkValue(newSymbol.buyBroker5, this.buyBroker5);
        this.buyBroker6 = checkValue(newSymbol.buyBroker6, this.buyBroker6);
        this.buyBroker7 = checkValue(newSymbol.buyBroker7, this.buyBroker7);
        this.buyBroker8 = checkValue(newSymbol.buyBroker8, this.buyBroker8);
        this.buyBroker9 = checkValue(newSymbol.buyBroker9, this.buyBroker9);

        this.sellPrice0 = checkValue(newSymbol.sellPrice0, this.sellPrice0);
        this.sellPrice1 = checkValue(newSymbol.sellPrice1, this.sellPrice1);
        this.sellPrice2 = checkValue(newSymbol.sellPrice2, this.sellPrice2);
        this.sellPrice3 = checkValue(newSymbol.sellPrice3, this.sellPrice3);
        this.sellPrice4 = checkValue(newSymbol.sellPrice4, this.sellPrice4);
        this.sellPrice5 = checkValue(newSymbol.sellPrice5, this.sellPrice5);
        this.sellPrice6 = checkValue(newSymbol.sellPrice6, this.sellPrice6);
        this.sellPrice7 = checkValue(newSymbol.sellPrice7, this.sellPrice7);
        this.sellPrice8 = checkValue(newSymbol.sellPrice8, this.sellPrice8);
        this.sellPrice9 = checkValue(newSymbol.sellPrice9, this.sellPrice9);

        this.sellVolume0 = checkValue(newSymbol.sellVolume0, this.sellVolume0);
        this.sellVolume1 = checkValue(newSymbol.sellVolume1, this.sellVolume1);
        this.sellVolume2 = checkValue(newSymbol.sellVolume2, this.sellVolume2);
        this.sellVolume3 = checkValue(newSymbol.sellVolume3, this.sellVolume3);
        this.sellVolume4 = checkValue(newSymbol.sellVolume4, this.sellVolume4);
        this.sellVolume5 = checkValue(newSymbol.sellVolume5, this.sellVolume5);
        this.sellVolume6 = checkValue(newSymbol.sellVolume6, this.sellVolume6);
        this.sellVolume7 = checkValue(newSymbol.sellVolume7, this.sellVolume7);
        this.sellVolume8 = checkValue(newSymbol.sellVolume8, this.sellVolume8);
        this.sellVolume9 = checkValue(newSymbol.sellVolume9, this.sellVolume9);
        this.sellBroker0 = checkValue(newSymbol.sellBroker0, this.sellBroker0);
        this.sellBroker1 = checkValue(newSymbol.sellBroker1, this.sellBroker1);
        this.sellBroker2 = checkValue(newSymbol.sellBroker2, this.sellBroker2);
        this.sellBroker3 = checkValue(newSymbol.sellBroker3, this.sellBroker3);
        this.sellBroker4 = checkValue(newSymbol.sellBroker4, this.sellBroker4);
        this.sellBroker5 = checkValue(newSymbol.sellBroker5, this.sellBroker5);
        this.sellBroker6 = checkValue(newSymbol.sellBroker6, this.sellBroker6);
        this.sellBroker7 = checkValue(newSymbol.sellBroker7, this.sellBroker7);
        this.sellBroker8 = checkValue(newSymbol.sellBroker8, this.sellBroker8);
        this.sellBroker9 = checkValue(newSymbol.sellBroker9, this.sellBroker9);
        this.referencePrice = checkValue(newSymbol.referencePrice, this.referencePrice);
        this.referenceLowerPrice = checkValue(newSymbol.referenceLowerPrice, this.referenceLowerPrice);
        this.referenceUpperPrice = checkValue(newSymbol.referenceUpperPrice, this.referenceUpperPrice);
        this.orderImbQuantity = checkValue(newSymbol.orderImbQuantity, this.orderImbQuantity);
        // An empty or null incoming direction keeps the previous one, so a push can set a
        // direction but cannot clear it.
        this.orderImbDirection = TextUtils.isEmpty(newSymbol.orderImbDirection) ? this.orderImbDirection : newSymbol.orderImbDirection;
    }

    /**
     * Fills this instance from a stored SymbolData and returns this, so calls can be chained. A
     * null data returns this unchanged. Unlike copyPush, it also merges lastClose, riseLimit,
     * fallLimit and lastHold.
     */
    public Symbol TransSymbol(SymbolData data) {
        if (data == null) {
            return this;
        }
        // Identity fields, dec, systemFlag, lotSize and time are overwritten directly, so nulls
        // and zeros in data replace held values.
        this.serverTime = data.serverTime;
        this.code = data.code;
        this.market = data.market;
        this.tradeCode = data.tradeCode;
        this.name = data.name;
        this.shortName = data.shortName;
        this.enName = data.enName;
        this.ensName = data.ensName;
        this.twName = data.twName;
        this.twsName = data.twsName;
        this.dec = data.dec;
        this.systemFlag = data.systemFlag;
        this.lotSize = data.lotSize;
        this.time = data.time;
        // From here on, quote numbers go through checkValue, so NaN doubles and negative broker
        // ids in data keep what is already held.
        this.price = checkValue(data.price, this.price);
        this.volume = checkValue(data.volume, this.volume);
        this.amount = checkValue(data.amount, this.amount);
        this.pe = checkValue(data.pe, this.pe);
        this.tradeRate = checkValue(data.tradeRate, this.tradeRate);
        this.volumeRate = checkValue(data.volumeRate, this.volumeRate);
        this.high = checkValue(data.high, this.high);
        this.low = checkValue(data.low, this.low);
        this.close = checkValue(data.close, this.close);
        this.close = checkValue(data.close, this.close);
        this.lastClose = checkValue(data.lastClose, this.lastClose);
        this.lastSettle = checkValue(data.lastSettle, this.lastSettle);
        this.open = checkValue(data.open, this.open);
        this.settle = checkValue(data.settle, this.settle);
        this.average = checkValue(data.average, this.average);
        this.buyVolume = checkValue(data.buyVolume, this.buyVolume);
        this.sellVolume = checkValue(data.sellVolume, this.sellVolume);
        this.sellAmount = checkValue(data.sellAmount, this.sellAmount);
        this.riseLimit = checkValue(data.riseLimit, this.riseLimit);
        this.fallLimit = checkValue(data.fallLimit, this.fallLimit);
        this.hold = checkValue(data.hold, this.hold);
        this.curHold = checkValue(data.curHold, this.curHold);
        this.lastHold = checkValue(data.lastHold, this.lastHold);
        this.currVolume = checkValue(data.currVolume, this.currVolume);
        this.riseRate = checkValue(data.riseRate, this.riseRate);
        this.strikePrice = checkValue(data.strikePrice, this.strikePrice);
        this.buyPrice0 = checkValue(data.buyPrice0, this.buyPrice0);
        this.buyPrice1 = checkValue(data.buyPrice1, this.buyPrice1);
        this.buyPrice2 = checkValue(data.buyPrice2, this.buyPrice2);
        this.buyPrice3 = checkValue(data.buyPrice3, this.buyPrice3);
        this.buyPrice4 = checkValue(data.buyPrice4, this.buyPrice4);
        this.buyPrice5 = checkValue(data.buyPrice5, this.buyPrice5);
        this.buyPrice6 = checkValue(data.buyPrice6, this.buyPrice6);
        this.buyPrice7 = checkValue(data.buyPrice7, this.buyPrice7);
        this.buyPrice8 = checkValue(data.buyPrice8, this.buyPrice8);
        this.buyPrice9 = checkValue(data.buyPrice9, this.buyPrice9);

        this.buyVolume0 = checkValue(data.buyVolume0, this.buyVolume0);
        this.buyVolume1 = checkValue(data.buyVolume1, this.buyVolume1);
        this.buyVolume2 = checkValue(data.buyVolume2, this.buyVolume2);
        this.buyVolume3 = checkValue(data.buyVolume3, this.buyVolume3);
        this.buyVolume4 = checkValue(data.buyVolume4, this.buyVolume4);
        this.buyVolume5 = checkValue(data.buyVolume5, this.buyVolume5);
        this.buyVolume6 = checkValue(data.buyVolume6, this.buyVolume6);
        this.buyVolume7 = checkValue(data.buyVolume7, this.buyVolume7);
        this.buyVolume8 = checkValue(data.buyVolume8, this.buyVolume8);
        this.buyVolume9 = checkValue(data.buyVolume9, this.buyVolume9);
        this.buyBroker0 = checkValue(data.buyBroker0, this.buyBroker0);
        this.buyBroker1 = checkValue(data.buyBroker1, this.buyBroker1);
        this.buyBroker2 = checkValue(data.buyBroker2, this.buyBroker2);
        this.buyBroker3 = checkValue(data.buyBroker3, this.buyBroker3);
        this.buyBroker4 = checkValue(data.buyBroker4, this.buyBroker4);
        this.buyBroker5 = checkValue(data.buyBroker5, this.buyBroker5);
        this.buyBroker6 = checkValue(data.buyBroker6, this.buyBroker6);
        this.buyBroker7 = checkValue(data.buyBroker7, this.buyBroker7);
        this.buyBroker8 = checkValue(data.buyBroker8, this.buyBroker8);
        this.buyBroker9 = checkValue(data.buyBroker9, this.buyBroker9);

        this.sellPrice0 = checkValue(data.sellPrice0, this.sellPrice0);
        this.sellPrice1 = checkValue(data.sellPrice1, this.sellPrice1);
        this.sellPrice2 = checkValue(data.sellPrice2, this.sellPrice2);
        this.sellPrice3 = checkValue(data.sellPrice3, this.sellPrice3);
        this.sellPrice4 = checkValue(data.sellPrice4, this.sellPrice4);
        this.sellPrice5 = checkValue(data.sellPrice5, this.sellPrice5);
        this.sellPrice6 = checkValue(data.sellPrice6, this.sellPrice6);
        this.sellPrice7 = checkValue(data.sellPrice7, this.sellPrice7);
        this.sellPrice8 = checkValue(data.sellPrice8, this.sellPrice8);
        this.sellPrice9 = checkValue(data.sellPrice9, this.sellPrice9);

        this.sellVolume0 = checkValue(data.sellVolume0, this.sellVolume0);
        this.sellVolume1 = checkValue(data.sellVolume1, this.sellVolume1);
        this.sellVolume2 = checkValue(data.sellVolume2, this.sellVolume2);
        this.sellVolume3 = checkValue(data.sellVolume3, this.sellVolume3);
        this.sellVolume4 = checkValue(data.sellVolume4, this.sellVolume4);
        this.sellVolume5 = checkValue(data.sellVolume5, this.sellVolume5);
        this.sellVolume6 = checkValue(data.sellVolume6, this.sellVolume6);
        this.sellVolume7 = checkValue(data.sellVolume7, this.sellVolume7);
        this.sellVolume8 = checkValue(data.sellVolume8, this.sellVolume8);
        this.sellVolume9 = checkValue(data.sellVolume9, this.sellVolume9);
        this.sellBroker0 = checkValue(data.sellBroker0, this.sellBroker0);
        this.sellBroker1 = checkValue(data.sellBroker1, this.sellBroker1);
        this.sellBroker2 = checkValue(data.sellBroker2, this.sellBroker2);
        this.sellBroker3 = checkValue(data.sellBroker3, this.sellBroker3);
        this.sellBroker4 = checkValue(data.sellBroker4, this.sellBroker4);
        this.sellBroker5 = checkValue(data.sellBroker5, this.sellBroker5);
        this.sellBroker6 = checkValue(data.sellBroker6, this.sellBroker6);
        this.sellBroker7 = checkValue(data.sellBroker7, this.sellBroker7);
        this.sellBroker8 = checkValue(data.sellBroker8, this.sellBroker8);
        this.sellBroker9 = checkValue(data.sellBroker9, this.sellBroker9);
        // tradeTimeId is taken directly, so a 0 in data replaces a held value.
        this.tradeTimeId = data.tradeTimeId;
        this.riseLimit = checkValue(data.riseLimit, this.riseLimit);
        this.fallLimit = checkValue(data.fallLimit, this.fallLimit);
        this.referencePrice = checkValue(data.referencePrice, this.referencePrice);
        this.referenceLowerPrice = checkValue(data.referenceLowerPrice, this.referenceLowerPrice);
        this.referenceUpperPrice = checkValue(data.referenceUpperPrice, this.referenceUpperPrice);
        this.orderImbQuantity = checkValue(data.orderImbQuantity, this.orderImbQuantity);
        this.orderImbDirection = TextUtils.isEmpty(data.orderImbDirection) ? this.orderImbDirection : data.orderImbDirection;
        return this;
    }

    /**
     * NaN is the absent marker for doubles. Any other value, including 0 and the infinities,
     * replaces dst.
     */
    private double checkValue(double src, double dst) {
        return Double.isNaN(src) ? dst : src;
    }

    /**
     * For longs, any negative number counts as absent, which matches the -1 broker default. 0 is a
     * real value and replaces dst.
     */
    private long checkValue(long src, long dst) {
        return src < 0 ? dst : src;
    }

    /**
     * 使用新的报价数据刷新
     *
     * @param data 新的报价数据
     */
    public void readPush(JSONObject data) {
        // Every key in the JSON push is optional. Each opt call falls back to the field's current
        // value, so only keys present in data change anything. Unlike copyPush, a present numeric
        // value is taken even when it is negative.
        if (data == null) {
            return;
        }
        // market and code are read too, so a push can change which security this object
        // represents, and with it getKey.
        this.market = data.optInt("market", this.market);
        this.code = data.optString("code", this.code);

        this.time = data.optString("time", this.time);
        // serverTime follows time whenever the resulting time is non-empty, including a time kept
        // from before when the key is missing.
        this.serverTime = TextUtils.isEmpty(this.time) ? this.serverTime : this.time;
        // lastClose, lastSettle, riseLimit, fallLimit and lastHold are not read in this method and
        // keep the values from earlier sources.
        this.price = data.optDouble("now", this.price);
        this.volume = data.optDouble("volume", this.volume);
        this.amount = data.optDouble("amount", this.amount);
        this.pe = data.optDouble("pe", this.pe);
        this.tradeRate = data.optDouble("traderate", this.tradeRate);
        this.volumeRate = data.optDouble("volumerate", this.volumeRate);
        this.high = data.optDouble("high", this.high);
        this.low = data.optDouble("low", this.low);
        this.close = data.optDouble("close", this.close);
        this.open = data.optDouble("open", this.open);
        this.settle = data.optDouble("settle", this.settle);
        this.average = data.optDouble("avg", this.average);
        this.buyVolume = data.optDouble("buyvolume", this.buyVolume);
        this.sellVolume = data.optDouble("sellvolume", this.sellVolume);
        this.sellAmount = data.optDouble("sellamount", this.sellAmount);
        this.hold = data.optDouble("hold", this.hold);
        this.curHold = data.optDouble("curhold", this.curHold);
        // Prefers the "curvolume" key, then "currvolume", then the held value.
        this.currVolume = data.optDouble("curvolume", data.optDouble("currvolume", this.currVolume));
        this.riseRate = data.optDouble("riserate", this.riseRate);
        this.strikePrice = data.optDouble("strikeprice", this.strikePrice);
        this.buyPrice0 = data.optDouble("buyprice0", this.buyPrice0);
        this.buyPrice1 = data.optDouble("buyprice1", this.buyPrice1);
        this.buyPrice2 = data.optDouble("buyprice2", this.buyPrice2);
        this.buyPrice3 = data.optDouble("buyprice3", this.buyPrice3);
        this.buyPrice4 = data.optDouble("buyprice4", this.buyPrice4);
        this.buyPrice5 = data.optDouble("buyprice5", this.buyPrice5);
        this.buyPrice6 = data.optDouble("buyprice6", this.buyPrice6);
        this.buyPrice7 = data.optDouble("buyprice7", this.buyPrice7);
        this.buyPrice8 = data.optDouble("buyprice8", this.buyPrice8);
        this.buyPrice9 = data.optDouble("buyprice9", this.buyPrice9);

        this.buyVolume0 = data.optDouble("buyvol0", this.buyVolume0);
        this.buyVolume1 = data.optDouble("buyvol1", this.buyVolume1);
        this.buyVolume2 = data.optDouble("buyvol2", this.buyVolume2);
        this.buyVolume3 = data.optDouble("buyvol3", this.buyVolume3);
        this.buyVolume4 = data.optDouble("buyvol4", this.buyVolume4);
        this.buyVolume5 = data.optDouble("buyvol5", this.buyVolume5);
        this.buyVolume6 = data.optDouble("buyvol6", this.buyVolume6);
        this.buyVolume7 = data.optDouble("buyvol7", this.buyVolume7);
        this.buyVolume8 = data.optDouble("buyvol8", this.buyVolume8);
        this.buyVolume9 = data.optDouble("buyvol9", this.buyVolume9);

        // optLong returns a present value as is, a negative one included, so a pushed -1
        // overwrites a held broker id here, while copyPush would skip it.
        this.buyBroker0 = data.optLong("buybroker0", this.buyBroker0);
        this.buyBroker1 = data.optLong("buybroker1", this.buyBroker1);
        this.buyBroker2 = data.optLong("buybroker2", this.buyBroker2);
        this.buyBroker3 = data.optLong("buybroker3", this.buyBroker3);
        this.buyBroker4 = data.optLong("buybroker4", this.buyBroker4);
        this.buyBroker5 = data.optLong("buybroker5", this.buyBroker5);
        this.buyBroker6 = data.optLong("buybroker6", this.buyBroker6);
        this.buyBroker7 = data.optLong("buybroker7", this.buyBroker7);
        this.buyBroker8 = data.optLong("buybroker8", this.buyBroker8);
        this.buyBroker9 = data.optLong("buybroker9", this.buyBroker9);

        this.sellPrice0 = data.optDouble("sellprice0", this.sellPrice0);
        this.sellPrice1 = data.optDouble("sellprice1", this.sellPrice1);
        this.sellPrice2 = data.optDouble("sellprice2", this.sellPrice2);
        this.sellPrice3 = data.optDouble("sellprice3", this.sellPrice3);
        this.sellPrice4 = data.optDouble("sellprice4", this.sellPrice4);
        this.sellPrice5 = data.optDouble("sellprice5", this.sellPrice5);
        this.sellPrice6 = data.optDouble("sellprice6", this.sellPrice6);
        this.sellPrice7 = data.optDouble("sellprice7", this.sellPrice7);
        this.sellPrice8 = data.optDouble("sellprice8", this.sellPrice8);
        this.sellPrice9 = data.optDouble("sellprice9", this.sellPrice9);

        this.sellVolume0 = data.optDouble("sellvol0", this.sellVolume0);
        this.sellVolume1 = data.optDouble("sellvol1", this.sellVolume1);
        this.sellVolume2 = data.optDouble("sellvol2", this.sellVolume2);
        this.sellVolume3 = data.optDouble("sellvol3", this.sellVolume3);
        this.sellVolume4 = data.optDouble("sellvol4", this.sellVolume4);
        this.sellVolume5 = data.optDouble("sellvol5", this.sellVolume5);
        this.sellVolume6 = data.optDouble("sellvol6", this.sellVolume6);
        this.sellVolume7 = data.optDouble("sellvol7", this.sellVolume7);
        this.sellVolume8 = data.optDouble("sellvol8", this.sellVolume8);
        this.sellVolume9 = data.optDouble("sellvol9", this.sellVolume9);

        this.sellBroker0 = data.optLong("sellbroker0", this.sellBroker0);
        this.sellBroker1 = data.optLong("sellbroker1", this.sellBroker1);
        this.sellBroker2 = data.optLong("sellbroker2", this.sellBroker2);
        this.sellBroker3 = data.optLong("sellbroker3", this.sellBroker3);
        this.sellBroker4 = data.optLong("sellbroker4", this.sellBroker4);
        this.sellBroker5 = data.optLong("sellbroker5", this.sellBroker5);
        this.sellBroker6 = data.optLong("sellbroker6", this.sellBroker6);
        this.sellBroker7 = data.optLong("sellbroker7", this.sellBroker7);
        this.sellBroker8 = data.optLong("sellbroker8", this.sellBroker8);
        this.sellBroker9 = data.optLong("sellbroker9", this.sellBroker9);
        this.referencePrice = data.optDouble("referenceprice", this.referencePrice);
        this.referenceLowerPrice = data.optDouble("referencelowerprice", this.referenceLowerPrice);
        this.referenceUpperPrice = data.optDouble("referenceupperprice", this.referenceUpperPrice);
        this.orderImbQuantity = data.optDouble("orderimbquantity", this.orderImbQuantity);
        // optString without a fallback returns an empty string for a missing key, and an empty
        // value keeps the previous direction.
        String direction = data.optString("orderimbdirection");
        this.orderImbDirection = TextUtils.isEmpty(direction) ? this.orderImbDirection : direction;
    }

    /**
     * Resets names and quote data to their unset markers (null, NaN, -1 or 0). It keeps market,
     * code, dec, shortName, systemFlag, tradeTimeId, lastClose, lastSettle, riseLimit, fallLimit
     * and lastHold, as well as finance, upDownNum and warrant, so getKey and getDec give the same
     * results afterwards.
     */
    public void clean() {
        this.name = null;
        this.twName = null;
        this.twsName = null;
        this.tradeCode = null;
        this.enName = null;
        this.ensName = null;
        this.endDate = null;
        this.strikePrice = Double.NaN;
        this.commodityCode = null;
        this.spreadTableCode = null;
        // lotSize returns to 0, its field default.
        this.lotSize = 0;

        this.serverTime = null;

        this.time = null;
        this.price = Double.NaN;
        this.volume = Double.NaN;
        this.amount = Double.NaN;
        this.pe = Double.NaN;
        this.tradeRate = Double.NaN;
        this.volumeRate = Double.NaN;
        this.high = Double.NaN;
        this.low = Double.NaN;
        this.close = Double.NaN;
        this.open = Double.NaN;
        this.settle = Double.NaN;
        this.average = Double.NaN;
        this.buyVolume = Double.NaN;
        this.sellVolume = Double.NaN;
        this.sellAmount = Double.NaN;
        this.hold = Double.NaN;
        this.curHold = Double.NaN;
        this.currVolume = Double.NaN;
        this.riseRate = Double.NaN;
        this.buyPrice0 = Double.NaN;
        this.buyPrice1 = Double.NaN;
        this.buyPrice2 = Double.NaN;
        this.buyPrice3 = Double.NaN;
        this.buyPrice4 = Double.NaN;
        this.buyPrice5 = Double.NaN;
        this.buyPrice6 = Double.NaN;
        this.buyPrice7 = Double.NaN;
        this.buyPrice8 = Double.NaN;
        this.buyPrice9 = Double.NaN;

        this.buyVolume0 = Double.NaN;
        this.buyVolume1 = Double.NaN;
        this.buyVolume2 = Double.NaN;
        this.buyVolume3 = Double.NaN;
        this.buyVolume4 = Double.NaN;
        this.buyVolume5 = Double.NaN;
        this.buyVolume6 = Double.NaN;
        this.buyVolume7 = Double.NaN;
        this.buyVolume8 = Double.NaN;
        this.buyVolume9 = Double.NaN;
        // Broker ids return to -1, the same absent marker that checkValue(long, long) skips.
        this.buyBroker0 = -1;
        this.buyBroker1 = -1;
        this.buyBroker2 = -1;
        this.buyBroker3 = -1;
        this.buyBroker4 = -1;
        this.buyBroker5 = -1;
        this.buyBroker6 = -1;
        this.buyBroker7 = -1;
        this.buyBroker8 = -1;
        this.buyBroker9 = -1;

        this.sellPrice0 = Double.NaN;
        this.sellPrice1 = Double.NaN;
        this.sellPrice2 = Double.NaN;
        this.sellPrice3 = Double.NaN;
        this.sellPrice4 = Double.NaN;
        this.sellPrice5 = Double.NaN;
        this.sellPrice6 = Double.NaN;
        this.sellPrice7 = Double.NaN;
        this.sellPrice8 = Double.NaN;
        this.sellPrice9 = Double.NaN;

        this.sellVolume0 = Double.NaN;
        this.sellVolume1 = Double.NaN;
        this.sellVolume2 = Double.NaN;
        this.sellVolume3 = Double.NaN;
        this.sellVolume4 = Double.NaN;
        this.sellVolume5 = Double.NaN;
        this.sellVolume6 = Double.NaN;
        this.sellVolume7 = Double.NaN;
        this.sellVolume8 = Double.NaN;
        this.sellVolume9 = Double.NaN;
        this.sellBroker0 = -1;
        this.sellBroker1 = -1;
        this.sellBroker2 = -1;
        this.sellBroker3 = -1;
        this.sellBroker4 = -1;
        this.sellBroker5 = -1;
        this.sellBroker6 = -1;
        this.sellBroker7 = -1;
        this.sellBroker8 = -1;
        this.sellBroker9 = -1;
        this.referencePrice = Double.NaN;
        this.referenceLowerPrice = Double.NaN;
        this.referenceUpperPrice = Double.NaN;
        this.orderImbQuantity = Double.NaN;
        this.orderImbDirection = null;
    }

    /**
     * True when market matches and this code is non-empty and equal to the other code. An empty or
     * null own code never matches, even against a symbol with the same empty code.
     */
    public boolean isSameAs(Symbol symbolData) {
        return symbolData != null && this.market == symbolData.market
                && !TextUtils.isEmpty(this.code) && this.code.equals(symbolData.code);
    }

    /**
     * Applies the same test against marketId and code that copy(Finance) writes out inline.
     */
    public boolean isSameAs(Finance finance) {
        return finance != null && this.market == finance.marketId
                && !TextUtils.isEmpty(this.code) && this.code.equals(finance.code);
    }

    /**
     * Compares market only; code plays no part, so any UpDownNum for this market matches.
     */
    public boolean isSameAs(UpDownNum upDownNum) {
        return upDownNum != null && upDownNum.market == this.market;
    }

    /***
     * 判断是否有推送字段
     * @return boolean    是否没有推送字段
     */
    public boolean isPushingNothing() {
        // True only when price, currVolume, amount and average are all NaN. If any one of them is
        // set, for example just amount, the result is false. Other fields, such as depth levels,
        // are not checked.
        boolean nothing = false;

        if (Double.isNaN(this.price)
                && Double.isNaN(this.currVolume)
                && Double.isNaN(this.amount)
                && Double.isNaN(this.average)) {
            nothing = true;
        }

        return nothing;
    }

    /**
     * 证券列表一行显示的数据
     */
    public StockSummaryBean toStockSummaryBean() {
        // Builds the display row with AppContext.getContext() rather than a passed-in context. The
        // units array is fetched once and reused for every amount and volume string below.
        String[] units = AppContext.getContext().getResources().getStringArray(R.array.number_unit);
        StockSummaryBean bean = new StockSummaryBean();
        bean.setMarketId(this.market);
        bean.setName(this.name);
        bean.setCode(this.code);
        bean.setTradeTimeId(this.tradeTimeId);
        // A null or empty time leaves the bean's time untouched.
        if (!TextUtils.isEmpty(this.time)) {
            bean.setTime(this.time);
        }
        // kind is "0" for a market Stocks.isIndex accepts and "1" otherwise.
        bean.setKind(Stocks.isIndex(market) ? "0" : "1");
        bean.setOpen(QuoteUtils.getPrice(this.open, this.getDec()));
        bean.setPe(this.pe);

        // current and pre_close use the same getDec decimals as every other price in the bean.
        bean.setCurrent(QuoteUtils.getPrice(this.price, this.getDec()));
        bean.setPre_close(QuoteUtils.getPrice(this.lastClose, this.getDec()));
        // balance and hold are formatted as amounts, using the price decimals from getDec and the
        // shared units array.
        bean.setBalance(QuoteUtils.getAmount(this.amount, this.getDec(), false, units));
        bean.setHold(QuoteUtils.getAmount(this.hold, this.getDec(), false, units));
        bean.setPre_settle(QuoteUtils.getPrice(this.lastSettle, this.getDec()));

        StringBuffer bidSb = new StringBuffer();
        // Packs the first five bid levels as price,volume pairs separated by commas, giving
        // "P1,V1,P2,V2,...,P5,V5" with no comma after the last pair. Each volume goes through
        // QuoteUtils.getVolume with a unit of 100 and is truncated by the int cast, which would
        // turn a NaN result into 0.
        bidSb.append(QuoteUtils.getPrice(this.buyPrice0, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.buyVolume0, 100L) + ",");
        bidSb.append(QuoteUtils.getPrice(this.buyPrice1, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.buyVolume1, 100L) + ",");
        bidSb.append(QuoteUtils.getPrice(this.buyPrice2, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.buyVolume2, 100L) + ",");
        bidSb.append(QuoteUtils.getPrice(this.buyPrice3, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.buyVolume3, 100L) + ",");
        bidSb.append(QuoteUtils.getPrice(this.buyPrice4, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.buyVolume4, 100L));

        bean.setBid(bidSb.toString());//买盘

        StringBuffer askSb = new StringBuffer();
        // Builds the ask string in the same five-pair layout as the bid string, with the same unit
        // of 100 and the same int truncation.
        askSb.append(QuoteUtils.getPrice(this.sellPrice0, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.sellVolume0, 100L) + ",");
        askSb.append(QuoteUtils.getPrice(this.sellPrice1, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.sellVolume1, 100L) + ",");
        askSb.append(QuoteUtils.getPrice(this.sellPrice2, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.sellVolume2, 100L) + ",");
        askSb.append(QuoteUtils.getPrice(this.sellPrice3, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.sellVolume3, 100L) + ",");
        askSb.append(QuoteUtils.getPrice(this.sellPrice4, this.getDec()) + "," + (int) QuoteUtils.getVolume(this.sellVolume4, 100L));

        bean.setAsk(askSb.toString());//卖盘

        // change_amount uses getChange, whose benchmark switches on MarketUtils.isCNFutures.
        // change_rate just below uses lastSettle for any market Stocks.isFutures accepts. The two
        // figures can therefore use different benchmarks for the same symbol.
        bean.setChange_amount(QuoteUtils.getWithSign(getChange(AppContext.getContext()), this.getDec()));
        double lastvalue = Stocks.isFutures(market) ? this.lastSettle : this.lastClose;
        // The result of QuoteUtils.getChangPercent is multiplied by 100 and stored through
        // String.valueOf without rounding, so 0.5 becomes "50.0".
        double clp = QuoteUtils.getChangPercent(this.price, lastvalue) * 100;

        bean.setChange_rate(String.valueOf(clp));
        // Uses getFiveBuyVolume and getFiveSellVolume, so HK markets compare ten levels per side
        // and others compare five, with NaN levels counted as 0.
        bean.setEntrust_rate(QuoteUtils.getWbPctString(getFiveBuyVolume(), getFiveSellVolume(), this.getDec()));
        bean.setTurnover_ratio(QuoteUtils.getHslPercent(tradeRate, getDec()));
        bean.setVol_ratio(QuoteUtils.getPrice(this.volumeRate, this.getDec()));
        // Amplitude is always measured against lastClose, with no switch to lastSettle for
        // futures.
        bean.setAmplitude(QuoteUtils.getAmplitudeString(this.high, this.low, this.lastClose, this.getDec()));

        // Limit prices are filled only for markets Stocks.isIndex rejects. Index rows leave them
        // as the bean created them.
        if (!Stocks.isIndex(market)) {
            bean.setUp_price(QuoteUtils.getPrice(riseLimit, this.getDec()));
            bean.setDown_price(QuoteUtils.getPrice(fallLimit, this.getDec()));
        }
        // high and low are formatted with getDec decimals; a NaN value is passed to
        // QuoteUtils.getPrice unchanged.
        bean.setHigh(QuoteUtils.getPrice(this.high, this.getDec()));
        bean.setLow(QuoteUtils.getPrice(this.low, this.getDec()));


        // amount_in takes the derived getBuyVolume (volume minus sellVolume), and amount_out takes
        // the sellVolume field. Both are scaled with a unit of 100 and then formatted as amounts.
        double bv = QuoteUtils.getVolume(getBuyVolume(), 100L);
        double sv = QuoteUtils.getVolume(this.sellVolume, 100L);
        bean.setAmount_in(QuoteUtils.getAmount(bv, this.getDec(), false, units));
        bean.setAmount_out(QuoteUtils.getAmount(sv, this.getDec(), false, units));

        // Total volume is scaled with the same fixed unit of 100, not the market display unit
        // getBuyVolumes uses, then formatted with getDec decimals and the HK flag set to false.
        double vol = QuoteUtils.getVolume(this.volume, 100L);
        bean.setVolume(QuoteUtils.getVolume(vol, this.getDec(), false, units));

        // The symbol text is the code followed by the market suffix from Stocks.getMarkSuffix.
        bean.setSymbol(this.code + Stocks.getMarkSuffix(market));

        return bean;
    }

    @Override
    public String toString() {
        // Lists every field, including finance, upDownNum and warrant through their own toString.
        // warrant prints as null until a matching copy(SymbolWarrant) stores one.
        return "Symbol{" +
                "reqId=" + reqId +
                ", sortId=" + sortId +
                ", market=" + market +
                ", code='" + code + '\'' +
                ", tradeCode='" + tradeCode + '\'' +
                ", name='" + name + '\'' +
                ", shortName='" + shortName + '\'' +
                ", enName='" + enName + '\'' +
                ", ensName='" + ensName + '\'' +
                ", twName='" + twName + '\'' +
                ", twsName='" + twsName + '\'' +
                ", dec=" + dec +
                ", systemFlag=" + systemFlag +
                ", lotSize=" + lotSize +
                ", commodityCode='" + commodityCode + '\'' +
                ", spreadTableCode='" + spreadTableCode + '\'' +
                ", time='" + time + '\'' +
                ", serverTime='" + serverTime + '\'' +
                ", millisecond=" + millisecond +
                ", price=" + price +
                ", open=" + open +
                ", close=" + close +
                ", high=" + high +
                ", low=" + low +
                ", average=" + average +
                ", lastClose=" + lastClose +
                ", lastSettle=" + lastSettle +
                ", settle=" + settle +
                ", currVolume=" + currVolume +
                ", volume=" + volume +
                ", amount=" + amount +
                ", volumeRate=" + volumeRate +
                ", buyVolume=" + buyVolume +
                ", sellVolume=" + sellVolume +
                ", pe=" + pe +
                ", tradeRate=" + tradeRate +
                ", moneyIn=" + moneyIn +
                ", riseRate=" + riseRate +
                ", sellAmount=" + sellAmount +
                ", incomeSeason=" + incomeSeason +
                ", lastHold=" + lastHold +
                ", curHold=" + curHold +
                ", hold=" + hold +
                ", riseLimit=" + riseLimit +
                ", fallLimit=" + fallLimit +
                ", tradeTimeId=" + tradeTimeId +
                ", buyPrice0=" + buyPrice0 +
                ", buyPrice1=" + buyPrice1 +
                ", buyPrice2=" + buyPrice2 +
                ", buyPrice3=" + buyPrice3 +
                ", buyPrice4=" + buyPrice4 +
                ", buyPrice5=" + buyPrice5 +
                ", buyPrice6=" + buyPrice6 +
                ", buyPrice7=" + buyPrice7 +
                ", buyPrice8=" + buyPrice8 +
                ", buyPrice9=" + buyPrice9 +
                ", buyVolume0=" + buyVolume0 +
                ", buyVolume1=" + buyVolume1 +
                ", buyVolume2=" + buyVolume2 +
                ", buyVolume3=" + buyVolume3 +
                ", buyVolume4=" + buyVolume4 +
                ", buyVolume5=" + buyVolume5 +
                ", buyVolume6=" + buyVolume6 +
                ", buyVolume7=" + buyVolume7 +
                ", buyVolume8=" + buyVolume8 +
                ", buyVolume9=" + buyVolume9 +
                ", buyBroker0=" + buyBroker0 +
                ", buyBroker1=" + buyBroker1 +
                ", buyBroker2=" + buyBroker2 +
                ", buyBroker3=" + buyBroker3 +
                ", buyBroker4=" + buyBroker4 +
                ", buyBroker5=" + buyBroker5 +
                ", buyBroker6=" + buyBroker6 +
                ", buyBroker7=" + buyBroker7 +
                ", buyBroker8=" + buyBroker8 +
                ", buyBroker9=" + buyBroker9 +
                ", sellPrice0=" + sellPrice0 +
                ", sellPrice1=" + sellPrice1 +
                ", sellPrice2=" + sellPrice2 +
                ", sellPrice3=" + sellPrice3 +
                ", sellPrice4=" + sellPrice4 +
                ", sellPrice5=" + sellPrice5 +
                ", sellPrice6=" + sellPrice6 +
                ", sellPrice7=" + sellPrice7 +
                ", sellPrice8=" + sellPrice8 +
                ", sellPrice9=" + sellPrice9 +
                ", sellVolume0=" + sellVolume0 +
                ", sellVolume1=" + sellVolume1 +
                ", sellVolume2=" + sellVolume2 +
                ", sellVolume3=" + sellVolume3 +
                ", sellVolume4=" + sellVolume4 +
                ", sellVolume5=" + sellVolume5 +
                ", sellVolume6=" + sellVolume6 +
                ", sellVolume7=" + sellVolume7 +
                ", sellVolume8=" + sellVolume8 +
                ", sellVolume9=" + sellVolume9 +
                ", sellBroker0=" + sellBroker0 +
                ", sellBroker1=" + sellBroker1 +
                ", sellBroker2=" + sellBroker2 +
                ", sellBroker3=" + sellBroker3 +
                ", sellBroker4=" + sellBroker4 +
                ", sellBroker5=" + sellBroker5 +
                ", sellBroker6=" + sellBroker6 +
                ", sellBroker7=" + sellBroker7 +
                ", sellBroker8=" + sellBroker8 +
                ", sellBroker9=" + sellBroker9 +
                ", endDate='" + endDate + '\'' +
                ", strikePrice=" + strikePrice +
                ", referencePrice=" + referencePrice +
                ", referenceLowerPrice=" + referenceLowerPrice +
                ", referenceUpperPrice=" + referenceUpperPrice +
                ", orderImbDirection='" + orderImbDirection + '\'' +
                ", orderImbQuantity=" + orderImbQuantity +
                ", finance=" + finance +
                ", upDownNum=" + upDownNum +
                ", warrant=" + warrant +
                '}';
    }
}
