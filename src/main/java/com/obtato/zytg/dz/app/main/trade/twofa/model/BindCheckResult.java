/*
 * Holds one pre-bind check outcome, including its status code and message.
 */
package com.obtato.zytg.dz.app.main.trade.twofa.model;

public class BindCheckResult {
    public String mobile;
    public String email;
    public int maxLimit;
    public int bindCount;
    public int type;
    public int code;
    public String message;
}
