/*
 * Request kinds Request2.execute switches on; UPLOAD builds a multipart post, DOWNLOAD a streaming
 * get.
 */
package com.zy.core.http;

public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
    UPLOAD,
    DOWNLOAD,
}
