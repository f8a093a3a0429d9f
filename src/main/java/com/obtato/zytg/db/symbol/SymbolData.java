/*
 * Room entity and Gson-mapped model for one quoted symbol, cached in symbol_data under a key built
 * from code and market. Each mapped field carries its JSON key through @SerializedName. Every
 * double field starts as NaN and broker ids start at -1, so that "no value received" differs from
 * zero. TransSymbolData merges a live Symbol into the object: identity and naming fields are
 * copied outright, while quote, depth and broker fields pass through the checkValue overloads,
 * which keep the stored value when the new one is NaN or negative. It also stamps updateTime,
 * which SymbolDao's freshness queries compare against.
 */
package com.obtato.zytg.db.symbol;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

@SuppressWarnings("unused")
@Entity(tableName = "symbol_data",indices = {@Index(value = {"primaryKey","updateTime"},unique = false)})
public class SymbolData {

    // Row key of the form code.market, assigned in TransSymbolData. Room needs a non-null primary
    // key, and SymbolDao inserts replace on conflict, so re-inserting the same code and market
    // overwrites the earlier row.
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "primaryKey")
    public String primaryKey;



    //===============================基本属性===============================

    /**
     * 股票代码
     */
    @SerializedName(value = "code")
    public String code;
    /**
     * 市场ID
     */
    @SerializedName(value = "market")
    public int market;

    /**
     * 股票名称
     */
    @SerializedName(value = "name")
    public String name;

    /**
     * 上一次更新时间：用以判断有效性
     */
    public Long updateTime;

    /**
     * 服务时间
     */
    @SerializedName(value = "time")
    public String time;

    // reqId defaults to 1 and sortId to 0; TransSymbolData changes neither, so a merge keeps
    // whatever values the object already had.
    public int reqId = 1;

    /**
     * 排序字段
     */
    public int sortId = 0;

    //===============================行情信息===============================

    /**
     * 交易码
     */
    @SerializedName(value = "tradecode")
    public String tradeCode;
    /**
     * 短格式名字
     */
    @SerializedName(value = "shortname")
    public String shortName;
    /**
     * 英文名字
     */
    @SerializedName(value = "enname")
    public String enName;
    /**
     * 英文短格式名字
     */
    @SerializedName(value = "ensname")
    public String ensName;
    /**
     * 繁体名字
     */
    @SerializedName(value = "twname")
    public String twName;
    /**
     * 繁体短格式名字
     */
    @SerializedName(value = "twsname")
    public String twsName;
    /**
     * 精度
     */
    @SerializedName(value = "dec")
    public int dec;
    /**
     * 服务器标志
     */
    @SerializedName(value = "symflag")
    public long systemFlag;
    /**
     * 价位表代码
     */
    @SerializedName(value = "spreadtablecode")
    public String spreadTableCode;
    // lotSize is copied as-is in TransSymbolData, not through checkValue, so a zero or negative
    // value from the Symbol replaces the stored one.
    @SerializedName(value = "lotsize")
    public long lotSize;
    /**
     * 毫秒级
     */
    @SerializedName(value = "millisecond")
    public long millisecond;
    /** 交易时间ID */
    @SerializedName(value = "tradetimeid")
    public int tradeTimeId;
    // TransSymbolData never sets commodityCode, endDate, spreadTableCode or millisecond, so a
    // merge leaves them at their previous values.
    @SerializedName(value = "commoditycode")
    public String commodityCode;
    // endDate is read from the JSON key expiredate, so the Java name differs from the wire name.
    @SerializedName(value = "expiredate")
    public String endDate;

    //===============================盘口信息===============================

    /** 最新价格 */
    @SerializedName(value = "now")
    public double price = Double.NaN;
    /** 开盘价 */
    @SerializedName(value = "open")
    public double open = Double.NaN;

    /**
     * 收盘价
     */
    @SerializedName(value = "close")
    public double close = Double.NaN;

    // Every double field in this class starts as NaN; during a merge high keeps its old value
    // whenever the incoming one is NaN, so a missing high never overwrites a known one.
    @SerializedName(value = "high")
    public double high = Double.NaN;

    @SerializedName(value = "low")
    public double low = Double.NaN;
    /** 均价 */
    @SerializedName(value = "avg")
    public double average = Double.NaN;
    /** 昨收价 */
    @SerializedName(value = "lastclose")
    public double lastClose = Double.NaN;
    /** 昨结算 */
    @SerializedName(value = "lastsettle")
    public double lastSettle = Double.NaN;
    /** 结算 */
    @SerializedName(value = "settle")
    public double settle = Double.NaN;
    /** 当时成交量 */
    @SerializedName(value = "curvolume")
    public double currVolume = Double.NaN;
    /** 成交量 */
    @SerializedName(value = "volume")
    public double volume = Double.NaN;
    /** 成交额 */
    @SerializedName(value = "amount")
    public double amount = Double.NaN;
    /**
     * 量比
     */
    @SerializedName(value = "volumerate")
    public double volumeRate = Double.NaN;
    // buyVolume and sellVolume are separate from the per-level buyVolume0..9 and sellVolume0..9
    // depth fields below and are merged independently of them.
    @SerializedName(value = "buyvolume")
    public double buyVolume = Double.NaN;
    @SerializedName(value = "sellvolume")
    public double sellVolume = Double.NaN;
    // pe is merged through the double checkValue, so a negative ratio from the feed is still
    // stored; for doubles only NaN is rejected.
    @SerializedName(value = "pe")
    public double pe = Double.NaN;
    /**
     * 换手率
     */
    @SerializedName(value = "traderate")
    public double tradeRate = Double.NaN;
    /**
     * 流入资金
     */
    @SerializedName(value = "moneyin")
    public double moneyIn = Double.NaN;
    /**
     * ['涨幅']
     */
    @SerializedName(value = "riserate")
    public  double riseRate = Double.NaN;
    /**
     * ['总卖金额']
     */
    @SerializedName(value = "sellamount")
    public double sellAmount = Double.NaN;
    /**
     * 昨持仓
     */
    @SerializedName(value = "lasthold")
    public double lastHold = Double.NaN;

    // curHold, hold and lastHold are each merged by the double checkValue, so each keeps its old
    // value on its own when its incoming field is NaN.
    @SerializedName(value = "curhold")
    public double curHold = Double.NaN;

    @SerializedName(value = "hold")
    public double hold = Double.NaN;
    // riseLimit and fallLimit are merged near the end of TransSymbolData under the same NaN rule
    // as the prices.
    @SerializedName(value = "riselimit")
    public double riseLimit = Double.NaN;
    @SerializedName(value = "falllimit")
    public double fallLimit = Double.NaN;

    // incomeSeason defaults to 0 and has no unset marker; TransSymbolData never assigns it.
    @SerializedName(value = "incomeseason")
    public int incomeSeason;
    /**
     * 平衡单
     */
    @SerializedName(value = "orderimbdirection")
    public String orderImbDirection;
    // strikePrice stays NaN until a Symbol supplies a number for it.
    @SerializedName(value = "strikeprice")
    public double strikePrice = Double.NaN;
    /**
     * 参考价
     */
    @SerializedName(value = "referenceprice")
    public double referencePrice = Double.NaN;
    // The lower and upper reference prices are merged separately from referencePrice, so any one
    // of the three can update while the others keep older values.
    @SerializedName(value = "referencelowerprice")
    public double referenceLowerPrice = Double.NaN;
    @SerializedName(value = "referenceupperprice")
    public double referenceUpperPrice = Double.NaN;
    // orderImbQuantity is a NaN-guarded double, while its partner orderImbDirection is a String
    // kept when the incoming text is null or empty.
    @SerializedName(value = "orderimbquantity")
    public double orderImbQuantity = Double.NaN;

    /*** 服务器时间 */
    public String serverTime;

    //==============================盘口=======================
    //------------买-------------
    /** 最高买价 */
    @SerializedName(value = "buyprice0")
    public double buyPrice0 = Double.NaN;
    // Bid levels 1 to 9 follow the level-0 best bid. Each level starts as NaN and is merged on its
    // own, so a Symbol that carries only the first few levels leaves deeper stored levels
    // unchanged rather than clearing them.
    @SerializedName(value = "buyprice1")
    public double buyPrice1 = Double.NaN;
    @SerializedName(value = "buyprice2")
    public double buyPrice2 = Double.NaN;
    @SerializedName(value = "buyprice3")
    public double buyPrice3 = Double.NaN;
    @SerializedName(value = "buyprice4")
    public double buyPrice4 = Double.NaN;
    @SerializedName(value = "buyprice5")
    public double buyPrice5 = Double.NaN;
    @SerializedName(value = "buyprice6")
    public double buyPrice6 = Double.NaN;
    @SerializedName(value = "buyprice7")
    public double buyPrice7 = Double.NaN;
    @SerializedName(value = "buyprice8")
    public double buyPrice8 = Double.NaN;
    @SerializedName(value = "buyprice9")
    public double buyPrice9 = Double.NaN;
    // Bid volumes at levels 0 to 9 pair by index with buyPrice0 to buyPrice9, but each is merged
    // on its own, so a price and its volume can come from different updates.
    @SerializedName(value = "buyvol0")
    public double buyVolume0 = Double.NaN;
    @SerializedName(value = "buyvol1")
    public double buyVolume1 = Double.NaN;
    @SerializedName(value = "buyvol2")
    public double buyVolume2 = Double.NaN;
    @SerializedName(value = "buyvol3")
    public double buyVolume3 = Double.NaN;
    @SerializedName(value = "buyvol4")
    public double buyVolume4 = Double.NaN;
    @SerializedName(value = "buyvol5")
    public double buyVolume5 = Double.NaN;
    @SerializedName(value = "buyvol6")
    public double buyVolume6 = Double.NaN;
    @SerializedName(value = "buyvol7")
    public double buyVolume7 = Double.NaN;
    @SerializedName(value = "buyvol8")
    public double buyVolume8 = Double.NaN;
    @SerializedName(value = "buyvol9")
    public double buyVolume9 = Double.NaN;
    // Broker ids are longs defaulting to -1. The long checkValue rejects any negative input, so a
    // -1 placeholder from the feed keeps the stored id, while 0 is accepted as a real id.
    @SerializedName(value = "buybroker0")
    public long buyBroker0 = -1;
    @SerializedName(value = "buybroker1")
    public long buyBroker1 = -1;
    @SerializedName(value = "buybroker2")
    public long buyBroker2 = -1;
    @SerializedName(value = "buybroker3")
    public long buyBroker3 = -1;
    @SerializedName(value = "buybroker4")
    public long buyBroker4 = -1;
    @SerializedName(value = "buybroker5")
    public long buyBroker5 = -1;
    @SerializedName(value = "buybroker6")
    public long buyBroker6 = -1;
    @SerializedName(value = "buybroker7")
    public long buyBroker7 = -1;
    @SerializedName(value = "buybroker8")
    public long buyBroker8 = -1;
    @SerializedName(value = "buybroker9")
    public long buyBroker9 = -1;

    //------------卖-------------
    /** 最低卖价 */
    @SerializedName(value = "sellprice0")
    public double sellPrice0 = Double.NaN;
    // Ask levels 1 to 9 follow the level-0 lowest ask and obey the same per-level NaN merge as the
    // bid side.
    @SerializedName(value = "sellprice1")
    public double sellPrice1 = Double.NaN;
    @SerializedName(value = "sellprice2")
    public double sellPrice2 = Double.NaN;
    @SerializedName(value = "sellprice3")
    public double sellPrice3 = Double.NaN;
    @SerializedName(value = "sellprice4")
    public double sellPrice4 = Double.NaN;
    @SerializedName(value = "sellprice5")
    public double sellPrice5 = Double.NaN;
    @SerializedName(value = "sellprice6")
    public double sellPrice6 = Double.NaN;
    @SerializedName(value = "sellprice7")
    public double sellPrice7 = Double.NaN;
    @SerializedName(value = "sellprice8")
    public double sellPrice8 = Double.NaN;
    @SerializedName(value = "sellprice9")
    public double sellPrice9 = Double.NaN;
    // Ask volumes pair by index with sellPrice0 to sellPrice9.
    @SerializedName(value = "sellvol0")
    public double sellVolume0 = Double.NaN;
    @SerializedName(value = "sellvol1")
    public double sellVolume1 = Double.NaN;
    @SerializedName(value = "sellvol2")
    public double sellVolume2 = Double.NaN;
    @SerializedName(value = "sellvol3")
    public double sellVolume3 = Double.NaN;
    @SerializedName(value = "sellvol4")
    public double sellVolume4 = Double.NaN;
    @SerializedName(value = "sellvol5")
    public double sellVolume5 = Double.NaN;
    @SerializedName(value = "sellvol6")
    public double sellVolume6 = Double.NaN;
    @SerializedName(value = "sellvol7")
    public double sellVolume7 = Double.NaN;
    @SerializedName(value = "sellvol8")
    public double sellVolume8 = Double.NaN;
    @SerializedName(value = "sellvol9")
    public double sellVolume9 = Double.NaN;
    // Ask broker ids mirror the bid side: they default to -1 and negatives are rejected on merge.
    @SerializedName(value = "sellbroker0")
    public long sellBroker0 = -1;
    @SerializedName(value = "sellbroker1")
    public long sellBroker1 = -1;
    @SerializedName(value = "sellbroker2")
    public long sellBroker2 = -1;
    @SerializedName(value = "sellbroker3")
    public long sellBroker3 = -1;
    @SerializedName(value = "sellbroker4")
    public long sellBroker4 = -1;
    @SerializedName(value = "sellbroker5")
    public long sellBroker5 = -1;
    @SerializedName(value = "sellbroker6")
    public long sellBroker6 = -1;
    @SerializedName(value = "sellbroker7")
    public long sellBroker7 = -1;
    @SerializedName(value = "sellbroker8")
    public long sellBroker8 = -1;
    @SerializedName(value = "sellbroker9")
    public long sellBroker9 = -1;

    /**
     * 用行情数据更新本对象，无效的数值保留原值
     */
    public SymbolData TransSymbolData(Symbol symbol) {
        // A null Symbol leaves every field as it was and still returns this, so chained calls get
        // the unchanged object back.
        if (symbol == null) {
            return this;
        }
        // The key joins code and market with a dot, e.g. code "00700" and market 2 give "00700.2";
        // a null code yields "null.2" because string concatenation prints null.
        primaryKey = symbol.code + "." + symbol.market;
        code = symbol.code;
        market = symbol.market;
        // updateTime is taken from the local clock in epoch milliseconds at merge time, not from
        // the Symbol; SymbolDao's updateTime > :time queries rely on this stamp to treat the row
        // as fresh.
        updateTime = System.currentTimeMillis();
        // Identity, naming and format fields from here down to time are copied unconditionally, so
        // a null or zero in the Symbol overwrites the stored value.
        serverTime = symbol.serverTime;
        tradeCode = symbol.tradeCode;
        name = symbol.name;
        shortName = symbol.shortName;
        enName = symbol.enName;
        ensName = symbol.ensName;
        twName = symbol.twName;
        twsName = symbol.twsName;
        dec = symbol.dec;
        systemFlag = symbol.systemFlag;
        lotSize = symbol.lotSize;
        time = symbol.time;
        // From here on each quote field goes through checkValue with the current value as
        // fallback; since fields start as NaN, a first merge with a NaN input leaves NaN in place.
        price = checkValue(symbol.price, price);
        volume = checkValue(symbol.volume, volume);
        amount = checkValue(symbol.amount, amount);
        pe = checkValue(symbol.pe, pe);
        tradeRate = checkValue(symbol.tradeRate, tradeRate);
        volumeRate = checkValue(symbol.volumeRate, volumeRate);
        high = checkValue(symbol.high, high);
        low = checkValue(symbol.low, low);
        close = checkValue(symbol.close, close);
        lastClose = checkValue(symbol.lastClose, lastClose);
        lastSettle = checkValue(symbol.lastSettle, lastSettle);
        open = checkValue(symbol.open, open);
        settle = checkValue(symbol.settle, settle);
        average = checkValue(symbol.average, average);
        buyVolume = checkValue(symbol.buyVolume, buyVolume);
        sellVolume = checkValue(symbol.sellVolume, sellVolume);
        sellAmount = checkValue(symbol.sellAmount, sellAmount);
        hold = checkValue(symbol.hold, hold);
        curHold = checkValue(symbol.curHold, curHold);
        lastHold = checkValue(symbol.lastHold, lastHold);
        currVolume = checkValue(symbol.currVolume, currVolume);
        riseRate = checkValue(symbol.riseRate, riseRate);
        strikePrice = checkValue(symbol.strikePrice, strikePrice);
        buyPrice0 = checkValue(symbol.buyPrice0, buyPrice0);
        buyPrice1 = checkValue(symbol.buyPrice1, buyPrice1);
        buyPrice2 = checkValue(symbol.buyPrice2, buyPrice2);
        buyPrice3 = checkValue(symbol.buyPrice3, buyPrice3);
        buyPrice4 = checkValue(symbol.buyPrice4, buyPrice4);
        buyPrice5 = checkValue(symbol.buyPrice5, buyPrice5);
        buyPrice6 = checkValue(symbol.buyPrice6, buyPrice6);
        buyPrice7 = checkValue(symbol.buyPrice7, buyPrice7);
        buyPrice8 = checkValue(symbol.buyPrice8, buyPrice8);
        buyPrice9 = checkValue(symbol.buyPrice9, buyPrice9);
        buyVolume0 = checkValue(symbol.buyVolume0, buyVolume0);
        buyVolume1 = checkValue(symbol.buyVolume1, buyVolume1);
        buyVolume2 = checkValue(symbol.buyVolume2, buyVolume2);
        buyVolume3 = checkValue(symbol.buyVolume3, buyVolume3);
        buyVolume4 = checkValue(symbol.buyVolume4, buyVolume4);
        buyVolume5 = checkValue(symbol.buyVolume5, buyVolume5);
        buyVolume6 = checkValue(symbol.buyVolume6, buyVolume6);
        buyVolume7 = checkValue(symbol.buyVolume7, buyVolume7);
        buyVolume8 = checkValue(symbol.buyVolume8, buyVolume8);
        buyVolume9 = checkValue(symbol.buyVolume9, buyVolume9);
        // Broker fields are longs, so overload resolution picks the long checkValue, which rejects
        // negatives rather than NaN.
        buyBroker0 = checkValue(symbol.buyBroker0, buyBroker0);
        buyBroker1 = checkValue(symbol.buyBroker1, buyBroker1);
        buyBroker2 = checkValue(symbol.buyBroker2, buyBroker2);
        buyBroker3 = checkValue(symbol.buyBroker3, buyBroker3);
        buyBroker4 = checkValue(symbol.buyBroker4, buyBroker4);
        buyBroker5 = checkValue(symbol.buyBroker5, buyBroker5);
        buyBroker6 = checkValue(symbol.buyBroker6, buyBroker6);
        buyBroker7 = checkValue(symbol.buyBroker7, buyBroker7);
        buyBroker8 = checkValue(symbol.buyBroker8, buyBroker8);
        buyBroker9 = checkValue(symbol.buyBroker9, buyBroker9);
        sellPrice0 = checkValue(symbol.sellPrice0, sellPrice0);
        sellPrice1 = checkValue(symbol.sellPrice1, sellPrice1);
        sellPrice2 = checkValue(symbol.sellPrice2, sellPrice2);
        sellPrice3 = checkValue(symbol.sellPrice3, sellPrice3);
        sellPrice4 = checkValue(symbol.sellPrice4, sellPrice4);
        sellPrice5 = checkValue(symbol.sellPrice5, sellPrice5);
        sellPrice6 = checkValue(symbol.sellPrice6, sellPrice6);
        sellPrice7 = checkValue(symbol.sellPrice7, sellPrice7);
        sellPrice8 = checkValue(symbol.sellPrice8, sellPrice8);
        sellPrice9 = checkValue(symbol.sellPrice9, sellPrice9);
        sellVolume0 = checkValue(symbol.sellVolume0, sellVolume0);
        sellVolume1 = checkValue(symbol.sellVolume1, sellVolume1);
        sellVolume2 = checkValue(symbol.sellVolume2, sellVolume2);
        sellVolume3 = checkValue(symbol.sellVolume3, sellVolume3);
        sellVolume4 = checkValue(symbol.sellVolume4, sellVolume4);
        sellVolume5 = checkValue(symbol.sellVolume5, sellVolume5);
        sellVolume6 = checkValue(symbol.sellVolume6, sellVolume6);
        sellVolume7 = checkValue(symbol.sellVolume7, sellVolume7);
        sellVolume8 = checkValue(symbol.sellVolume8, sellVolume8);
        sellVolume9 = checkValue(symbol.sellVolume9, sellVolume9);
        sellBroker0 = checkValue(symbol.sellBroker0, sellBroker0);
        sellBroker1 = checkValue(symbol.sellBroker1, sellBroker1);
        sellBroker2 = checkValue(symbol.sellBroker2, sellBroker2);
        sellBroker3 = checkValue(symbol.sellBroker3, sellBroker3);
        sellBroker4 = checkValue(symbol.sellBroker4, sellBroker4);
        sellBroker5 = checkValue(symbol.sellBroker5, sellBroker5);
        sellBroker6 = checkValue(symbol.sellBroker6, sellBroker6);
        sellBroker7 = checkValue(symbol.sellBroker7, sellBroker7);
        sellBroker8 = checkValue(symbol.sellBroker8, sellBroker8);
        sellBroker9 = checkValue(symbol.sellBroker9, sellBroker9);
        riseLimit = checkValue(symbol.riseLimit, riseLimit);
        fallLimit = checkValue(symbol.fallLimit, fallLimit);
        referencePrice = checkValue(symbol.referencePrice, referencePrice);
        referenceLowerPrice = checkValue(symbol.referenceLowerPrice, referenceLowerPrice);
        referenceUpperPrice = checkValue(symbol.referenceUpperPrice, referenceUpperPrice);
        orderImbQuantity = checkValue(symbol.orderImbQuantity, orderImbQuantity);
        // TextUtils.isEmpty is true for null and for zero-length text, so either one keeps the
        // previous direction.
        orderImbDirection = TextUtils.isEmpty(symbol.orderImbDirection) ? orderImbDirection : symbol.orderImbDirection;
        // tradeTimeId is copied without a check, unlike the depth fields above.
        tradeTimeId = symbol.tradeTimeId;
        // Returning this lets the merge be chained or passed straight to an insert.
        return this;
    }

    /**
     * NaN 视为无效，返回原值
     */
    private double checkValue(double newValue, double oldValue) {
        // NaN compares unequal even to itself, so Double.isNaN is the test; infinities and
        // negative values pass through as new values.
        if (Double.isNaN(newValue)) {
            return oldValue;
        }
        return newValue;
    }

    /**
     * 负数视为无效，返回原值
     */
    private long checkValue(long newValue, long oldValue) {
        // Negative longs mean no value: new -1 with old 1234 returns 1234, while new 0 with old
        // 1234 returns 0.
        if (newValue < 0L) {
            return oldValue;
        }
        return newValue;
    }
}
