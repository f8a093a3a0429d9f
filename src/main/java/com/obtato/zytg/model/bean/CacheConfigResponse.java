/*
 * Response whose body holds its data as a list of untyped Object arrays; callers must cast each
 * element themselves.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class CacheConfigResponse {

    private CacheConfigResponse.BodyBean body;

    public CacheConfigResponse.BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private List<Object[]> data;

        public List<Object[]> getData() {
            return data;
        }
    }
}
