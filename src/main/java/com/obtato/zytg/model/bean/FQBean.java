/*
 * Plain holder whose public fields are read and written directly, with no accessors; isChecked
 * starts false.
 */
package com.obtato.zytg.model.bean;

public class FQBean {
    public double circleX;  //转送股数（10股）

    public long cacheTime;

    public double cashY;

    public boolean isChecked=false;
}
