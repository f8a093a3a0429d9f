/*
 * Holds one plate (block) record together with quote and statistics fields for a stock in it, as a
 * plain mutable bean with a getter and setter per field and no logic of its own. Nothing links the
 * fields: the text price and changeRate are stored apart from the numeric StockPrice and
 * StockRise, and no setter derives or updates any other field. Numeric fields fall into two
 * groups: most start at Java's default 0, while those from AvgRise through Amplitude start as NaN.
 * Callers must know which group a field is in before treating zero as a missing value.
 */
package com.obtato.zytg.model.entity.dz;

public class PlateInfoEntity {

    /**
     * Primitive int, so it reads 0 until setID is called; there is no separate unset marker.
     */
    private int ID;
    private String BlockName_T;
    private String BlockName;
    private String BlockCode;
    private int BlockMarket;
    private String StrName;
    private String Code;
    private int Market;
    /**
     * Kept as text and independent of StockPrice; setting one leaves the other unchanged, so both
     * must be filled if both are read.
     */
    private String price;

    /**
     * Text counterpart of StockRise, stored separately in the same way as price.
     */
    private String changeRate;//涨幅

    private double StockPrice;//最新价 NewPrice
    private double StockRise;//涨跌幅 UpsDowns

    private double WeightRise;//加权涨幅 CommUpsDownsRate
    private double Change;//涨跌 PriceUpDown

    private double TotalCircleValue;//流通市值
    private double TotalMarketValue;//总市值

    private double PeRate;//市盈率

    //板块股票的值
    private double AvgRise = Double.NaN;//平均涨幅 Average YieldRate
    /**
     * From AvgRise down to Amplitude the fields start as NaN instead of 0.0, so a value never set
     * can be told apart from a real zero. Check them with Double.isNaN, because NaN == NaN is
     * false, and any arithmetic with an unset field yields NaN: for example, 5.0 + NaN is NaN.
     */
    private double TotalAmount = Double.NaN;//成交额 Turnover
    private double TotalQty = Double.NaN;//成交量 TradingVolume
    private double ClosePrice = Double.NaN;//昨收
    private double Hight = Double.NaN;//最高 maxPrice
    private double Low = Double.NaN;//最低
    private double Amplitude = Double.NaN;//震幅 amplitude

    /**
     * Counts are ints that start at 0, so unlike the NaN group an unset count cannot be told apart
     * from a real zero.
     */
    private int RiseCounts;//上涨家数
    private int FallCounts;//下跌家数
    private double MarketRate;//市场率
    private double CapticalFlow;//资金流量

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getBlockName_T() {
        return BlockName_T;
    }

    public void setBlockName_T(String blockName_T) {
        BlockName_T = blockName_T;
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String blockName) {
        BlockName = blockName;
    }

    public String getBlockCode() {
        return BlockCode;
    }

    public void setBlockCode(String blockCode) {
        BlockCode = blockCode;
    }

    public int getBlockMarket() {
        return BlockMarket;
    }

    public void setBlockMarket(int blockMarket) {
        BlockMarket = blockMarket;
    }

    public String getStrName() {
        return StrName;
    }

    public void setStrName(String strName) {
        StrName = strName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getMarket() {
        return Market;
    }

    public void setMarket(int market) {
        Market = market;
    }

    public double getStockPrice() {
        return StockPrice;
    }

    public void setStockPrice(double stockPrice) {
        StockPrice = stockPrice;
    }

    public double getStockRise() {
        return StockRise;
    }

    public void setStockRise(double stockRise) {
        StockRise = stockRise;
    }

    /**
     * Returns NaN until setAvgRise has been called, because of the field's initializer.
     */
    public double getAvgRise() {
        return AvgRise;
    }

    public void setAvgRise(double avgRise) {
        AvgRise = avgRise;
    }

    public double getWeightRise() {
        return WeightRise;
    }

    public void setWeightRise(double weightRise) {
        WeightRise = weightRise;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public double getTotalQty() {
        return TotalQty;
    }

    public void setTotalQty(double totalQty) {
        TotalQty = totalQty;
    }

    public double getTotalMarketValue() {
        return TotalMarketValue;
    }

    public void setTotalMarketValue(double totalMarketValue) {
        TotalMarketValue = totalMarketValue;
    }

    public double getTotalCircleValue() {
        return TotalCircleValue;
    }

    public void setTotalCircleValue(double totalCircleValue) {
        TotalCircleValue = totalCircleValue;
    }

    public double getChange() {
        return Change;
    }

    public void setChange(double change) {
        Change = change;
    }

    public double getPeRate() {
        return PeRate;
    }

    public void setPeRate(double peRate) {
        PeRate = peRate;
    }

    public int getRiseCounts() {
        return RiseCounts;
    }

    public void setRiseCounts(int riseCounts) {
        RiseCounts = riseCounts;
    }

    public int getFallCounts() {
        return FallCounts;
    }

    public void setFallCounts(int fallCounts) {
        FallCounts = fallCounts;
    }

    public double getMarketRate() {
        return MarketRate;
    }

    public void setMarketRate(double marketRate) {
        MarketRate = marketRate;
    }

    public double getCapticalFlow() {
        return CapticalFlow;
    }

    public void setCapticalFlow(double capticalFlow) {
        CapticalFlow = capticalFlow;
    }

    public double getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(double closePrice) {
        ClosePrice = closePrice;
    }

    public double getAmplitude() {
        return Amplitude;
    }

    public void setAmplitude(double amplitude) {
        Amplitude = amplitude;
    }

    /**
     * The name is used as it stands; returns NaN until setHight is called.
     */
    public double getHight() {
        return Hight;
    }

    public void setHight(double hight) {
        Hight = hight;
    }

    public double getLow() {
        return Low;
    }

    public void setLow(double low) {
        Low = low;
    }

}
