/*
 * Extends ApiJsonRequest with one extra string field, cancelWithDrawTicket, which stays null until
 * its setter is called.
 */
package com.obtato.zytg.model.bean;

public class CancelWithDrawRequest extends ApiJsonRequest {
    private String cancelWithDrawTicket;

    public String getCancelWithDrawTicket() {
        return cancelWithDrawTicket;
    }

    public void setCancelWithDrawTicket(String cancelWithDrawTicket) {
        this.cancelWithDrawTicket = cancelWithDrawTicket;
    }

}
