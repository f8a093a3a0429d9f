/*
 * Declares no methods, so implementing it adds nothing but the type itself.
 */
package com.obtato.zytg.callback;

public interface CommonCallback {
}
