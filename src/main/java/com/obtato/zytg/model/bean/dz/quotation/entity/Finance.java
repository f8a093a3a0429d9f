/*
 * Fundamentals record for one security, filled by Gson from the JSON keys named in each
 * @SerializedName and keyed by marketId and code. The fields fall into two groups by default.
 * Those declared before indexWeight are doubles or Strings starting at 0.0 or null, so a 0.0 there
 * can mean either a real zero or an absent key. From indexWeight to the end, every double starts
 * at Double.NaN, so a NaN normally marks a value the JSON did not supply.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import com.google.gson.annotations.SerializedName;
import com.obtato.zytg.dz.callback.KeyProvider;
import com.obtato.zytg.dz.app.main.market.quotation.Stocks;

import java.io.Serializable;

/**
 * 基本面
 */
public class Finance implements KeyProvider, Serializable {
    /**
     * Sets only the two key fields, so getKey works at once. Every other field keeps its declared
     * default of NaN, 0.0 or null until something assigns it.
     */
    public Finance(int market, String code) {
        this.marketId = market;
        this.code = code;
    }

    /**
     * Gson calls a no-argument constructor when one exists, and that runs the field initializers,
     * so keys missing from the JSON leave the NaN defaults in place. Without this constructor,
     * only the two-argument one would remain. Gson would then allocate the object without running
     * initializers, and every missing NaN field would read 0.0 instead.
     */
    public Finance() {

    }

    /**
     * Read from the JSON key market. getKey uses this field, so if the annotation stops matching
     * the JSON, marketId stays 0 and every parsed instance gets a key built from 0.
     */
    @SerializedName("market")
    public int marketId;

    /**
     * Second half of the key. It is null when neither a constructor nor the JSON supplied it, and
     * getKey then passes null on to Stocks.getKey.
     */
    @SerializedName("code")
    public String code;

    /**
     * 报告日期
     */
    @SerializedName("reportdate")
    public String reportDate;

    /**
     * 货币代码
     */
    @SerializedName("currencycode")
    public String currencyCode;

    /**
     * 显示单位
     */
    @SerializedName("showunit")
    public String showUnit;

    /**
     * 一年涨幅
     */
    @SerializedName("amplitudeexplicate")
    public double amplitudeExplicate;

    /**
     * 溢价
     */
    @SerializedName("premium")
    public double premium;

    /**
     * 杠杆率实际
     */
    @SerializedName("levertrue")
    public double levertrue;

    /**
     * 回收价
     */
    @SerializedName("recycling")
    public double recycling;

    /**
     * 回收价差
     */
    @SerializedName("recyclingdiff")
    public double recyclingDiff;

    /**
     * 杠杆比率
     */
    @SerializedName("leverageratio")
    public double leverageRatio;

    /**
     * 换股价
     */
    @SerializedName("delta")
    public double delta;

    /**
     * 认购率
     */
    @SerializedName("subscriptionrate")
    public double subscriptionRate;

    /**
     * 博戏市场
     */
    @SerializedName("warrantinmarket")
    public double warrantInMarket;

    /**
     * 博戏市场%
     */
    @SerializedName("warrantinmarketper")
    public double warrantInMarketPer;

    /**
     * 内外比
     */
    @SerializedName("inout")
    public double inout;

    /**
     * 标的指数
     */
    @SerializedName("indexname")
    public String indexName;

    /**
     * 行权日
     */
    @SerializedName("yearend")
    public String yearEnd;

    /**
     * First field defaulting to NaN; every double from here to the end of the class does the same.
     * Test these with Double.isNaN, because NaN compared to any number with ==, < or > is false.
     */
    @SerializedName("indexweight")
    public double indexWeight = Double.NaN;

    /**
     * Filled from indexsp. Like indexWeight, it stays NaN when that key is absent, because Gson's
     * use of the no-argument constructor keeps this initializer.
     */
    @SerializedName("indexsp")
    public double indexSp = Double.NaN;

    /**
     * 市值 //NaN
     */
    @SerializedName("marketcap")
    public double marketCap = Double.NaN;
    /**
     * 总股本 //NaN
     */
    @SerializedName("allcapital")
    public double allCapital = Double.NaN;

    /**
     * 流通股本  //NaN
     */
    @SerializedName("circcapital")
    public double circCapital = Double.NaN;

    /**
     * 总资产  //NaN
     */
    @SerializedName("allasset")
    public double allAsset = Double.NaN;

    /**
     * 流动负债  //NaN
     */
    @SerializedName("flowdebt")
    public double flowDebt = Double.NaN;

    /**
     * 每股公积金  //NaN
     */
    @SerializedName("perfund")
    public double perFund = Double.NaN;

    /**
     * 营业利润  //NaN
     */
    @SerializedName("businessprofit")
    public double businessProfit = Double.NaN;

    /**
     * 每股未分配  //NaN
     */
    @SerializedName("pernodistribute")
    public double pernoDistribute = Double.NaN;

    /**
     * 每股收益  //NaN
     */
    @SerializedName("perincome")
    public double perIncome = Double.NaN;

    /**
     * 每股净资产  //NaN
     */
    @SerializedName("perpureasset")
    public double perPureAsset = Double.NaN;

    /**
     * 权益比率  //NaN
     */
    @SerializedName("dorrightrate")
    public double dorRightRate = Double.NaN;

    /**
     * 调整后净资产  //NaN
     */
    @SerializedName("chperpureasset")
    public double chgPerPureAsset = Double.NaN;

    /**
     * 季度收益  //NaN
     */
    @SerializedName("incomeseason")
    public double incomeSeason = Double.NaN;

    /**
     * 年度收益率  //NaN
     */
    @SerializedName("yearyield")
    public double yearYield = Double.NaN;

    /**
     * 一年最高  //NaN
     */
    @SerializedName("yearhigh")
    public double yearHigh = Double.NaN;

    /**
     * 一年最低  //NaN
     */
    @SerializedName("yearlow")
    public double yearLow = Double.NaN;


    /**
     * Week52about
     */
    @SerializedName("week52high")
    public double week52High = Double.NaN;

    /**
     * Week52about
     */
    @SerializedName("week52low")
    public double week52Low = Double.NaN;

    /**
     * The field name keeps the lowercase JSON spelling dividendps. It starts at NaN like its
     * neighbours, so a missing key leaves it distinguishable from a real zero dividend.
     */
    @SerializedName("dividendps")
    public double dividendps = Double.NaN;

    /**
     * 一年涨跌幅  //NaN
     */
    @SerializedName("yearpricechange")
    public double yearPriceChange = Double.NaN;

    /**
     * 一年大盘涨跌幅  //NaN
     */
    @SerializedName("yearmarketchange")
    public double yearMarketChange = Double.NaN;

    /**
     * 5日均量  //NaN
     */
    @SerializedName("avgvolume")
    public double avgvolume = Double.NaN;

    /**
     * 5日均额  //NaN
     */
    @SerializedName("avgturnover")
    public double avgTurnover = Double.NaN;

    /**
     * 移动均值 10(日) //NaN
     */
    @SerializedName("ma10")
    public double ma10 = Double.NaN;

    /**
     * 移动均值 20(日) //NaN
     */
    @SerializedName("ma20")
    public double ma20 = Double.NaN;

    /**
     * 移动均值 50(日) //NaN
     */
    @SerializedName("ma50")
    public double ma50 = Double.NaN;

    /**
     * 移动均值 90(日) //NaN
     */
    @SerializedName("ma90")
    public double ma90 = Double.NaN;

    /**
     * 移动均值 250(日) //NaN
     */
    @SerializedName("ma250")
    public double ma250 = Double.NaN;

    /**
     * RSI 10(日) //NaN
     */
    @SerializedName("rsi10")
    public double rsi10 = Double.NaN;

    /**
     * OSC 10(日) //NaN
     */
    @SerializedName("osc10")
    public double osc10 = Double.NaN;

    /**
     * LastPE 上一个市盈率 //NaN
     */
    @SerializedName("lastpe")
    public double lastPE = Double.NaN;

    /**
     * PA前收盘价 //NaN
     */
    @SerializedName("lastprice2pa")
    public double lastPrice2Pa = Double.NaN;

    /**
     * Price2CashPS 前收盘/每股现金流 //NaN
     */
    @SerializedName("lastprice2cashps")
    public double lastPrice2CashPs = Double.NaN;

    /**
     * Price2DebtPS 前收盘/每股负债 //NaN
     */
    @SerializedName("lastprice2debtps")
    public double lastPrice2DebtPs = Double.NaN;

    /**
     * EPS增长率 //NaN
     */
    @SerializedName("lastepsgrowth")
    public double lastEpsGrowth = Double.NaN;

    /**
     * 每股现金流 //NaN
     */
    @SerializedName("cashps")
    public double cashPs = Double.NaN;

    /**
     * 每股负债 //NaN
     */
    @SerializedName("debtps")
    public double debtPs = Double.NaN;

    /**
     * 每股营运现金流 //NaN
     */
    @SerializedName("cashflowps")
    public double cashFlowPs = Double.NaN;

    /**
     * 营业额 //NaN
     */
    @SerializedName("turnover")
    public double turnover = Double.NaN;

    /**
     * 特殊项目 //NaN
     */
    @SerializedName("pecialitem")
    public double pecialItem = Double.NaN;

    /**
     * 除税前利润 //NaN
     */
    @SerializedName("profitbeforetax")
    public double profitBeforeTax = Double.NaN;

    /**
     * 税项 //NaN
     */
    @SerializedName("tax")
    public double tax = Double.NaN;

    /**
     * 归股东净利润 //NaN
     */
    @SerializedName("shareholdertoprofit")
    public double shareHolderToProfit = Double.NaN;

    /**
     * 折旧 //NaN
     */
    @SerializedName("depreciation")
    public double depreciation = Double.NaN;

    /**
     * 固定资产 //NaN
     */
    @SerializedName("fixasset")
    public double fixAsset = Double.NaN;

    /**
     *  投资 //NaN
     */
    @SerializedName("invest")
    public double invest = Double.NaN;

    /**
     * 流动总值 //NaN
     */
    @SerializedName("currentasset")
    public double currentAsset = Double.NaN;

    /**
     *  现金 //NaN
     */
    @SerializedName("cash")
    public double cash = Double.NaN;

    /**
     * 存货 //NaN
     */
    @SerializedName("inventory")
    public double inventory = Double.NaN;

    /**
     * 短期贷款 //NaN
     */
    @SerializedName("shortdebt")
    public double shortDebt = Double.NaN;

    /**
     * 长期贷款 //NaN
     */
    @SerializedName("longdebt")
    public double longDebt = Double.NaN;

    /**
     * 股东权益 //NaN
     */
    @SerializedName("shareholderequity")
    public double shareHolderEquity = Double.NaN;

    /**
     * 净流动率 //NaN
     */
    @SerializedName("currentratio")
    public double currentRatio = Double.NaN;

    /**
     * 速动比率 //NaN
     */
    @SerializedName("quickratio")
    public double quickRatio = Double.NaN;

    /**
     * 长期借款 //NaN
     */
    @SerializedName("longdebt2equity")
    public double longDebt2Equity = Double.NaN;

    /**
     * 偿债能力 //NaN
     */
    @SerializedName("alldebt2equity")
    public double allDebt2Equity = Double.NaN;

    /**
     * 负债资本比率 //NaN
     */
    @SerializedName("alldebt2capex")
    public double allDebt2CapEx = Double.NaN;

    /**
     * 负债股本比 //NaN
     */
    @SerializedName("netdebt2equity")
    public double fNetDebt2Equity = Double.NaN;

    /**
     * 净资产收益率 //NaN
     */
    @SerializedName("returnonequity")
    public double returnOnEquity = Double.NaN;

    /**
     * 资产收益率 //NaN
     */
    @SerializedName("returnontotalasset")
    public double returnOnTotalAsset = Double.NaN;

    /**
     * 营运利润 //NaN
     */
    @SerializedName("operatingmargin")
    public double operatingMargin = Double.NaN;

    /**
     * 利息利润 //NaN
     */
    @SerializedName("profitmargin")
    public double profitMargin = Double.NaN;

    /**
     * 存货周转率 //NaN
     */
    @SerializedName("inventoryturnoverrate")
    public double inventoryTurnoverRate = Double.NaN;

    /**
     * 股息比率 //NaN
     */
    @SerializedName("dividendpayoutratio")
    public double fDividendPayoutRatio = Double.NaN;

    /**
     * Builds the key from marketId and code through Stocks.getKey. The other KeyProvider entities
     * here make the same call with their market and code, so a Finance and a KlineDataSet for the
     * same market and code pass identical arguments.
     */
    @Override
    public String getKey() {
        return Stocks.getKey(marketId, code);
    }

}
