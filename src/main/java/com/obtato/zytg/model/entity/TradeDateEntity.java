/*
 * Wraps a list of trade dates held as plain strings.
 */
package com.obtato.zytg.model.entity;

import java.util.List;

public class TradeDateEntity {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
