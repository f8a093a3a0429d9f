/*
 * Groups three parallel sets of buy, sell and net amounts, held as main, medium and few, for one
 * capital-flow chart. Each nested type has the same three BigDecimal fields, and each constructor
 * fills only some of them, leaving the rest null. Nothing here derives net from in and out, so
 * whoever builds the objects must supply every figure the chart reads. None of the nested types
 * declares a no-argument constructor, so instances come only from the constructors shown.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;

public class CapitalDetailChartBean {

    private MainBean main;
    private MediumBean medium;
    private FewBean few;

    public CapitalDetailChartBean() {

    }

    /**
     * Stores the three references exactly as given, with no null checks, so any of main, medium or
     * few may be null and readers must check before calling through them.
     */
    public CapitalDetailChartBean(MainBean main, MediumBean medium, FewBean few) {
        this.main = main;
        this.medium = medium;
        this.few = few;
    }

    public MainBean getMain() {
        return main;
    }

    public void setMain(MainBean main) {
        this.main = main;
    }

    public MediumBean getMedium() {
        return medium;
    }

    public void setMedium(MediumBean medium) {
        this.medium = medium;
    }

    public FewBean getFew() {
        return few;
    }

    public void setFew(FewBean few) {
        this.few = few;
    }

    public static class MainBean {
        /**
         *         in= 买入金额
         *         out= 卖出金额
         *         net= 净流入金额
         */
        private BigDecimal net;
        private BigDecimal in;
        private BigDecimal out;

        /**
         * Sets only net, so getIn and getOut return null afterwards; a caller doing arithmetic
         * such as getIn().subtract(getOut()) on this instance would get a NullPointerException.
         */
        public MainBean(BigDecimal net) {
            this.net = net;
        }

        public MainBean(BigDecimal in, BigDecimal out, BigDecimal net) {
            this.in = in;
            this.out = out;
            this.net = net;
        }

        /**
         * Sets in and out but leaves net null rather than computing it. For in 500 and out 300,
         * getNet still returns null until setNet(200) or another value is called.
         */
        public MainBean(BigDecimal in, BigDecimal out) {
            this.in = in;
            this.out = out;
        }

        public BigDecimal getNet() {

            return net;
        }

        public void setNet(BigDecimal net) {
            this.net = net;
        }

        public BigDecimal getIn() {
            return in;
        }

        public void setIn(BigDecimal in) {
            this.in = in;
        }

        public BigDecimal getOut() {
            return out;
        }

        public void setOut(BigDecimal out) {
            this.out = out;
        }

    }

    public static class MediumBean {
        /**
         *         in= 买入金额
         *         out= 卖出金额
         *         net= 净流入金额
         */
        private BigDecimal net;
        private BigDecimal in;
        private BigDecimal out;

        /**
         * Has the same three constructor shapes as MainBean with the same null rules: the
         * one-argument form fills only net, and the two-argument form fills only in and out.
         */
        public MediumBean(BigDecimal net) {
            this.net = net;
        }

        public MediumBean(BigDecimal in, BigDecimal out, BigDecimal net) {
            this.in = in;
            this.out = out;
            this.net = net;
        }

        public MediumBean(BigDecimal in, BigDecimal out) {
            this.in = in;
            this.out = out;
        }

        public BigDecimal getNet() {

            return net;
        }

        public void setNet(BigDecimal net) {
            this.net = net;
        }

        public BigDecimal getIn() {
            return in;
        }

        public void setIn(BigDecimal in) {
            this.in = in;
        }

        public BigDecimal getOut() {
            return out;
        }

        public void setOut(BigDecimal out) {
            this.out = out;
        }

    }

    /**
     * Gives the same three constructor shapes as the other two nested types, though declared in a
     * different order; the three-argument form is the only one that fills every field.
     */
    public static class FewBean {
        /**
         *         in= 买入金额
         *         out= 卖出金额
         *         net= 净流入金额
         */
        private BigDecimal net;
        private BigDecimal in;
        private BigDecimal out;

        public FewBean(BigDecimal in, BigDecimal out, BigDecimal net) {
            this.in = in;
            this.out = out;
            this.net = net;
        }

        public BigDecimal getNet() {

            return net;
        }

        public void setNet(BigDecimal net) {
            this.net = net;
        }

        /**
         * Fills only net; in and out stay null.
         */
        public FewBean(BigDecimal net) {
            this.net = net;
        }

        /**
         * Fills in and out only; net stays null until set explicitly.
         */
        public FewBean(BigDecimal in, BigDecimal out) {
            this.in = in;
            this.out = out;
        }

        public BigDecimal getIn() {
            return in;
        }

        public void setIn(BigDecimal in) {
            this.in = in;
        }

        public BigDecimal getOut() {
            return out;
        }

        public void setOut(BigDecimal out) {
            this.out = out;
        }
    }
}
