/*
 * Wraps a result code and message around a list of TrainHomeBean entries; those entries are
 * Serializable too, so the whole result can be serialized if the list implementation is.
 */
package com.obtato.zytg.model.bean;

import java.io.Serializable;
import java.util.List;

public class TrainHomeData implements Serializable {

    private int code;

    private String msg;

    private List<TrainHomeBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<TrainHomeBean> getData() {
        return data;
    }
}
