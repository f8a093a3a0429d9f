/*
 * Condition query: a list of IndicatorParamBean criteria, a page number and a selection id.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.IndicatorParamBean;
import java.util.List;

public class QueryConditionForm {

    /**
     * Stores the caller's list itself, not a copy; null until set.
     */
    private List<IndicatorParamBean> criterion;

    /**
     * A primitive int, so it reads 0 until setPage is called.
     */
    private int page;

    private String selectionId;

    public void setCriterion(List<IndicatorParamBean> criterion) {
        this.criterion = criterion;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSelectionId(String selectionId) {
        this.selectionId = selectionId;
    }
}
