/*
 * ApiJsonRequest subclass carrying three strings: tag, pvt and version. Each one has a getter and
 * a setter and stays null until it is set.
 */
package com.obtato.zytg.model.form;

import com.obtato.zytg.model.bean.ApiJsonRequest;

public class PvIntentForm extends  ApiJsonRequest {
    private String tag;
    private String pvt;
    private String version;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPvt() {
        return pvt;
    }

    public void setPvt(String pvt) {
        this.pvt = pvt;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
