/*
 * Holds one boolean result, false on a new object and read through isData.
 */
package com.obtato.zytg.model.entity;

public class ChangePasswrodEntity {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
