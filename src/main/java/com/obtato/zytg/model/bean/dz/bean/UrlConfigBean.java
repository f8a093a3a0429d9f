/*
 * Holds two market lists, BigMarket entries under bms and SubMarket entries under ums, each
 * returned as the stored list itself.
 */
package com.obtato.zytg.model.bean.dz.bean;

import com.obtato.zytg.model.bean.dz.quotation.entity.BigMarket;
import com.obtato.zytg.model.bean.dz.quotation.entity.SubMarket;
import java.util.List;

public class UrlConfigBean {

    private List<BigMarket> bms;

    private List<SubMarket> ums;

    public List<BigMarket> getBms() {
        return bms;
    }

    public List<SubMarket> getUms() {
        return ums;
    }
}
