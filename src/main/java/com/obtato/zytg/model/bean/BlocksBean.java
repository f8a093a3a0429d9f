/*
 * Holds one stock's quote snapshot as flat mutable fields, each with a getter and a setter;
 * nothing is computed or checked. Prices, ratios and amounts are doubles that start at 0.0, so an
 * unset price reads the same as a real zero. Text fields start null, volume is the only long, and
 * sharesPerHand and stockId are ints.
 */
package com.obtato.zytg.model.bean;

/**
 * 股票类
 *
 */

public class BlocksBean {

    /**
     * amount_in and amount_out are stored separately; no net figure is kept or derived here.
     */
    private double amount_in; //流入金额
    private double amount_out;//流出金额
    private double amplitude;
    /**
     * ask and bid are Strings, unlike the other price fields, so they may be null and must be
     * parsed before any arithmetic.
     */
    private String ask;//委卖
    private double avg_price;
    private double balance;
    private String bid;//委买
    private double bps;
    /**
     * Neither change_amount nor change_rate is derived from current and pre_close here, so the
     * four values can disagree if they are set from different sources.
     */
    private double change_amount;//涨跌额
    private double change_rate;//涨跌幅
    private String chi_spelling_grp;//拼音索引代码
    private double circulation_amount;//流通量
    private double circulation_value;//流通市值
    private double current;//最新价格
    /**
     * down_price and up_price are plain stored limits; setCurrent does not check the price against
     * them.
     */
    private double down_price;//跌停板价
    /**
     * entrust_diff and entrust_rate are stored as given; the ask and bid strings are not read to
     * produce them.
     */
    private double entrust_diff;//委差
    private double entrust_rate;//委比
    private double eps;
    private double high;//最高
    private double ipo_price;//首发价格
    /**
     * issue_date and time are Strings with no format enforced, so ordering or date arithmetic
     * needs parsing by the caller.
     */
    private String issue_date;//上市日期
    private String kind;
    private double low;//最低
    /**
     * market_value and circulation_value are stored, not multiplied out from current and the share
     * counts, so they can lag a new price.
     */
    private double market_value;//市值
    private double min5_change;
    private String name;//股票名称
    private double open;//开盘价
    /**
     * pb and pe are stored as given; this bean never divides, so a zero or negative denominator
     * upstream cannot raise an error here.
     */
    private double pb;//市净率 (股价/每股净资产)
    private double pe;//市盈率 (每股市价 / 每股收益)
    private double pre_close;//昨收
    /**
     * Starts at 0 until set, so a caller dividing a share count by it must first check that it is
     * non-zero, as int division by 0 throws ArithmeticException.
     */
    private int sharesPerHand;//一手数量
    private String status;
    private int stockId;
    private String symbol;//代码
    private String time;
    private double total_shares;//总股本
    private double turnover_ratio;//换手率
    private String typeCode;//类型代码
    private double up_price;//涨停板价
    /**
     * Starts false; nothing in this bean rescales volume based on it, so any unit conversion is
     * left to the reader of the value.
     */
    private boolean volInHund;
    private double vol_ratio;//量比
    /**
     * The only long here, so totals beyond the int range fit; it is a whole-number count, unlike
     * the double amounts.
     */
    private long volume;//成交总量


    public double getAmount_in() {
        return amount_in;
    }

    public void setAmount_in(double amount_in) {
        this.amount_in = amount_in;
    }

    public double getAmount_out() {
        return amount_out;
    }

    public void setAmount_out(double amount_out) {
        this.amount_out = amount_out;
    }

    public double getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(double amplitude) {
        this.amplitude = amplitude;
    }

    public String getAsk() {
        return ask;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public double getAvg_price() {
        return avg_price;
    }

    public void setAvg_price(double avg_price) {
        this.avg_price = avg_price;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public double getBps() {
        return bps;
    }

    public void setBps(double bps) {
        this.bps = bps;
    }

    public double getChange_amount() {
        return change_amount;
    }

    public void setChange_amount(double change_amount) {
        this.change_amount = change_amount;
    }

    public double getChange_rate() {
        return change_rate;
    }

    public void setChange_rate(double change_rate) {
        this.change_rate = change_rate;
    }

    public String getChi_spelling_grp() {
        return chi_spelling_grp;
    }

    public void setChi_spelling_grp(String chi_spelling_grp) {
        this.chi_spelling_grp = chi_spelling_grp;
    }

    public double getCirculation_amount() {
        return circulation_amount;
    }

    public void setCirculation_amount(double circulation_amount) {
        this.circulation_amount = circulation_amount;
    }

    public double getCirculation_value() {
        return circulation_value;
    }

    public void setCirculation_value(double circulation_value) {
        this.circulation_value = circulation_value;
    }

    public double getCurrent() {
        return current;
    }

    public void setCurrent(double current) {
        this.current = current;
    }

    public double getDown_price() {
        return down_price;
    }

    public void setDown_price(double down_price) {
        this.down_price = down_price;
    }

    public double getEntrust_diff() {
        return entrust_diff;
    }

    public void setEntrust_diff(double entrust_diff) {
        this.entrust_diff = entrust_diff;
    }

    public double getEntrust_rate() {
        return entrust_rate;
    }

    public void setEntrust_rate(double entrust_rate) {
        this.entrust_rate = entrust_rate;
    }

    public double getEps() {
        return eps;
    }

    public void setEps(double eps) {
        this.eps = eps;
    }

    public double getHigh() {
        return high;
    }

    public void setHigh(double high) {
        this.high = high;
    }

    public double getIpo_price() {
        return ipo_price;
    }

    public void setIpo_price(double ipo_price) {
        this.ipo_price = ipo_price;
    }

    public String getIssue_date() {
        return issue_date;
    }

    public void setIssue_date(String issue_date) {
        this.issue_date = issue_date;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public double getLow() {
        return low;
    }

    public void setLow(double low) {
        this.low = low;
    }

    public double getMarket_value() {
        return market_value;
    }

    public void setMarket_value(double market_value) {
        this.market_value = market_value;
    }

    public double getMin5_change() {
        return min5_change;
    }

    public void setMin5_change(double min5_change) {
        this.min5_change = min5_change;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getOpen() {
        return open;
    }

    public void setOpen(double open) {
        this.open = open;
    }

    public double getPb() {
        return pb;
    }

    public void setPb(double pb) {
        this.pb = pb;
    }

    public double getPe() {
        return pe;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public double getPre_close() {
        return pre_close;
    }

    public void setPre_close(double pre_close) {
        this.pre_close = pre_close;
    }

    public int getSharesPerHand() {
        return sharesPerHand;
    }

    public void setSharesPerHand(int sharesPerHand) {
        this.sharesPerHand = sharesPerHand;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStockId() {
        return stockId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public double getTotal_shares() {
        return total_shares;
    }

    public void setTotal_shares(double total_shares) {
        this.total_shares = total_shares;
    }

    public double getTurnover_ratio() {
        return turnover_ratio;
    }

    public void setTurnover_ratio(double turnover_ratio) {
        this.turnover_ratio = turnover_ratio;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public double getUp_price() {
        return up_price;
    }

    public void setUp_price(double up_price) {
        this.up_price = up_price;
    }

    public boolean isVolInHund() {
        return volInHund;
    }

    public void setVolInHund(boolean volInHund) {
        this.volInHund = volInHund;
    }

    public double getVol_ratio() {
        return vol_ratio;
    }

    public void setVol_ratio(double vol_ratio) {
        this.vol_ratio = vol_ratio;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }
}
