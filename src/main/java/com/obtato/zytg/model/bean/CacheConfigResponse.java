package com.obtato.zytg.model.bean;

public class CacheConfigResponse {

    private CacheConfigResponse.BodyBean body;

    public CacheConfigResponse.BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

    }
}
