/*
 * Holds a list of symbols and a group id. Here the id is a String, unlike the Integer ids in the
 * other stock forms.
 */
package com.obtato.zytg.model.form;

import java.util.List;

public class UserStockAddForm {

    private List<String> symbols;

    private String groupId;

    public void setSymbols(List<String> symbols) {
        this.symbols = symbols;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
