/*
 * Holds one DiscoveryBean under data, unlike DiscoveryEntity, which nests such beans inside column
 * lists.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.DiscoveryBean;

public class GrantedEntity extends EntityBase {
    private DiscoveryBean data;

    public DiscoveryBean getData() {
        return data;
    }

    public void setData(DiscoveryBean data) {
        this.data = data;
    }
}
