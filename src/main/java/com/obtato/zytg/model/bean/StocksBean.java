/*
 * Serializable record of one stock in a portfolio listing: names, codes, dates, key, prices,
 * grades, risk text, deviation, title, id, publish mode and report url, all kept as strings.
 * formatSymbol derives symbol from stock_code_long when none is set, using the same rule as
 * StockInfoBean. No serialVersionUID is declared, so Java serialization derives one from the class
 * shape, and it changes when fields change.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;

public class StocksBean implements Serializable {

    private String stock_name;
    private String stock_code;
    private String industry;
    private String portfolio_date;
    private String portfolio_key;
    /**
     * Prices are strings, so callers must parse them before doing any arithmetic.
     */
    private String target_price;
    private String security_grade;
    private String grow_grade;
    private String risk_inform;
    private String current_price;
    private String deviation;
    private String title;
    private String portfolio_name;
    private String stock_code_long;
    /**
     * The id is held as a String, not a number.
     */
    private String stock_id;
    /**
     * Null until it is set or derived by formatSymbol.
     */
    private String symbol;
    private String publish_mode;
    private String report_url;

    public String getPublish_mode() {
        return publish_mode;
    }

    public void setPublish_mode(String publish_mode) {
        this.publish_mode = publish_mode;
    }

    public String getReport_url() {
        return report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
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

    public String getPortfolio_date() {
        return portfolio_date;
    }

    public void setPortfolio_date(String portfolio_date) {
        this.portfolio_date = portfolio_date;
    }

    public String getPortfolio_key() {
        return portfolio_key;
    }

    public void setPortfolio_key(String portfolio_key) {
        this.portfolio_key = portfolio_key;
    }

    public String getTarget_price() {
        return target_price;
    }

    public void setTarget_price(String target_price) {
        this.target_price = target_price;
    }

    public String getSecurity_grade() {
        return security_grade;
    }

    public void setSecurity_grade(String security_grade) {
        this.security_grade = security_grade;
    }

    public String getGrow_grade() {
        return grow_grade;
    }

    public void setGrow_grade(String grow_grade) {
        this.grow_grade = grow_grade;
    }

    public String getRisk_inform() {
        return risk_inform;
    }

    public void setRisk_inform(String risk_inform) {
        this.risk_inform = risk_inform;
    }

    public String getCurrent_price() {
        return current_price;
    }

    public void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public String getDeviation() {
        return deviation;
    }

    public void setDeviation(String deviation) {
        this.deviation = deviation;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPortfolio_name() {
        return portfolio_name;
    }

    public void setPortfolio_name(String portfolio_name) {
        this.portfolio_name = portfolio_name;
    }

    public String getStock_code_long() {
        return stock_code_long;
    }

    public void setStock_code_long(String stock_code_long) {
        this.stock_code_long = stock_code_long;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Runs only while symbol is null, so an existing symbol is kept. It moves the two-letter
     * prefix of stock_code_long to a dot suffix, upper-cased, and then turns .SH into .SS. For
     * example, sh600519 becomes 600519.SH and then 600519.SS.
     */
    public void formatSymbol() {
        if (symbol == null) {
            // When symbol is null, the code read here must be non-null and at least two characters
            // long, or the substring calls throw.
            String code = getStock_code_long();
            String temp = code.substring(2)
                    + "."
                    + code.substring(0,2).toUpperCase();
            // Applies to every .SH in the string; sz000001 gives 000001.SZ and is left as it is.
            temp = temp.replace(".SH", ".SS");
            // Goes through the setter, so a second call finds symbol set and does nothing.
            setSymbol(temp);
        }
    }
}
