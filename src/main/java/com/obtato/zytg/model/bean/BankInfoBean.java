/*
 * Wraps a list of transfer accounts, each with a company name, bank account, bank address, short
 * code, short name and an int in_use flag.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike the nested account type, so single accounts can go through Java
 * serialization but this wrapper cannot.
 */
public class BankInfoBean {

    /**
     * Null until set; check for null before iterating.
     */
    private List<TransAccountsBean> trans_accounts;


    public List<TransAccountsBean> getTrans_accounts() {
        return trans_accounts;
    }

    public void setTrans_accounts(List<TransAccountsBean> trans_accounts) {
        this.trans_accounts = trans_accounts;
    }

    /**
     * Static nested, so each account holds no reference to a wrapper and can be passed on its own.
     */
    public static class TransAccountsBean implements Serializable {

        private String company_name;
        private String bank_account;
        private String bank_address;
        private String short_code;
        private String short_name;
        /**
         * Plain int, 0 unless set; this class gives its values no meaning.
         */
        private int in_use;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public String getBank_address() {
            return bank_address;
        }

        public void setBank_address(String bank_address) {
            this.bank_address = bank_address;
        }

        public String getShort_code() {
            return short_code;
        }

        public void setShort_code(String short_code) {
            this.short_code = short_code;
        }

        public String getShort_name() {
            return short_name;
        }

        public void setShort_name(String short_name) {
            this.short_name = short_name;
        }

        public int getIn_use() {
            return in_use;
        }

        public void setIn_use(int in_use) {
            this.in_use = in_use;
        }
    }
}
