/*
 * Holds one security's real-time quote as String fields, mapped from JSON by Gson, as the
 * @SerializedName annotations show. Two setRealBean overloads update an existing instance. The
 * RealBean overload overlays only the non-null fields of a newer quote. The KlineBean overload
 * rebuilds the price fields from one candle and a caller-supplied previous close, then derives the
 * change amount and change rate. Static helpers turn a "yyyy-MM-dd HH:mm:ss" timestamp into an
 * "HH:mm" label and return an empty string when parsing fails. Numbers stay as text, so code that
 * needs arithmetic converts them first, as the KlineBean overload does through ValueUtil.
 */
package com.obtato.zytg.model.bean.stock.bean;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.db.kline.KlineBean;
import com.obtato.zytg.utils.common.ValueUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Every quote value is kept as the raw string received, so empty or non-numeric text passes
 * through unchanged until some caller converts it.
 */
public class RealBean extends BaseRealBean implements Serializable {

    private String min5_change; // 表示当前5分钟的涨跌幅
    private String entrust_rate; // 委比
    private String close_5;
    private String EPS; // 每股指标
    private String turnover_ratio; // 换手率
    private String day22_change; // 22日内涨跌幅
    private String high; // 最高
    private String pre_close; // 昨收
    private String balance; // 金额
    private String HS300; // 沪深300标的
    private String abbr; // 中文简称
    private String up_num;// 上涨家数
    private String down_price; // 跌停价
    private String market_value; // 市值
    private String fundflow; // 资金流向
    private String volume;
    private String pinyin; // 拼音
    private String entrust_diff; // 委差
    private String up_price; // 涨停价
    private String vol_ratio_22;  //22日成交量占比
    private String total_shares;  // 总股本
    private String vol_ratio;  // 量比
    private String close_22;  // 22日内收盘价
    private String vol_ratio_5;  // 5日内成交量占比
    private String BPS; // 每股指标
    private String industry; //  行业
    private String avg_price;// 均价
    private String change_amount; //  表示涨跌额
    /**
     * The KlineBean overload of setRealBean stores the candle's close here and does not read the
     * old value.
     */
    private String current;
    private String amplitude;   // 振幅
    private String R;
    private String issue_date; // 上市日期
    private String low;  // 最低
    private String circulation_value; // 流通市值
    private String leading_symbol; // 板块相关leading_symbol
    private String amount_in; //  内盘
    private String circulation_amount; //  流通股
    /**
     * The JSON keys 52_high and 52_low begin with a digit and cannot be Java field names, so
     * SerializedName binds them to value52_high and value52_low; the getters and setters use the
     * Java names.
     */
    @SerializedName(value = "52_high")
    private String value52_high; // 52周最高
    @SerializedName(value = "52_low")
    private String value52_low; // 52周最低
    private String change_rate; //  表示涨跌百分比
    private String amount_out; // 外盘
    private String day5_change; // 5日内涨跌幅
    private String PB;
    private String PE; // 市盈率
    private String ask; // 卖
    private String time; //  时间
    private String bid; // 买
    private String down_num; // 下跌家数
    private String open; // 开盘
    private String date_ps; // 填权/派息 日期
    private String allotted_ps; // 送股
    private String rationed_ps; // 配股
    private String rationed_px; // 配股价格
    private String bonus_ps; // 每股分红
    /**
     * The RealBean merge copies this field like the price fields, but toString leaves it out.
     */
    private String nows;

    /**
     * Leaves every field null; Gson instantiates through a no-argument constructor when one
     * exists.
     */
    public RealBean() {

    }

    /**
     * Passes symbol and name to BaseRealBean; all quote fields start null, so a later setRealBean
     * merge fills only the fields its update carries.
     */
    public RealBean(String symbol, String name) {
        super(symbol, name);

    }

    /**
     * The accessors below store and return references as they are, with no parsing, trimming or
     * validation, so null and empty strings pass straight through.
     */
    public String getMin5_change() {
        return min5_change;
    }

    public void setMin5_change(String min5_change) {
        this.min5_change = min5_change;
    }

    public String getEntrust_rate() {
        return entrust_rate;
    }

    public void setEntrust_rate(String entrust_rate) {
        this.entrust_rate = entrust_rate;
    }

    public String getClose_5() {
        return close_5;
    }

    public void setClose_5(String close_5) {
        this.close_5 = close_5;
    }

    public String getEPS() {
        return EPS;
    }

    public void setEPS(String EPS) {
        this.EPS = EPS;
    }

    public String getTurnover_ratio() {
        return turnover_ratio;
    }

    public void setTurnover_ratio(String turnover_ratio) {
        this.turnover_ratio = turnover_ratio;
    }

    public String getDay22_change() {
        return day22_change;
    }

    public void setDay22_change(String day22_change) {
        this.day22_change = day22_change;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getPre_close() {
        return pre_close;
    }

    public void setPre_close(String pre_close) {
        this.pre_close = pre_close;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getHS300() {
        return HS300;
    }

    public void setHS300(String HS300) {
        this.HS300 = HS300;
    }

    public String getAbbr() {
        return abbr;
    }

    public void setAbbr(String abbr) {
        this.abbr = abbr;
    }

    public String getUp_num() {
        return up_num;
    }

    public void setUp_num(String up_num) {
        this.up_num = up_num;
    }

    public String getDown_price() {
        return down_price;
    }

    public void setDown_price(String down_price) {
        this.down_price = down_price;
    }

    public String getMarket_value() {
        return market_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public String getFundflow() {
        return fundflow;
    }

    public void setFundflow(String fundflow) {
        this.fundflow = fundflow;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getEntrust_diff() {
        return entrust_diff;
    }

    public void setEntrust_diff(String entrust_diff) {
        this.entrust_diff = entrust_diff;
    }

    public String getUp_price() {
        return up_price;
    }

    public void setUp_price(String up_price) {
        this.up_price = up_price;
    }

    public String getVol_ratio_22() {
        return vol_ratio_22;
    }

    public void setVol_ratio_22(String vol_ratio_22) {
        this.vol_ratio_22 = vol_ratio_22;
    }

    public String getTotal_shares() {
        return total_shares;
    }

    public void setTotal_shares(String total_shares) {
        this.total_shares = total_shares;
    }

    public String getVol_ratio() {
        return vol_ratio;
    }

    public void setVol_ratio(String vol_ratio) {
        this.vol_ratio = vol_ratio;
    }

    public String getClose_22() {
        return close_22;
    }

    public void setClose_22(String close_22) {
        this.close_22 = close_22;
    }

    public String getVol_ratio_5() {
        return vol_ratio_5;
    }

    public void setVol_ratio_5(String vol_ratio_5) {
        this.vol_ratio_5 = vol_ratio_5;
    }

    public String getBPS() {
        return BPS;
    }

    public void setBPS(String BPS) {
        this.BPS = BPS;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    public String getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(String change_amount) {
        this.change_amount = change_amount;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getR() {
        return R;
    }

    public void setR(String r) {
        R = r;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getCirculation_value() {
        return circulation_value;
    }

    public void setCirculation_value(String circulation_value) {
        this.circulation_value = circulation_value;
    }

    public String getLeading_symbol() {
        return leading_symbol;
    }

    public void setLeading_symbol(String leading_symbol) {
        this.leading_symbol = leading_symbol;
    }

    public String getAmount_in() {
        return amount_in;
    }

    public void setAmount_in(String amount_in) {
        this.amount_in = amount_in;
    }

    public String getCirculation_amount() {
        return circulation_amount;
    }

    public void setCirculation_amount(String circulation_amount) {
        this.circulation_amount = circulation_amount;
    }

    public String getValue52_high() {
        return value52_high;
    }

    public void setValue52_high(String value52_high) {
        this.value52_high = value52_high;
    }

    public String getValue52_low() {
        return value52_low;
    }

    public void setValue52_low(String value52_low) {
        this.value52_low = value52_low;
    }

    public String getChange_rate() {
        return change_rate;
    }

    public void setChange_rate(String change_rate) {
        this.change_rate = change_rate;
    }

    public String getAmount_out() {
        return amount_out;
    }

    public void setAmount_out(String amount_out) {
        this.amount_out = amount_out;
    }

    public String getDay5_change() {
        return day5_change;
    }

    public void setDay5_change(String day5_change) {
        this.day5_change = day5_change;
    }

    public String getPB() {
        return PB;
    }

    public void setPB(String PB) {
        this.PB = PB;
    }

    public String getPE() {
        return PE;
    }

    public void setPE(String PE) {
        this.PE = PE;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getDown_num() {
        return down_num;
    }

    public void setDown_num(String down_num) {
        this.down_num = down_num;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getDate_ps() {
        return date_ps;
    }

    public void setDate_ps(String date_ps) {
        this.date_ps = date_ps;
    }

    public String getAllotted_ps() {
        return allotted_ps;
    }

    public void setAllotted_ps(String allotted_ps) {
        this.allotted_ps = allotted_ps;
    }

    public String getRationed_ps() {
        return rationed_ps;
    }

    public void setRationed_ps(String rationed_ps) {
        this.rationed_ps = rationed_ps;
    }

    public String getRationed_px() {
        return rationed_px;
    }

    public void setRationed_px(String rationed_px) {
        this.rationed_px = rationed_px;
    }

    public String getBonus_ps() {
        return bonus_ps;
    }

    public void setBonus_ps(String bonus_ps) {
        this.bonus_ps = bonus_ps;
    }

    public String getNows() {
        return nows;
    }

    public void setNows(String nows) {
        this.nows = nows;
    }

    /**
     * Merges a newer quote into this one. A field is copied only when the source value is
     * non-null, so an update carrying just current and time refreshes those two and keeps every
     * other stored value. A null in the source therefore never clears a value held here.
     */
    public void setRealBean(RealBean realBean) {
        // A null update is ignored and leaves this quote unchanged.
        if (realBean == null) {
            return;
        }

        // Name, symbol and status go through the BaseRealBean accessors and follow the same
        // skip-on-null rule as the quote fields below.
        if (realBean.getName() != null) {
            setName(realBean.getName());
        }

        if (realBean.getSymbol() != null) {
            setSymbol(realBean.getSymbol());
        }

        if (realBean.getStatus() != null) {
            setStatus(realBean.getStatus());
        }

        // Not every field is merged. close_5, HS300, abbr, up_num, pinyin, vol_ratio_22, close_22,
        // vol_ratio_5, industry, amplitude, issue_date, leading_symbol, value52_high, value52_low,
        // day5_change, down_num, date_ps, allotted_ps, rationed_ps, rationed_px and bonus_ps are
        // never copied and keep whatever this instance holds.
        if (realBean.min5_change != null) {
            this.min5_change = realBean.min5_change;
        }
        if (realBean.entrust_rate != null) {
            this.entrust_rate = realBean.entrust_rate;
        }
        if (realBean.EPS != null) {
            this.EPS = realBean.EPS;
        }
        if (realBean.turnover_ratio != null) {
            this.turnover_ratio = realBean.turnover_ratio;
        }
        if (realBean.day22_change != null) {
            this.day22_change = realBean.day22_change;
        }
        if (realBean.high != null) {
            this.high = realBean.high;
        }
        if (realBean.pre_close != null) {
            this.pre_close = realBean.pre_close;
        }
        if (realBean.balance != null) {
            this.balance = realBean.balance;
        }
        if (realBean.down_price != null) {
            this.down_price = realBean.down_price;
        }
        if (realBean.market_value != null) {
            this.market_value = realBean.market_value;
        }
        if (realBean.fundflow != null) {
            this.fundflow = realBean.fundflow;
        }
        if (realBean.volume != null) {
            this.volume = realBean.volume;
        }
        if (realBean.entrust_diff != null) {
            this.entrust_diff = realBean.entrust_diff;
        }
        if (realBean.up_price != null) {
            this.up_price = realBean.up_price;
        }
        if (realBean.total_shares != null) {
            this.total_shares = realBean.total_shares;
        }
        if (realBean.vol_ratio != null) {
            this.vol_ratio = realBean.vol_ratio;
        }
        if (realBean.BPS != null) {
            this.BPS = realBean.BPS;
        }
        if (realBean.avg_price != null) {
            this.avg_price = realBean.avg_price;
        }
        if (realBean.change_amount != null) {
            this.change_amount = realBean.change_amount;
        }
        if (realBean.current != null) {
            this.current = realBean.current;
        }
        if (realBean.R != null) {
            this.R = realBean.R;
        }
        if (realBean.low != null) {
            this.low = realBean.low;
        }
        if (realBean.circulation_value != null) {
            this.circulation_value = realBean.circulation_value;
        }
        if (realBean.amount_in != null) {
            this.amount_in = realBean.amount_in;
        }
        if (realBean.circulation_amount != null) {
            this.circulation_amount = realBean.circulation_amount;
        }
        if (realBean.change_rate != null) {
            this.change_rate = realBean.change_rate;
        }
        if (realBean.amount_out != null) {
            this.amount_out = realBean.amount_out;
        }
        if (realBean.PB != null) {
            this.PB = realBean.PB;
        }
        if (realBean.PE != null) {
            this.PE = realBean.PE;
        }
        if (realBean.ask != null) {
            this.ask = realBean.ask;
        }
        if (realBean.time != null) {
            this.time = realBean.time;
        }
        if (realBean.bid != null) {
            this.bid = realBean.bid;
        }
        if (realBean.open != null) {
            this.open = realBean.open;
        }
        if (realBean.nows != null) {
            this.nows = realBean.nows;
        }
    }

    /**
     * KlineBean中获得
     *
     * @param kLine
     */
    public void setRealBean(KlineBean kLine, String pre_close) {
        // The six candle fields are overwritten unconditionally, so a null in the candle replaces
        // an existing value, unlike the RealBean merge. kLine must be non-null, or this first read
        // throws NullPointerException.
        this.open = kLine.open;
        this.high = kLine.high;
        this.low = kLine.low;
        this.current = kLine.close;
        this.volume = kLine.volume;

        this.balance = kLine.balance;
        // The previous close comes from the caller rather than the candle and is stored exactly as
        // passed.
        this.pre_close = pre_close;

        // Both strings are converted with ValueUtil.stringToFloat before the arithmetic, and the
        // results go back to strings through ValueUtil.priceFormat.
        float prePrice = ValueUtil.stringToFloat(pre_close);
        float nowPrice = ValueUtil.stringToFloat(kLine.close);

        // The difference uses the raw previous close. Previous close "10" and close "11" give 11 -
        // 10 = 1; previous close "0" and close "5" give 5.
        this.change_amount = ValueUtil.priceFormat.format(nowPrice - prePrice);
        // 昨收为0时以1代替，涨跌幅也按1计算
        float div = prePrice == 0 ? 1 : prePrice;
        // Previous close 10 and close 11 give 100 * (11 - 10) / 10 = 10. With previous close 0,
        // div becomes 1, so close 5 gives 100 * (5 - 1) / 1 = 400. The substitution keeps the
        // divisor away from zero.
        this.change_rate = ValueUtil.priceFormat.format(100 * (nowPrice - div) / div);
    }

    /**
     * 将string专成date
     *
     * @param currentTime
     * @return
     */
    private static Date stringToDate(String currentTime) {
        // Returns null when the text does not match yyyy-MM-dd HH:mm:ss. The ParseException is
        // only printed, so callers must check for null, as dateToMinuteTime does.
        Date currentDate = null;
        // A new SimpleDateFormat per call means no formatter instance, which is not thread-safe,
        // is shared between callers. Locale.CHINA fixes the locale regardless of the device
        // default.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            currentDate = formatter.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * 将日期字符串转换成时间 HH:mm，无法解析时返回空串
     *
     * @param currentTime
     * @param format 未使用
     * @return
     */
    public static String dateToMinuteTime(String currentTime, String format) {
        // Keeps only hours and minutes in 24-hour form: an input whose time part is 09:35:12
        // yields "09:35", with the seconds dropped rather than rounded.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date currentDate = stringToDate(currentTime);
        if (currentDate != null) {
            return formatter.format(currentDate);
        } else {
            // Unparseable input gives an empty string, so this method never returns null.
            return "";
        }
    }

    @Override
    public String toString() {
        // Lists this class's own fields in declaration order, except nows. Name, symbol and the
        // other BaseRealBean fields are not included. Null fields appear as the quoted text null.
        return "RealBean{" +
                "min5_change='" + min5_change + '\'' +
                ", entrust_rate='" + entrust_rate + '\'' +
                ", close_5='" + close_5 + '\'' +
                ", EPS='" + EPS + '\'' +
                ", turnover_ratio='" + turnover_ratio + '\'' +
                ", day22_change='" + day22_change + '\'' +
                ", high='" + high + '\'' +
                ", pre_close='" + pre_close + '\'' +
                ", balance='" + balance + '\'' +
                ", HS300='" + HS300 + '\'' +
                ", abbr='" + abbr + '\'' +
                ", up_num='" + up_num + '\'' +
                ", down_price='" + down_price + '\'' +
                ", market_value='" + market_value + '\'' +
                ", fundflow='" + fundflow + '\'' +
                ", volume='" + volume + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", entrust_diff='" + entrust_diff + '\'' +
                ", up_price='" + up_price + '\'' +
                ", vol_ratio_22='" + vol_ratio_22 + '\'' +
                ", total_shares='" + total_shares + '\'' +
                ", vol_ratio='" + vol_ratio + '\'' +
                ", close_22='" + close_22 + '\'' +
                ", vol_ratio_5='" + vol_ratio_5 + '\'' +
                ", BPS='" + BPS + '\'' +
                ", industry='" + industry + '\'' +
                ", avg_price='" + avg_price + '\'' +
                ", change_amount='" + change_amount + '\'' +
                ", current='" + current + '\'' +
                ", amplitude='" + amplitude + '\'' +
                ", R='" + R + '\'' +
                ", issue_date='" + issue_date + '\'' +
                ", low='" + low + '\'' +
                ", circulation_value='" + circulation_value + '\'' +
                ", leading_symbol='" + leading_symbol + '\'' +
                ", amount_in='" + amount_in + '\'' +
                ", circulation_amount='" + circulation_amount + '\'' +
                ", value52_high='" + value52_high + '\'' +
                ", value52_low='" + value52_low + '\'' +
                ", change_rate='" + change_rate + '\'' +
                ", amount_out='" + amount_out + '\'' +
                ", day5_change='" + day5_change + '\'' +
                ", PB='" + PB + '\'' +
                ", PE='" + PE + '\'' +
                ", ask='" + ask + '\'' +
                ", time='" + time + '\'' +
                ", bid='" + bid + '\'' +
                ", down_num='" + down_num + '\'' +
                ", open='" + open + '\'' +
                ", date_ps='" + date_ps + '\'' +
                ", allotted_ps='" + allotted_ps + '\'' +
                ", rationed_ps='" + rationed_ps + '\'' +
                ", rationed_px='" + rationed_px + '\'' +
                ", bonus_ps='" + bonus_ps + '\'' +
                '}';
    }
}
