/*
 * Declares no members, so an instance carries no data beyond its type.
 */
package com.obtato.zytg.model.bean;

public class Kf5IMBean {
}
