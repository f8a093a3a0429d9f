/*
 * Plain container for one indicator definition. It holds an id and title, an option value, a
 * multi-parameter flag, page kind and page name, a pattern name, a remark, a table name, a
 * transformer name, a where-part string and a child indicator string. It has no behaviour: every
 * field has a getter and setter that store and return the value unchanged.
 */
package com.obtato.zytg.model.bean;

public class IndicatorBean {

    /**
     * Held as one String; this class does not split or parse it.
     */
    private String childIndicator;
    /**
     * Integer, so it is null until set rather than 0.
     */
    private Integer indicatorId;
    private String optValue;
    /**
     * Primitive boolean, so it reads false unless setParamMulti(true) was called; isParamMulti
     * exposes it as the JavaBeans property paramMulti.
     */
    private boolean paramMulti;
    private String paramPageKind;//fp

    private String paramPageName;//project(详情页)，list(列表页)  project_list(左右滑动直播间)

    private String patternName;//模式   :预警，交易
    private String remark;

    private String tableName;

    private String title;
    private String transformerName;
    /**
     * Stored verbatim; this class neither checks it nor combines it with tableName.
     */
    private String wherePart;

    public String getChildIndicator() {
        return childIndicator;
    }

    public void setChildIndicator(String childIndicator) {
        this.childIndicator = childIndicator;
    }

    public Integer getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(Integer indicatorId) {
        this.indicatorId = indicatorId;
    }

    public String getOptValue() {
        return optValue;
    }

    public void setOptValue(String optValue) {
        this.optValue = optValue;
    }

    public boolean isParamMulti() {
        return paramMulti;
    }

    public void setParamMulti(boolean paramMulti) {
        this.paramMulti = paramMulti;
    }

    public String getParamPageKind() {
        return paramPageKind;
    }

    public void setParamPageKind(String paramPageKind) {
        this.paramPageKind = paramPageKind;
    }

    public String getParamPageName() {
        return paramPageName;
    }

    public void setParamPageName(String paramPageName) {
        this.paramPageName = paramPageName;
    }

    public String getPatternName() {
        return patternName;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTransformerName() {
        return transformerName;
    }

    public void setTransformerName(String transformerName) {
        this.transformerName = transformerName;
    }

    public String getWherePart() {
        return wherePart;
    }

    public void setWherePart(String wherePart) {
        this.wherePart = wherePart;
    }
}
