/*
 * Callback for views that receive the server time from a push.
 */
package com.obtato.zytg.dz.app.main.market.util;

public interface IUpdateServerTimePushView {

    void updateServerTimePush(String serverTimePush);

}
