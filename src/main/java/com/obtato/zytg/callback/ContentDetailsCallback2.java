/*
 * Passes the content details data bean along with an isRetry flag.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.ContentDetailsEntity;

public interface ContentDetailsCallback2 {
    void getContentDetailsResult(ContentDetailsEntity.DataBean dataBean, boolean isRetry);
}
