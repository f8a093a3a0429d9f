/*
 * A list of BannerBean items with a status code and a message, all read-only. code reads 0 when
 * unset.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.BannerBean;
import java.util.List;

public class NewBannerEntity {

    private List<BannerBean> data;

    private int code;

    private String msg;

    public List<BannerBean> getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
