/*
 * Request body whose mf defaults to 112, sf to 2, and body to an empty BodyBean.
 */
package com.obtato.zytg.model.form;

public class CacheConfigRequest {
    public int mf = 112;
    public int sf = 2;
    public BodyBean body = new BodyBean();
    public String req_id = "xxx";

    public class BodyBean {
    }
}
