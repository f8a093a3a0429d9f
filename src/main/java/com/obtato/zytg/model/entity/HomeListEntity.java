/*
 * Holds a list of FeedsBean items, plus string constants for module, news, video, image, text and
 * pdf.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.FeedsBean;

import java.util.List;

public class HomeListEntity extends EntityBase {

    private List<FeedsBean> data;
    /**
     * These are plain static strings, so compare them with equals rather than by reference.
     */
    public static final String MODULE = "module";
    public static final String NEWS = "news";
    public static final String VIDEO = "video";
    public static final String IMAGE = "image";
    public static final String TEXT = "text";
    public static final String PDF = "pdf";

    public List<FeedsBean> getData() {
        return data;
    }

    public void setData(List<FeedsBean> data) {
        this.data = data;
    }
}
