/*
 * Password change request; newPassword starts null and the other fields come from base.
 */
package com.obtato.zytg.dz.app.main.trade.model2;

public class ModifyPasswordRequest extends OrderBase {

    /**
     * 新密码
     */
    public String newPassword;

    public ModifyPasswordRequest(OrderBase base) {
        super(base);
    }
}
