/*
 * Has no fields and no explicit constructor, so an instance carries only its type.
 */
package com.obtato.zytg.event;

public class RetryEvent {
}
