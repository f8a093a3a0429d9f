/*
 * Requests a scroll to top; it has an empty constructor and no data.
 */
package com.obtato.zytg.event;

public class ScrollTopEvent {
    public ScrollTopEvent() {
    }
}
