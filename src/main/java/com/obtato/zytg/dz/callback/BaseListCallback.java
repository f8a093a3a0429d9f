/*
 * Base for callbacks that get a list with a result code and message, defining shared codes
 * (SUCCESS 0, EMPTY 2018, ERROR -2018) and default messages.
 */
package com.obtato.zytg.dz.callback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListCallback<T> {
    public static final String EMPTY_MSG = "empty data";
    public static final String ERROR_MSG = "error parse";
    public static final String SUCCESS_MSG = "Success";
    public static final int ERROR = -2018;
    public static final int SUCCESS = 0;
    public static final int EMPTY = 2018;

    public final List<T> createList(int size) {
        return new ArrayList<>(size);
    }

    public abstract void callback(List<T> list, int retCode, String retMsg);
}
