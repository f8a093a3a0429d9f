/*
 * Empty generic class with a type parameter T and no fields or methods.
 */
package com.obtato.zytg.model.entity;

public class EntityOrderBase<T> {

}
