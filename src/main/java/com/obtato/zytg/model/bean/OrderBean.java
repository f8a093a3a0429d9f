/*
 * Holds a list of orders. Each order has a number, creation time, status text, paid price, delete
 * flag and a nested package with name, pay price and service time. Every field is read-only, so
 * instances are filled by reflection or stay empty.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class OrderBean {

    /**
     * Null unless filled, so check it before iterating.
     */
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean {

        private String order_no;

        private String create_time;

        private String order_status_text;

        /**
         * Named packageX because package is a reserved Java word and cannot be a field name.
         */
        private OrderBean.OrdersBean.PackageBean packageX;

        private String paid_price;

        private boolean is_delete;

        public String getOrder_no() {
            return order_no;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public OrderBean.OrdersBean.PackageBean getPackageX() {
            return packageX;
        }

        public String getPaid_price() {
            return paid_price;
        }

        /**
         * Uses the get prefix on a boolean. is_delete reads false when it was never set.
         */
        public boolean getIs_delete() {
            return is_delete;
        }

        public static class PackageBean {

            private String package_name;

            private String pay_price;

            private String service_time;

            public String getPackage_name() {
                return package_name;
            }

            public String getPay_price() {
                return pay_price;
            }

            public String getService_time() {
                return service_time;
            }
        }
    }
}
