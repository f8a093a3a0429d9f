/*
 * Drives a live discussion view: a full list refresh, the published PublishDiscussBean on success,
 * and resetPublishing before another publish.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.LiveDiscussBean;
import com.obtato.zytg.model.bean.PublishDiscussBean;

import java.util.List;

public interface LiveDiscussCallback {

    /**
     * 设置或刷新讨论列表数据
     */
    void setDiscussList(List<LiveDiscussBean> discussList);

    /**
     * 发布讨论成功
     */
    void setPublishSuccess(PublishDiscussBean discuss);

    /**
     * 重置用于判断可继续发布
     */
    void resetPublishing();
}
