/*
 * A server config entry, looked up by key in TwoFactorStore.
 */
package com.obtato.zytg.dz.app.main.trade.twofa.model;

public class ConfigItem {
    public String key;
    public String title;
    public String content;
}
