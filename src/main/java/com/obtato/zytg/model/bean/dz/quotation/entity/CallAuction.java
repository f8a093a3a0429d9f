package com.obtato.zytg.model.bean.dz.quotation.entity;

import java.io.Serializable;

/**
 * ERP 竞价交易时间 //ERP竞价交易时间结构
 */
public class CallAuction implements Serializable {
    /**
     * 开始
     */
    public long begin;
    /**
     * 结束
     */
    public long end;
}
