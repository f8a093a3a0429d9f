/*
 * Empty type with no fields or methods.
 */
package com.obtato.zytg.model;

public class UpgradeBean {
}
