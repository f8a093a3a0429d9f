/*
 * Combines a public key and value with a success flag, an error message and a table of string
 * rows.
 */
package com.obtato.zytg.model.bean.dz.bean;

import java.util.List;

public class ProfileBean {

    public String key;
    public String value;

    private boolean IsSuccess;
    private String ErrorMessage;
    /**
     * A list of rows, each a list of strings; getData returns this same list reference rather than
     * a copy.
     */
    private List<List<String>> Data;

    /**
     * The name isIsSuccess follows the field name IsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }

    public List<List<String>> getData() {
        return Data;
    }

    public void setData(List<List<String>> Data) {
        this.Data = Data;
    }
}
