/*
 * Holds the list of collection items for the personal center as the data of an EntityBase reply.
 * It also defines the type strings that name each kind of item. The same six strings are declared
 * again in StudyHistoryEntity, so a new kind may need adding in both places.
 */
package com.obtato.zytg.model.entity;

import com.obtato.zytg.model.bean.PersonCenterListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心-我的收藏-列表接口实体类
 */

public class PersonCenterCollectionEntity extends EntityBase {
    public static final String TEXT = "text";   //财经资讯
    public static final String PDF="pdf";   //学习文档
    public static final String VIDEO = "video"; //视频
    public static final String NEWS = "news"; //资讯
    public static final String IMAGE = "image"; //图片
    public static final String MODULE = "module";   //模块、频道
    /**
     * Starts as an empty ArrayList, so getData returns an empty list rather than null until
     * setData or a parser stores something else, which may be null.
     */
    private List<PersonCenterListBean> data = new ArrayList<>();

    public List<PersonCenterListBean> getData() {
        return data;
    }

    public void setData(List<PersonCenterListBean> data) {
        this.data = data;
    }


}
