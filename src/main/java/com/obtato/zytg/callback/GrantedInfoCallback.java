/*
 * Delivers granted info as a DiscoveryBean, or an error message string.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.DiscoveryBean;

public interface GrantedInfoCallback {

    void getGrantedInfo(DiscoveryBean entity);

    void getGrantedInfoError(String msg);
}
