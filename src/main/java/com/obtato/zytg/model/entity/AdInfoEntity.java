/*
 * Read-only holder of a code, a list of BeanTypeProvider items and two ints, init and interval,
 * each of which is 0 on a new object.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.callback.BeanTypeProvider;
import java.util.List;

public class AdInfoEntity {

    private String code;

    private List<BeanTypeProvider> list;

    private int init;

    private int interval;

    public String getCode() {
        return code;
    }

    public List<BeanTypeProvider> getList() {
        return list;
    }

    public int getInit() {
        return init;
    }

    public int getInterval() {
        return interval;
    }
}
