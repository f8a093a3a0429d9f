/*
 * Holds five ints: first open and close, last open and close, and a count. It has a no-argument
 * constructor and one that sets all five fields in order.
 */
package com.obtato.zytg.model.bean;

public class TimeBean {
    private int firstOpen;
    private int firstClose;
    private int lastOpen;
    private int lastClose;
    private int count;

    /**
     * Leaves every field at 0.
     */
    public TimeBean() {
    }

    /**
     * Arguments follow the field order. Nothing checks that open comes before close or that count
     * matches the other values.
     */
    public TimeBean(int firstOpen, int firstClose, int lastOpen, int lastClose, int count) {
        this.firstOpen = firstOpen;
        this.firstClose = firstClose;
        this.lastOpen = lastOpen;
        this.lastClose = lastClose;
        this.count = count;
    }

    public int getFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(int firstOpen) {
        this.firstOpen = firstOpen;
    }

    public int getFirstClose() {
        return firstClose;
    }

    public void setFirstClose(int firstClose) {
        this.firstClose = firstClose;
    }

    public int getLastOpen() {
        return lastOpen;
    }

    public void setLastOpen(int lastOpen) {
        this.lastOpen = lastOpen;
    }

    public int getLastClose() {
        return lastClose;
    }

    public void setLastClose(int lastClose) {
        this.lastClose = lastClose;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
