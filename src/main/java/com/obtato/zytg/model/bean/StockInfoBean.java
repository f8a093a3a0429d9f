/*
 * Mutable record of one stock entry: name, code, industry, portion, prices, add, update and drop
 * times, a delete flag, symbol, long code and a group id, all kept as given. formatSymbol derives
 * symbol from stock_code_long when symbol is unset. getBeanType reports the fixed type 1 through
 * BeanTypeProvider.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.callback.BeanTypeProvider;

public class StockInfoBean implements BeanTypeProvider {

    private String stock_name;
    private String stock_code;
    private String industry;
    private String portion;
    private String add_time;
    private String start_price;
    private String update_time;
    private String drop_time;
    private String current_price;
    private String is_delete;
    private String symbol;
    private String stock_code_long;

    /**
     * Int group id; it reads 0 until setGroupId is called.
     */
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getStock_name() {
        return stock_name;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getDrop_time() {
        return drop_time;
    }

    public void setDrop_time(String drop_time) {
        this.drop_time = drop_time;
    }

    public String getStart_price() {
        return start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getStock_code_long() {
        return stock_code_long;
    }

    public void setStock_code_long(String stock_code_long) {
        this.stock_code_long = stock_code_long;
    }

    /**
     * Builds symbol only when none is set. It moves the first two characters of stock_code_long to
     * the end after a dot, upper-cased, and then swaps .SH for .SS. For example, sh600000 gives
     * 600000.SH and then 600000.SS, while sz000001 gives 000001.SZ and stays unchanged.
     */
    public void formatSymbol() {
        if (symbol == null) {
            String code = getStock_code_long();
            // A null long code leaves symbol null. A code shorter than two characters makes
            // substring throw.
            if (code != null) {
                String temp = code.substring(2)
                        + "."
                        + code.substring(0,2).toUpperCase();
                // replace changes every occurrence of .SH in the string, not only the suffix.
                temp = temp.replace(".SH", ".SS");
                // Goes through the setter, so a later call sees a non-null symbol and leaves it
                // alone.
                setSymbol(temp);
            }
        }
    }

    /**
     * Always returns 1, whatever the field values.
     */
    @Override
    public int getBeanType() {
        return 1;
    }
}
