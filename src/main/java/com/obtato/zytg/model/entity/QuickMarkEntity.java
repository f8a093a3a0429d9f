/*
 * Carries the quick-login QR data as the data of an EntityBase reply: image and QR links, a
 * registration code, a token and the user's name and icon. The fields are plain Strings that
 * default to null and are checked by nothing here.
 */
package com.obtato.zytg.model.entity;

/**
 * @类说明： 快捷登录的二维码
 */

public class QuickMarkEntity extends EntityBase {

    private QuickMarkBean data;

    public QuickMarkBean getData() {
        return data;
    }

    public void setData(QuickMarkBean data) {
        this.data = data;
    }

    /**
     * Static nested holder with no interfaces, so it cannot be sent through Java serialization or
     * a Parcel as it stands.
     */
    public static class QuickMarkBean {
        private String imgLink;
        private String qrLink;
        private String regCode;
        /**
         * Stored and returned as is; this class does not copy it, mask it or clear it.
         */
        private String token;
        private String userIconUrl;
        private String userName;

        public String getImgLink() {
            return imgLink;
        }

        public void setImgLink(String imgLink) {
            this.imgLink = imgLink;
        }

        public String getQrLink() {
            return qrLink;
        }

        public void setQrLink(String qrLink) {
            this.qrLink = qrLink;
        }

        public String getRegCode() {
            return regCode;
        }

        public void setRegCode(String regCode) {
            this.regCode = regCode;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserIconUrl() {
            return userIconUrl;
        }

        public void setUserIconUrl(String userIconUrl) {
            this.userIconUrl = userIconUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
