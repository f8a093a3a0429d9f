/*
 * Transfer request whose source account, target account and amount are strings, left null after
 * base's fields are copied.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class TransferRequest extends OrderBase {
    /**
     * 转出账户
     */
    public String fromAccount;
    /**
     * 转入账户
     */
    public String toAccount;
    /**
     * 转账金额
     */
    public String amount;

    public TransferRequest(OrderBase base) {
        super(base);
    }

}
