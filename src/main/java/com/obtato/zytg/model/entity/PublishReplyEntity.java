package com.obtato.zytg.model.entity;

/**
 * 发布回复的实体类
 */

public class PublishReplyEntity extends EntityBase {

}
