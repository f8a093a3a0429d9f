/*
 * Turns one list result into a single ListUpdateListener call after the callbackImpl hook; with no
 * listener only the hook runs.
 */
package com.obtato.zytg.dz.callback;

import java.util.List;

public class ListCallbackDispatcher<T> extends BaseListCallback<T> {
    private ListUpdateListener<T> listener;

    public ListCallbackDispatcher(ListUpdateListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void callback(List<T> list, int retCode, String retMsg) {
        callbackImpl(list, retCode, retMsg);
        if (listener != null) {
            // SUCCESS with items goes to onUpdateDataList. SUCCESS with an empty list, or EMPTY,
            // goes to onUpdateEmptyList. Any other code, such as ERROR, goes to onUpdateError. On
            // SUCCESS the list must be non-null, since its size is read.
            if (retCode == SUCCESS) {
                if (list.size() > 0) {
                    listener.onUpdateDataList(list, SUCCESS, retMsg);
                } else {
                    listener.onUpdateEmptyList(retMsg);
                }
            } else if (retCode == EMPTY) {
                listener.onUpdateEmptyList(retMsg);
            } else {
                listener.onUpdateError(retCode, retMsg);
            }
        }
    }

    /**
     * override if need
     */
    protected void callbackImpl(List<T> list, int retCode, String retMsg) {

    }
}
