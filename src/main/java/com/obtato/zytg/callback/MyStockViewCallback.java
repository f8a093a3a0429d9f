/*
 * Sub-interface that adds nothing to MyStockCallback.
 */
package com.obtato.zytg.callback;

public interface MyStockViewCallback extends MyStockCallback {
}
