/*
 * Wraps a single ContractBean under the contracts key. The nested bean holds a title, package
 * name, BigDecimal amount and validity text, all stored as given and not checked.
 */
package com.obtato.zytg.model.bean;

import java.math.BigDecimal;

public class ContractsBean {

    /**
     * contracts : {"title":"黄金实盘","package_name":"黄金1级","amount":100,"valid_time":"6个月"}
     */

    private ContractBean contracts;

    /**
     * Returns null when no contract was supplied.
     */
    public ContractBean getContracts() {
        return contracts;
    }

    public void setContracts(ContractBean contracts) {
        this.contracts = contracts;
    }

    /**
     * The title, package and validity are kept as text; valid_time is never parsed into a duration
     * here.
     */
    public static class ContractBean {
        /**
         * title : 黄金实盘
         * package_name : 黄金1级
         * amount : 100   // 点卡数量
         * valid_time : 6个月
         */

        private String title;
        private String package_name;
        /**
         * BigDecimal.equals compares scale as well as value, so 100 and 100.0 are not equal;
         * compare amounts with compareTo.
         */
        private BigDecimal amount;
        private String valid_time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }
    }
}
