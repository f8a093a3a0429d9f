/*
 * Single-method callback delivering a ContentDetailsEntity for reference info.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.ContentDetailsEntity;

//获取参考资料回调
public interface ReferInfoCallback {
    void getReferInfoResult(ContentDetailsEntity data);
}
