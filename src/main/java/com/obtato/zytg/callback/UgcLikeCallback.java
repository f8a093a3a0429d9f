/*
 * Single-method callback delivering a UGC like operation DataBean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.ZsVodDataCommentZanBeanEntity;

public interface UgcLikeCallback {
    void getOperateUGCLikeResult(ZsVodDataCommentZanBeanEntity.DataBean data);
}
