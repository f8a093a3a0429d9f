package com.obtato.zytg.model.bean;

import com.obtato.zytg.model.entity.EntityBase;

/**
 * Adds no fields or methods, so an instance carries only what EntityBase itself declares.
 */
public class ChatAckMessageResponse extends EntityBase {
}
