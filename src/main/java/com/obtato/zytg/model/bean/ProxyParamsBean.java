/*
 * Describes a request to pass on: its type, url, whether authentication is needed, its headers,
 * and a body given as raw text, a form, or a file with its type.
 */
package com.obtato.zytg.model.bean;

import com.zy.core.http.request.RequestBuilder.KeptKeyMap;

import java.util.WeakHashMap;

public class ProxyParamsBean {

    private String reqType;

    private String url;

    private boolean hasAuthentication;

    private KeptKeyMap<String> headers;

    private String raw;

    private String form;

    private String file;

    private String fileType;

    public String getReqType() {
        return reqType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHasAuthentication() {
        return hasAuthentication;
    }

    /**
     * Returns the KeptKeyMap under its WeakHashMap supertype, so KeptKeyMap must extend
     * WeakHashMap<String, String>. Callers see only the plain map API.
     */
    public WeakHashMap<String, String> getHeaders() {
        return headers;
    }

    public String getRaw() {
        return raw;
    }

    public String getForm() {
        return form;
    }

    public String getFile() {
        return file;
    }

    public String getFileType() {
        return fileType;
    }
}
