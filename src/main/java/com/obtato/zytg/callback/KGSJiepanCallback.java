/*
 * Single-method callback delivering a ContentDetailsEntity result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.ContentDetailsEntity;

public interface KGSJiepanCallback {
    void getKGSJiepanResult(ContentDetailsEntity data);
}
