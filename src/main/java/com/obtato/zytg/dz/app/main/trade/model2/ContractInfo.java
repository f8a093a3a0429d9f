/*
 * Contract record whose constructor copies only the TradeBean session fields, leaving contract
 * number, name, date and type null until set.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class ContractInfo
extends TradeBean {
    /**
     * 合同编号
     */
    public String contractNo;
    /**
     * 合同名称
     */
    public String contractName;
    /**
     * 合同时间
     */
    public String contractDate;
    /**
     * 合同类型
     */
    public String contractType;

    public ContractInfo(TradeBean base) {
        super(base);
    }
}
