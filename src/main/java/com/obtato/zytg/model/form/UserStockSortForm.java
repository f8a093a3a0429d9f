/*
 * Holds symbols, a group id and a top flag for a sort request. The flag defaults to false, and the
 * boxed groupId may stay null.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class UserStockSortForm {

    private List<String> symbols;

    private Integer groupId;

    private boolean top;

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
