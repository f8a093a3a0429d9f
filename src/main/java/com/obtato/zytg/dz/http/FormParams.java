/*
 * Builds a form body of key=value pairs joined by '&' in call order, appended as given with no URL
 * encoding; for example append2("a","1") then append2("b","2") gives a=1&b=2.
 */
package com.obtato.zytg.dz.http;

public class FormParams {

    private final StringBuilder builder = new StringBuilder();

    public void append2(String key, String value) {
        appendSeparator();
        builder.append(key)
                .append("=")
                .append(value);
    }

    private void appendSeparator() {
        if (!isEmpty()) {
            builder.append("&");
        }
    }
    private boolean isEmpty() {
        return builder.length() == 0;
    }

    public String build() {
        return builder.toString();
    }

    @Override
    public String toString() {
        return build();
    }
}
