/*
 * Receives a single result value with a result code and message.
 */
package com.obtato.zytg.dz.callback;

public interface ResultCallback<T> {
	void onResult(T arg, int retCode, String retMsg);
}
