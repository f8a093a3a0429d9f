/*
 * Gson-mapped record of a warrant or bull/bear contract together with its latest quote fields,
 * keyed like other symbols by market and code. Many doubles start at NaN, so a value missing from
 * the JSON stays NaN, while the doubles without that default read 0. Fields without an annotation
 * are matched by their Java name. getFormatExpireDate converts the expire date between two
 * DateTimeUtils formats for display.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.util.DateTimeUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

/**
 * 牛熊证 轮证信息
 */
public class SymbolWarrant implements KeyProvider, Serializable {

    public String     serverTime;
    @SerializedName(value = "market")
    public int        marketId;
    @SerializedName(value = "tradecode")
    public String     tradeCode;
    public String     code;// 品种代码
    @SerializedName(value = "shortname")
    public String     shortName;
    public String     name;
    public String     enname;
    public String     twname;
    @SerializedName(value = "recyclingprice")
    public double     recyclingPrice; //回收价
    @SerializedName(value = "splitoffratio")
    public double     splitOffRatio = Double.NaN;
    @SerializedName(value = "lasttradeday")
    public String     lastTradeDay;
    @SerializedName(value = "expiredate")
    public String     expireDate;//到期日
    @SerializedName(value = "effectivelever")
    public double     effectiveLever;
    @SerializedName(value = "inandoutamount")
    public double     inAndOutAmount = Double.NaN;
    public double     unit;//兑换率
    public double     premium;
    public double     delta         = Double.NaN;
    public String     ensname;
    public String     twsname;
    @SerializedName(value = "strikeprice")
    public double     strikePrice   = Double.NaN;//行权价
    public double     andsome       = Double.NaN;
    @SerializedName(value = "callprice")
    public double     callPrice     = Double.NaN;//收回价
    @SerializedName(value = "stretchband")
    public double     stretchBand   = Double.NaN;
    @SerializedName(value = "holdamount")
    public double     holdAmount;//持有量
    @SerializedName(value = "streetratio")
    public double     streetRatio;//街货比
    @SerializedName(value = "streetvolumn")
    public double     streetVolume;//流通量
    // 行情字段
    @SerializedName(value = "now")
    public double         price      = Double.NaN;
    public double     open          = Double.NaN;
    public double     high          = Double.NaN;
    public double     low           = Double.NaN;
    @SerializedName(value = "avg")
    public double         average    = Double.NaN;
    @SerializedName(value = "settle")
    public double         settlePrice      = Double.NaN;
    @SerializedName(value = "lastclose")
    public double         lastClose       = Double.NaN;
    @SerializedName(value = "lastsettle")
    public double     lastSettle    = Double.NaN;
    @SerializedName(value = "curvolume")
    public double         curVolume   = Double.NaN;
    public double     volume        = Double.NaN;
    public double     amount        = Double.NaN;

    @Override
    public String getKey() {
        // Uses marketId, the field mapped from market, so the key lines up with keys built through
        // Stocks.getKey elsewhere.
        return Stocks.getKey(marketId, code);
    }

    /**
     * 返回格式化的到期日
     */
    public String getFormatExpireDate() {
        // A null or empty expire date shows as "--".
        if (TextUtils.isEmpty(expireDate)) return "--";

        try {
            // Parses with the trade-day format and re-formats with the full-date format; on
            // ParseException the raw string is returned unchanged.
            Date date = DateTimeUtils.formatSimpleFullDateTrade.parse(expireDate);
            return DateTimeUtils.formatSimpleFullDate.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return expireDate;
    }
}
