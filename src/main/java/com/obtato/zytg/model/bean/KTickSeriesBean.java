/*
 * One tick of a symbol: time, direction, price, volume and balance, where price, volume and
 * balance are strings, so the bean holds no parsed numbers and does no rounding.
 */
package com.obtato.zytg.model.bean;

public class KTickSeriesBean {

    /**
     * direction stays 0 unless setDirection runs.
     */
    private int direction;

    private String symbol;

    private String time;

    private String price;

    private String volume;

    private String balance;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }

    public int getDirection() {
        return direction;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
