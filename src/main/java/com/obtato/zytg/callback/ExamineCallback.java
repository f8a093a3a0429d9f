/*
 * Two results of content examination: an agreement status DataBean with an int status, and the
 * original-text ContentDetailsEntity.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.OperateAgreeStatusBeanEntity;
import com.obtato.zytg.model.entity.ContentDetailsEntity;

public interface ExamineCallback {

    //审核内容的君子协议结果
    void getExamineStatusResult(OperateAgreeStatusBeanEntity.DataBean dataBean, int status);

    //审核内容的原文层结果
    void getLookOriginaltTextResult(ContentDetailsEntity data);
}
