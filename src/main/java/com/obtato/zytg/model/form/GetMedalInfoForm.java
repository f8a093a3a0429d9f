/*
 * ApiJsonRequest subclass carrying one medal id, which is an int that defaults to 0 when unset.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class GetMedalInfoForm extends ApiJsonRequest {
    private int medalId;

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }
}
