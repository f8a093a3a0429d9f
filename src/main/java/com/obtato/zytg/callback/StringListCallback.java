/*
 * Hands the listener a list of strings in a single call.
 */
package com.obtato.zytg.callback;

import java.util.List;

public interface StringListCallback {
    void onStringList(List<String> data);
}
