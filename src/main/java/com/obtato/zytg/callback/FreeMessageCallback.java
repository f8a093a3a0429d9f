/*
 * Delivers one free-message item nested inside the free-message entity model.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.MessageFreeEntity;

public interface FreeMessageCallback {
    void getMessage(MessageFreeEntity.MessageFree data);
}
