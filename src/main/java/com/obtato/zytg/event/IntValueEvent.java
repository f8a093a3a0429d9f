/*
 * Stores an int boxed to Integer, so getValue never returns null.
 */
package com.obtato.zytg.event;

public class IntValueEvent {
    private Integer value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
