/*
 * Carries a badge count as a boxed Integer, which may be null.
 */
package com.obtato.zytg.event;

public class BadgeCountEvent {
    private Integer count;

    public BadgeCountEvent(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }
}
