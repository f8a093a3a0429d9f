/*
 * Carries study history as a list of StudyHistoryDigest records, the data of an EntityBase reply.
 * It also defines the type strings that label each record's kind.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.db.studyHistory.StudyHistoryDigest;

import java.util.List;

/**
 * @类说明：学习记录
 */

public class StudyHistoryEntity extends EntityBase {
    /**
     * These six strings have the same values as the constants in PersonCenterCollectionEntity, so
     * both sets can be compared against the same item type.
     */
    public static final String TEXT = "text";
    public static final String PDF = "pdf";
    public static final String VIDEO = "video";
    public static final String NEWS = "news";
    public static final String IMAGE = "image";
    public static final String MODULE = "module";//相关模块

    /**
     * Unlike the collection list, this list has no initializer, so getData returns null until it
     * is set.
     */
    private List<StudyHistoryDigest> data;

    public List<StudyHistoryDigest> getData() {
        return data;
    }

    public void setData(List<StudyHistoryDigest> data) {
        this.data = data;
    }


}
