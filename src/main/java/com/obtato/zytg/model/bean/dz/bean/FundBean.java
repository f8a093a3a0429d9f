/*
 * Groups four fund-flow Value records (super, large, medium, little). Value is an inner class, so
 * it needs a FundBean instance.
 */
package com.obtato.zytg.model.bean.dz.bean;

public class FundBean {
    public Value superGrp;
    public Value largeGrp;
    public Value mediumGrp;
    public Value littleGrp;

    public class Value {
        public int netFunds;
        public float inRatio;
        public float outRatio;
        public float turnoverIn;
        public float turnoverOut;
    }

}
