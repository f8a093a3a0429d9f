/*
 * Receives the presenter it should work with.
 */
package com.obtato.zytg.dz.callback;

public interface PresenterAware<T> {
	void setPresenter(T presenter);
}
