/*
 * Holds one list of number strings, stored and returned by reference, without Serializable
 * support.
 */
package com.obtato.zytg.model.bean;

import java.util.List;

public class UserNumberBean {
    private List<String> roam_number;

    public List<String> getRoam_number() {
        return roam_number;
    }

    public void setRoam_number(List<String> roam_number) {
        this.roam_number = roam_number;
    }
}
