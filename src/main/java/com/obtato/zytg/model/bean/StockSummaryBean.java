/*
 * A stock quote row for option lists. It holds identity fields, prices and volumes, ratios,
 * labels, and UI state in pressed and selected. It implements OptionItem by returning itself from
 * getValue, so option-list widgets get the bean back directly. Most market values are Strings,
 * while tradeRate, pe and changeValue are doubles. Some fields have setters without getters, and
 * others getters without setters.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.view.widget.optionrecyclerview.OptionItem;
import java.util.List;

public class StockSummaryBean implements OptionItem {

    /**
     * Public and also given a getter and setter, so it can be read or written either way. It
     * defaults to 0.0.
     */
    public double tradeRate;

    private int marketId;

    private String name;

    /**
     * code, tradeCode and symbol are three independent identifier fields; none is derived from
     * another.
     */
    private String code;

    private int tradeTimeId;

    private String time;

    private String kind;

    /**
     * A primitive double that defaults to 0.0. getPe boxes it, so that getter never returns null.
     */
    private double pe;

    private String bid;

    private String ask;

    private String change_rate;

    private String tradeCode;

    private String symbol;

    /**
     * Prices and volumes from current down to volume are Strings. Comparing them or doing math on
     * them needs parsing first, and null means no value.
     */
    private String current;

    private String pre_settle;

    private String pre_close;

    private String high;

    private String open;

    private String low;

    private String hold;

    private String balance;

    private String volume;

    private String addDateClose;

    /**
     * Separate from change_rate. Each has its own setter and getter, and neither is computed from
     * the other.
     */
    private String optionalChangeRate;

    /**
     * changeValue (double) and change_value (String) are two separate fields with separate
     * accessors, so setting one does not update the other.
     */
    private double changeValue;

    /**
     * pressed and selected are UI state, not market data, and both default to false.
     */
    private boolean pressed;

    private String change_value;

    /**
     * Has a getter only, so it is null unless filled by reflection.
     */
    private List<LabelBean> labels;

    private String change_amount;

    private boolean selected;

    private String market_value;

    private String circulation_value;

    private String pb;

    private String entrust_rate;

    private String turnover_ratio;

    private String vol_ratio;

    private String amplitude;

    private String up_price;

    private String down_price;

    private String amount_in;

    private String amount_out;

    /**
     * Returns this, not a copy, so changes made through the returned item change this bean.
     */
    @Override
    public StockSummaryBean getValue() {
        return this;
    }

    public void setMarketId(int marketId) {
        this.marketId = marketId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTradeTimeId(int tradeTimeId) {
        this.tradeTimeId = tradeTimeId;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setPe(double pe) {
        this.pe = pe;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setAsk(String ask) {
        this.ask = ask;
    }

    public void setChange_rate(String change_rate) {
        this.change_rate = change_rate;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getMarketId() {
        return marketId;
    }

    public String getName() {
        return name;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public String getCurrent() {
        return current;
    }

    public String getPre_settle() {
        return pre_settle;
    }

    public String getPre_close() {
        return pre_close;
    }

    public String getTime() {
        return time;
    }

    public String getHigh() {
        return high;
    }

    public String getOpen() {
        return open;
    }

    public String getLow() {
        return low;
    }

    public String getHold() {
        return hold;
    }

    public String getBalance() {
        return balance;
    }

    public String getVolume() {
        return volume;
    }

    public int getTradeTimeId() {
        return tradeTimeId;
    }

    public String getCode() {
        return code;
    }

    public String getAddDateClose() {
        return addDateClose;
    }

    public void setOptionalChangeRate(String optionalChangeRate) {
        this.optionalChangeRate = optionalChangeRate;
    }

    /**
     * tradeRate is also public, so this setter does the same as a direct assignment.
     */
    public void setTradeRate(double tradeRate) {
        this.tradeRate = tradeRate;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    /**
     * Changes the flag in place, so every holder of this bean sees the new pressed state.
     */
    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public boolean isPressed() {
        return pressed;
    }

    public String getChange_rate() {
        return change_rate;
    }

    public String getChange_value() {
        return change_value;
    }

    public double getChangeValue() {
        return changeValue;
    }

    public String getOptionalChangeRate() {
        return optionalChangeRate;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    /**
     * Replaces the current price in place. Because getValue returns this, every holder of the bean
     * sees the new value.
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    public String getChange_amount() {
        return change_amount;
    }

    /**
     * Reads the UI selection flag written by setSelected; it is false until set.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Boxes the primitive pe into a Double, so the result is never null and an unset pe reads as
     * 0.0.
     */
    public Double getPe() {
        return pe;
    }

    public String getMarket_value() {
        return market_value;
    }

    public String getCirculation_value() {
        return circulation_value;
    }

    public String getPb() {
        return pb;
    }

    public String getAsk() {
        return ask;
    }

    public String getBid() {
        return bid;
    }

    public double getTradeRate() {
        return tradeRate;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setPre_close(String pre_close) {
        this.pre_close = pre_close;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setHold(String hold) {
        this.hold = hold;
    }

    public void setPre_settle(String pre_settle) {
        this.pre_settle = pre_settle;
    }

    public void setChange_amount(String change_amount) {
        this.change_amount = change_amount;
    }

    /**
     * From here to setAmount_out the setters have no matching getter in this class, so those
     * values can only be read back by reflection.
     */
    public void setEntrust_rate(String entrust_rate) {
        this.entrust_rate = entrust_rate;
    }

    public void setTurnover_ratio(String turnover_ratio) {
        this.turnover_ratio = turnover_ratio;
    }

    public void setVol_ratio(String vol_ratio) {
        this.vol_ratio = vol_ratio;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setUp_price(String up_price) {
        this.up_price = up_price;
    }

    public void setDown_price(String down_price) {
        this.down_price = down_price;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setAmount_in(String amount_in) {
        this.amount_in = amount_in;
    }

    public void setAmount_out(String amount_out) {
        this.amount_out = amount_out;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setChange_value(String change_value) {
        this.change_value = change_value;
    }

    public void setMarket_value(String market_value) {
        this.market_value = market_value;
    }

    public void setCirculation_value(String circulation_value) {
        this.circulation_value = circulation_value;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    /**
     * Read-only label holding one labelName. The labels list has no setter, so these entries
     * arrive only through reflection-based filling.
     */
    public static class LabelBean {

        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
