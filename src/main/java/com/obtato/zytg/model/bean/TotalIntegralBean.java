/*
 * Response envelope carrying a status code, a message, a total, a verTime value and a list of Data
 * entries. Each entry holds scores, a day count and identifiers. The outer bean only stores the
 * list reference, does no aggregation, and unlike most sibling beans is not Serializable.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class TotalIntegralBean{
    private int code;
    private String msg;
    private int total;
    private int verTime;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getVerTime() {
        return verTime;
    }

    public void setVerTime(int verTime) {
        this.verTime = verTime;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
     * data. The list is null until setData is called.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    private List<Data> data;

    /**
     * Static nested, so entries can be created without an outer instance. Score fields mix types:
     * latelyScore and nearExpiredScore are float, while totalScore is double.
     */
    public static class Data{

        private String bizName;
        private int howManyDays;
        private int id;
        private float latelyScore;
        /**
         * latelyValidityTime is kept as text; nothing here parses it or checks its format.
         */
        private String latelyValidityTime;
        private String mobile;
        private float nearExpiredScore;
        /**
         * The field and its getter are double, but setTotalScore accepts a float, so a stored
         * value never carries more than float precision. For example, passing 0.1f stores about
         * 0.10000000149 rather than 0.1.
         */
        private double totalScore;
        private int userId;
        private String xgCode;
        private String xgName;

        public String getBizName() {
            return bizName;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }

        public int getHowManyDays() {
            return howManyDays;
        }

        public void setHowManyDays(int howManyDays) {
            this.howManyDays = howManyDays;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public float getLatelyScore() {
            return latelyScore;
        }

        public void setLatelyScore(float latelyScore) {
            this.latelyScore = latelyScore;
        }

        public String getLatelyValidityTime() {
            return latelyValidityTime;
        }

        public void setLatelyValidityTime(String latelyValidityTime) {
            this.latelyValidityTime = latelyValidityTime;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public float getNearExpiredScore() {
            return nearExpiredScore;
        }

        public void setNearExpiredScore(float nearExpiredScore) {
            this.nearExpiredScore = nearExpiredScore;
        }

        public double getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getXgCode() {
            return xgCode;
        }

        public void setXgCode(String xgCode) {
            this.xgCode = xgCode;
        }

        public String getXgName() {
            return xgName;
        }

        public void setXgName(String xgName) {
            this.xgName = xgName;
        }
    }
}
