/*
 * Response type that adds one payload on top of whatever ApiJsonResponse carries: a QiniuTokenBean
 * with six string fields. Callers read getData() and then the nested bean's getters. data stays
 * null until setData runs, so check it first.
 */
package com.obtato.zytg.model.bean;

public class QiniuTokenResponse extends ApiJsonResponse {

    private QiniuTokenBean data;

    public QiniuTokenBean getData() {
        return data;
    }

    public void setData(QiniuTokenBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an enclosing QiniuTokenResponse instance. All
     * six fields are plain strings with no checks, and any of them may be null.
     */
    public static class QiniuTokenBean {

        private String accessUrl;
        private String fileKey;
        private String mediaAgentId;
        private String mediaId;
        private String qiniuUrl;
        private String token;

        public String getAccessUrl() {
            return accessUrl;
        }

        public void setAccessUrl(String accessUrl) {
            this.accessUrl = accessUrl;
        }

        public String getFileKey() {
            return fileKey;
        }

        public void setFileKey(String fileKey) {
            this.fileKey = fileKey;
        }

        public String getMediaAgentId() {
            return mediaAgentId;
        }

        public void setMediaAgentId(String mediaAgentId) {
            this.mediaAgentId = mediaAgentId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public void setMediaId(String mediaId) {
            this.mediaId = mediaId;
        }

        public String getQiniuUrl() {
            return qiniuUrl;
        }

        public void setQiniuUrl(String qiniuUrl) {
            this.qiniuUrl = qiniuUrl;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
