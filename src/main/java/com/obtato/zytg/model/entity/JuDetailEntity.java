/*
 * Adds one JuBean, held in data, to EntityBase; data is null until set.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.JuBean;

public class JuDetailEntity extends EntityBase {

    private JuBean data;

    public JuBean getData() {
        return data;
    }

    public void setData(JuBean data) {
        this.data = data;
    }
}
