/*
 * Single-method callback receiving a loaded ContentDetailsEntity.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.ContentDetailsEntity;

public interface ContentDetailsCallback {
    void getContentDetailsResult(ContentDetailsEntity data);
}
