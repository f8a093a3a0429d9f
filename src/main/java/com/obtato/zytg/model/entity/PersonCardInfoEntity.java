/*
 * Profile card payload: a DataBean holding the user, a second UserBean for the sales assistant,
 * the user's orders, a ziyuanId string and a popUp flag. Each OrdersBean gives a package name with
 * start and end times held as plain strings. Every level is read-only, and unset references read
 * null.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.UserBean;
import java.util.List;

public class PersonCardInfoEntity {

    private PersonCardInfoEntity.DataBean data;

    public PersonCardInfoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserBean user;

        private UserBean salesAssistant;

        private List<OrdersBean> orders;

        private String ziyuanId;

        /**
         * popUp is a primitive boolean, so it reads false when not set.
         */
        private boolean popUp;

        public UserBean getUser() {
            return user;
        }

        public UserBean getSalesAssistant() {
            return salesAssistant;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public String getZiyuanId() {
            return ziyuanId;
        }

        public boolean isPopUp() {
            return popUp;
        }
    }

    public static class OrdersBean {

        private String startTime;

        private String endTime;

        private String packageName;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
