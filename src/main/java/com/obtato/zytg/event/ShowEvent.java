/*
 * Signals a show action; it has no fields, so only its type matters.
 */
package com.obtato.zytg.event;

public class ShowEvent {

    public ShowEvent() {
    }
}
