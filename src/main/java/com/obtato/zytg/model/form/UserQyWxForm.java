/*
 * Holds a code string and a state string, each stored unchanged by its setter.
 */
package com.obtato.zytg.model.form;

public class UserQyWxForm {

    private String code;

    private String state;

    public void setCode(String code) {
        this.code = code;
    }

    public void setState(String state) {
        this.state = state;
    }
}
