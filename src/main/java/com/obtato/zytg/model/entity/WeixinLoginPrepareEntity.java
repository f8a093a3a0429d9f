/*
 * Response type whose payload is one WeixinLoginReqBean; the getter returns whatever setData last
 * stored, or null.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.WeixinLoginReqBean;

public class WeixinLoginPrepareEntity extends EntityBase {

    private WeixinLoginReqBean data;

    public WeixinLoginReqBean getData() {
        return data;
    }

    public void setData(WeixinLoginReqBean data) {
        this.data = data;
    }
}
