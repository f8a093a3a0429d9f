/*
 * Empty base type with only a no-argument constructor, extended by the indicator beans.
 */
package com.obtato.zytg.dz.app.main.market.chart.data;

public class BaseModel {
    public BaseModel() {
    }
}
