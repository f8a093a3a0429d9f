/*
 * Serializable group of related warrants or options, labelled by a key that the is-methods compare
 * with the constants through equals, so a null key gives false. hasRelativeSymbol checks only
 * actionCount, not the symbols list.
 */
package com.obtato.zytg.model.bean.dz.quotation.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 相关权证、期权
 */
public class RelativeWarrantOption implements Serializable {

    public static final String OPTION = "Option";/* 期权code*/
    public static final String TURBINE = "Turbine";/* 涡轮code*/
    public static final String USHIKUMA = "Ushikuma";/* 牛熊证code*/

    public List<WarrantOption> symbols;/* 相关品种*/
    public int actionCount;
    public int validCount;
    private String key;

    public RelativeWarrantOption(String key) {
        this.key = key;
    }

    /**
     * 是否为期权
     */
    public boolean isOption() {
        return OPTION.equals(key);
    }

    /**
     * 是否有可执行的symbol
     */
    public boolean hasRelativeSymbol() {
        return actionCount > 0;
    }

    public boolean isTurbine() {
        return TURBINE.equals(key);
    }

    public boolean isUshikuma() {
        return USHIKUMA.equals(key);
    }

    public String getKey() {
        return key;
    }
}
