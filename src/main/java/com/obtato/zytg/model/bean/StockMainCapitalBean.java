/*
 * Holds one capital-flow result: a date string, a last trade date, a server date, a version number
 * and two lists of FixedListBean rows. Each row carries a change ratio, a name, a row number, a
 * symbol and three flow breakdowns (little, medium and zhuli) with the same five BigDecimal
 * fields. The three flow classes are separate types with identical fields, so a change to one must
 * be copied to the others by hand. Nothing here computes or checks values; callers read and set
 * them only through accessors.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;
import java.util.List;

public class StockMainCapitalBean {

    private String dateStr;
    private String lastTradDate;
    /**
     * A long, so it can hold values past the int range.
     */
    private long serverDate;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int versionDate;
    /**
     * Null until set; no empty list is created, so callers must check for null before iterating.
     */
    private List<FixedListBean> fixedList;
    /**
     * Same row type as fixedList but kept separately; it is also null until set.
     */
    private List<FixedListBean> responseList;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this bean.
     */
    public List<FixedListBean> getFixedList() {
        return fixedList;
    }

    public void setFixedList(List<FixedListBean> fixedList) {
        this.fixedList = fixedList;
    }

    public String getLastTradDate() {
        return lastTradDate;
    }

    public void setLastTradDate(String lastTradDate) {
        this.lastTradDate = lastTradDate;
    }

    public long getServerDate() {
        return serverDate;
    }

    public void setServerDate(long serverDate) {
        this.serverDate = serverDate;
    }

    public int getVersionDate() {
        return versionDate;
    }

    public void setVersionDate(int versionDate) {
        this.versionDate = versionDate;
    }

    public List<FixedListBean> getResponseList() {
        return responseList;
    }

    /**
     * Stores the caller's list without copying it.
     */
    public void setResponseList(List<FixedListBean> responseList) {
        this.responseList = responseList;
    }

    /**
     * One row of flow data. The three flow beans are null until set, while their own BigDecimal
     * fields start at zero.
     */
    public static class FixedListBean {

        /**
         * A double, unlike the BigDecimal flow amounts, so it carries binary rounding.
         */
        private double changeRatio;
        private LittleFlowBean littleFlow;
        private MediumFlowBean mediumFlow;
        private String name;
        /**
         * Primitive int, so it defaults to 0 until set.
         */
        private int rowNo;
        private String symbol;
        private ZhuliFlowBean zhuliFlow;

        public double getChangeRatio() {
            return changeRatio;
        }

        public void setChangeRatio(double changeRatio) {
            this.changeRatio = changeRatio;
        }

        public LittleFlowBean getLittleFlow() {
            return littleFlow;
        }

        public void setLittleFlow(LittleFlowBean littleFlow) {
            this.littleFlow = littleFlow;
        }

        public MediumFlowBean getMediumFlow() {
            return mediumFlow;
        }

        public void setMediumFlow(MediumFlowBean mediumFlow) {
            this.mediumFlow = mediumFlow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getRowNo() {
            return rowNo;
        }

        public void setRowNo(int rowNo) {
            this.rowNo = rowNo;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public ZhuliFlowBean getZhuliFlow() {
            return zhuliFlow;
        }

        public void setZhuliFlow(ZhuliFlowBean zhuliFlow) {
            this.zhuliFlow = zhuliFlow;
        }

        /**
         * Every amount starts at BigDecimal zero, so an unset value reads as 0 rather than null.
         */
        public static class LittleFlowBean {

            /**
             * new BigDecimal(0) has value 0 and scale 0, the same as BigDecimal.ZERO.
             */
            private BigDecimal netRatio = new BigDecimal(0);
            private BigDecimal netTurnover = new BigDecimal(0);
            private BigDecimal shareValueRatio = new BigDecimal(0);
            private BigDecimal turnoverIn = new BigDecimal(0);
            private BigDecimal turnoverOut = new BigDecimal(0);

            public BigDecimal getNetRatio() {
                return netRatio;
            }

            /**
             * Accepts null, which replaces the zero default and makes later arithmetic on the
             * getter's result throw.
             */
            public void setNetRatio(BigDecimal netRatio) {
                this.netRatio = netRatio;
            }

            public BigDecimal getNetTurnover() {
                return netTurnover;
            }

            public void setNetTurnover(BigDecimal netTurnover) {
                this.netTurnover = netTurnover;
            }

            public BigDecimal getShareValueRatio() {
                return shareValueRatio;
            }

            public void setShareValueRatio(BigDecimal shareValueRatio) {
                this.shareValueRatio = shareValueRatio;
            }

            public BigDecimal getTurnoverIn() {
                return turnoverIn;
            }

            public void setTurnoverIn(BigDecimal turnoverIn) {
                this.turnoverIn = turnoverIn;
            }

            public BigDecimal getTurnoverOut() {
                return turnoverOut;
            }

            public void setTurnoverOut(BigDecimal turnoverOut) {
                this.turnoverOut = turnoverOut;
            }
        }

        /**
         * Same five fields and zero defaults as LittleFlowBean. The types share no base class, so
         * code must handle each one separately.
         */
        public static class MediumFlowBean {

            private BigDecimal netRatio = new BigDecimal(0);
            private BigDecimal netTurnover = new BigDecimal(0);
            private BigDecimal shareValueRatio = new BigDecimal(0);
            private BigDecimal turnoverIn = new BigDecimal(0);
            private BigDecimal turnoverOut = new BigDecimal(0);

            public BigDecimal getNetRatio() {
                return netRatio;
            }

            /**
             * Like the other setters here, it stores the given reference, including null.
             */
            public void setNetRatio(BigDecimal netRatio) {
                this.netRatio = netRatio;
            }

            public BigDecimal getNetTurnover() {
                return netTurnover;
            }

            public void setNetTurnover(BigDecimal netTurnover) {
                this.netTurnover = netTurnover;
            }

            public BigDecimal getShareValueRatio() {
                return shareValueRatio;
            }

            public void setShareValueRatio(BigDecimal shareValueRatio) {
                this.shareValueRatio = shareValueRatio;
            }

            public BigDecimal getTurnoverIn() {
                return turnoverIn;
            }

            public void setTurnoverIn(BigDecimal turnoverIn) {
                this.turnoverIn = turnoverIn;
            }

            public BigDecimal getTurnoverOut() {
                return turnoverOut;
            }

            public void setTurnoverOut(BigDecimal turnoverOut) {
                this.turnoverOut = turnoverOut;
            }
        }

        /**
         * Third copy of the same shape, with zero defaults. Nothing ties netTurnover to turnoverIn
         * minus turnoverOut, so each value is only what was set.
         */
        public static class ZhuliFlowBean {

            private BigDecimal netRatio = new BigDecimal(0);
            private BigDecimal netTurnover = new BigDecimal(0);
            private BigDecimal shareValueRatio = new BigDecimal(0);
            private BigDecimal turnoverIn = new BigDecimal(0);
            private BigDecimal turnoverOut = new BigDecimal(0);

            public BigDecimal getNetRatio() {
                return netRatio;
            }

            public void setNetRatio(BigDecimal netRatio) {
                this.netRatio = netRatio;
            }

            public BigDecimal getNetTurnover() {
                return netTurnover;
            }

            /**
             * Stores the value as given; nothing recomputes netRatio or shareValueRatio from it.
             */
            public void setNetTurnover(BigDecimal netTurnover) {
                this.netTurnover = netTurnover;
            }

            public BigDecimal getShareValueRatio() {
                return shareValueRatio;
            }

            public void setShareValueRatio(BigDecimal shareValueRatio) {
                this.shareValueRatio = shareValueRatio;
            }

            public BigDecimal getTurnoverIn() {
                return turnoverIn;
            }

            public void setTurnoverIn(BigDecimal turnoverIn) {
                this.turnoverIn = turnoverIn;
            }

            public BigDecimal getTurnoverOut() {
                return turnoverOut;
            }

            public void setTurnoverOut(BigDecimal turnoverOut) {
                this.turnoverOut = turnoverOut;
            }
        }
    }
}
