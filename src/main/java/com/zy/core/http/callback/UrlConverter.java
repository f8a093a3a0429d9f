/*
 * Optional AppContext hook that Request2 applies to the url first; an empty result keeps the url
 * unchanged.
 */
package com.zy.core.http.callback;

public interface UrlConverter {
    String convert(String oldUrl);
}
