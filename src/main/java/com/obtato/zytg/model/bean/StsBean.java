/*
 * Read-only access key id, access key secret and security token; all three are null unless filled
 * by reflection.
 */
package com.obtato.zytg.model.bean;

public class StsBean {

    private String accessKeyId;

    private String accessKeySecret;

    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
