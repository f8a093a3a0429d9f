/*
 * Delivers discovery data as a list of DiscoveryColumnBean columns.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.DiscoveryEntity;

import java.util.List;

public interface DiscoveryCallback {

    void getDiscoveryData(List<DiscoveryEntity.DiscoveryColumnBean> discoveryColumnList);
}
