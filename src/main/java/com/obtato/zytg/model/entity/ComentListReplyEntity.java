/*
 * An empty type with no fields or methods, so an instance carries no data.
 */
package com.obtato.zytg.model.entity;

public class ComentListReplyEntity {
}
