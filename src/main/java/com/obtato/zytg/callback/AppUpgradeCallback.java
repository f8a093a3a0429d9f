/*
 * Either passes an upgrade bean to act on, or reports that no upgrade is needed.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.AppUpgradeBean;

public interface AppUpgradeCallback {
    void needUpgrade(AppUpgradeBean appUpgradeBean);

    void noNeed();
}
