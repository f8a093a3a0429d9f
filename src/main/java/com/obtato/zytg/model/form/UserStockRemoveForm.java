/*
 * Names the symbols and the Integer group ids of a removal request; both lists are kept as passed.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class UserStockRemoveForm {

    private List<String> symbols;

    private List<Integer> groupIds;

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    public void setGroupIds(List<Integer> groupIds) {
        this.groupIds = groupIds;
    }
}
