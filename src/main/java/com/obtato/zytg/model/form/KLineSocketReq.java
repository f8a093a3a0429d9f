/*
 * Plain request holder for a token, a symbol and a kline string, plus offset and fq values; M1,
 * D1, D5 and W1 are four string constants declared alongside. offset is a boxed Integer starting
 * at 0, so setOffset(null) leaves it null, while fq is a primitive int starting at 0.
 */
package com.obtato.zytg.model.form;

public class KLineSocketReq {

    public static final String M1 = "m1";
    public static final String D1 = "d1";
    public static final String D5 = "d5";
    public static final String W1 = "w1";


    private String token;
    private String symbol;
    private String kline;

    private Integer offset = 0;

    private int fq = 0;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getKline() {
        return kline;
    }

    public void setKline(String kline) {
        this.kline = kline;
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public int getFq() {
        return fq;
    }

    public void setFq(int fq) {
        this.fq = fq;
    }
}
