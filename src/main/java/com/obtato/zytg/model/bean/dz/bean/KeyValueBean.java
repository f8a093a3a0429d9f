/*
 * Holds a public key and value as strings, both null until assigned.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class KeyValueBean {
    public String key;
    public String value;
}
