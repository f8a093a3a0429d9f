/*
 * Declares an empty class with no fields or methods.
 */
package com.obtato.zytg.address;

public class UserCenterPlaceholder {
}
