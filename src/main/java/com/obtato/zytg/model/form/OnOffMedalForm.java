/*
 * ApiJsonRequest subclass carrying an int flag and a medal id. Both are primitive ints that
 * default to 0 when unset.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class OnOffMedalForm extends ApiJsonRequest {
    private int flag;
    private int medalId;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }
}
