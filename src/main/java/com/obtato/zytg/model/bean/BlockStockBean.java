/*
 * Holds one block's stock list as plain mutable data. The outer bean carries page flags, date
 * values and two lists of PageList rows, and each PageList row carries one stock's quote values,
 * its labels and three flow breakdowns. No method computes anything: each getter returns the
 * stored value or reference and each setter replaces it, so lists and nested objects stay shared
 * with whoever passed them in. No value is checked on the way in, so any field may be null, zero
 * or, for three doubles in PageList, NaN.
 */
package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.bean.dz.quotation.entity.Finance;
import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;

import java.util.List;

public class BlockStockBean {
    /**
     * The three canSee flags start false and change only through their setters; nothing in this
     * bean reads them or hides data because of them.
     */
    private boolean canSeeChange;
    private boolean canSeeFund;
    private boolean canSeeLabel;
    private String dateStr; //时间
    /**
     * fixedList and pageList hold the same PageList row type; both stay null until set, so callers
     * must test for null before iterating either one.
     */
    private List<PageList> fixedList;
    private String lastTradDate;
    private List<PageList> pageList;
    /**
     * Held as a long, so values beyond the int range, such as epoch milliseconds, fit; versionDate
     * is an int, and both start at 0 until set.
     */
    private long serverDate;
    private int versionDate;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public List<PageList> getFixedList() {
        return fixedList;
    }

    public void setFixedList(List<PageList> fixedList) {
        this.fixedList = fixedList;
    }

    public String getLastTradDate() {
        return lastTradDate;
    }

    public void setLastTradDate(String lastTradDate) {
        this.lastTradDate = lastTradDate;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this bean
     * too.
     */
    public List<PageList> getPageList() {
        return pageList;
    }

    public void setPageList(List<PageList> pageList) {
        this.pageList = pageList;
    }

    public boolean isCanSeeChange() {
        return canSeeChange;
    }

    public void setCanSeeChange(boolean canSeeChange) {
        this.canSeeChange = canSeeChange;
    }

    public boolean isCanSeeFund() {
        return canSeeFund;
    }

    public void setCanSeeFund(boolean canSeeFund) {
        this.canSeeFund = canSeeFund;
    }

    public boolean isCanSeeLabel() {
        return canSeeLabel;
    }

    public void setCanSeeLabel(boolean canSeeLabel) {
        this.canSeeLabel = canSeeLabel;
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

    /**
     * One stock row. It is static, so rows can be built without an enclosing BlockStockBean.
     */
    public static class PageList {
        private int changeNum;
        private Finance finance;
        private List<LabelBean> labels;
        private String lastChangeTime;
        private LittleFlow littleFlow;
        private MediumFlow mediumFlow;
        private String name;
        private int netTimes;
        /**
         * rowNo is stored as given; nothing keeps it in step with the row's position in pageList
         * or fixedList.
         */
        private int rowNo;
        private String symbol;
        /**
         * symbol holds the code as text while symbolBean holds a Symbol object; they are set
         * separately and nothing keeps them matching.
         */
        private Symbol symbolBean;
        private ZhuliFlow zhuliFlow;
        /**
         * NaN marks a value that was never set, unlike the flow fields, which start at 0.0. Test
         * it with Double.isNaN, because every comparison with NaN is false: NaN > 0, NaN < 0 and
         * NaN == NaN all give false, so unguarded sorting or threshold checks put such rows in odd
         * places.
         */
        private double changeRatio = Double.NaN;
        private double currentPrice = Double.NaN;

        /**
         * Also starts as NaN, so a row that never received a day change reads as unset rather than
         * as 0.
         */
        private double curDayChangePct = Double.NaN;

        public double getChangeRatio() {
            return changeRatio;
        }

        /**
         * Passing Double.NaN returns the field to its unset state.
         */
        public void setChangeRatio(double changeRatio) {
            this.changeRatio = changeRatio;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(double currentPrice) {
            this.currentPrice = currentPrice;
        }

        public LittleFlow getLittleFlow() {
            return littleFlow;
        }

        public void setLittleFlow(LittleFlow littleFlow) {
            this.littleFlow = littleFlow;
        }

        public MediumFlow getMediumFlow() {
            return mediumFlow;
        }

        public void setMediumFlow(MediumFlow mediumFlow) {
            this.mediumFlow = mediumFlow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNetTimes() {
            return netTimes;
        }

        public void setNetTimes(int netTimes) {
            this.netTimes = netTimes;
        }

        public int getChangeNum() {
            return changeNum;
        }

        public void setChangeNum(int changeNum) {
            this.changeNum = changeNum;
        }

        public List<LabelBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelBean> labels) {
            this.labels = labels;
        }

        public Finance getFinance() {
            return finance;
        }

        public void setFinance(Finance finance) {
            this.finance = finance;
        }

        public String getLastChangeTime() {
            return lastChangeTime;
        }

        public void setLastChangeTime(String lastChangeTime) {
            this.lastChangeTime = lastChangeTime;
        }

        public double getCurDayChangePct() {
            return curDayChangePct;
        }

        public void setCurDayChangePct(double curDayChangePct) {
            this.curDayChangePct = curDayChangePct;
        }

        public Symbol getSymbolBean() {
            return symbolBean;
        }

        public void setSymbolBean(Symbol symbolBean) {
            this.symbolBean = symbolBean;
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

        public ZhuliFlow getZhuliFlow() {
            return zhuliFlow;
        }

        public void setZhuliFlow(ZhuliFlow zhuliFlow) {
            this.zhuliFlow = zhuliFlow;
        }


        /**
         * A non-static inner class, so building one in Java code needs an existing PageList,
         * written as row.new LabelBean().
         */
        public class LabelBean {
            private String labelName;
            /**
             * Integer rather than int, so a missing tag stays null; unboxing a null tagNo into an
             * int throws NullPointerException.
             */
            private Integer tagNo;

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public Integer getTagNo() {
                return tagNo;
            }

            public void setTagNo(Integer tagNo) {
                this.tagNo = tagNo;
            }
        }

        /**
         * ZhuliFlow, MediumFlow and LittleFlow have the same five double fields, each starting at
         * 0.0. They are still separate types with no common parent, so code that treats all three
         * alike must repeat itself or copy values across.
         */
        public static class ZhuliFlow {
            private double netRatio;//主力流入率
            /**
             * netTurnover is stored, not worked out from turnoverIn and turnoverOut, so the three
             * values can disagree if they come from different sources.
             */
            private double netTurnover;//主力净流入
            private double shareValueRatio;
            private double turnoverIn;//主力流入
            private double turnoverOut;

            public double getNetRatio() {
                return netRatio;
            }

            public void setNetRatio(double netRatio) {
                this.netRatio = netRatio;
            }

            public double getNetTurnover() {
                return netTurnover;
            }

            public void setNetTurnover(double netTurnover) {
                this.netTurnover = netTurnover;
            }

            public double getShareValueRatio() {
                return shareValueRatio;
            }

            public void setShareValueRatio(double shareValueRatio) {
                this.shareValueRatio = shareValueRatio;
            }

            public double getTurnoverIn() {
                return turnoverIn;
            }

            public void setTurnoverIn(double turnoverIn) {
                this.turnoverIn = turnoverIn;
            }

            public double getTurnoverOut() {
                return turnoverOut;
            }

            public void setTurnoverOut(double turnoverOut) {
                this.turnoverOut = turnoverOut;
            }
        }

        /**
         * Same layout and rules as ZhuliFlow; a row whose mediumFlow was never set returns null
         * from getMediumFlow, so check before reading its fields.
         */
        public static class MediumFlow {
            private double netRatio;//中单流入率
            private double netTurnover;//中单净流入
            private double shareValueRatio;
            private double turnoverIn;//中单流入
            private double turnoverOut;

            public double getNetRatio() {
                return netRatio;
            }

            public void setNetRatio(double netRatio) {
                this.netRatio = netRatio;
            }

            public double getNetTurnover() {
                return netTurnover;
            }

            public void setNetTurnover(double netTurnover) {
                this.netTurnover = netTurnover;
            }

            public double getShareValueRatio() {
                return shareValueRatio;
            }

            public void setShareValueRatio(double shareValueRatio) {
                this.shareValueRatio = shareValueRatio;
            }

            public double getTurnoverIn() {
                return turnoverIn;
            }

            public void setTurnoverIn(double turnoverIn) {
                this.turnoverIn = turnoverIn;
            }

            public double getTurnoverOut() {
                return turnoverOut;
            }

            public void setTurnoverOut(double turnoverOut) {
                this.turnoverOut = turnoverOut;
            }
        }

        /**
         * Same layout and rules as the other two flow types; getLittleFlow returns null until
         * setLittleFlow has run.
         */
        public static class LittleFlow {
            private double netRatio;//小单流入率
            private double netTurnover;//小单净流入
            private double shareValueRatio;
            private double turnoverIn;//小单流入
            private double turnoverOut;

            public double getNetRatio() {
                return netRatio;
            }

            public void setNetRatio(double netRatio) {
                this.netRatio = netRatio;
            }

            public double getNetTurnover() {
                return netTurnover;
            }

            public void setNetTurnover(double netTurnover) {
                this.netTurnover = netTurnover;
            }

            public double getShareValueRatio() {
                return shareValueRatio;
            }

            public void setShareValueRatio(double shareValueRatio) {
                this.shareValueRatio = shareValueRatio;
            }

            public double getTurnoverIn() {
                return turnoverIn;
            }

            public void setTurnoverIn(double turnoverIn) {
                this.turnoverIn = turnoverIn;
            }

            public double getTurnoverOut() {
                return turnoverOut;
            }

            public void setTurnoverOut(double turnoverOut) {
                this.turnoverOut = turnoverOut;
            }
        }
    }
}
