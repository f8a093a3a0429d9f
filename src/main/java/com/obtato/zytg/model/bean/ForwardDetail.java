/*
 * Read-only list of strings held under array; null when never set.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class ForwardDetail {

    private List<String> array;

    public List<String> getArray() {
        return array;
    }
}
