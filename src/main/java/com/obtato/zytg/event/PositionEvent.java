/*
 * Carries a primitive int position with no range check, so negative values pass through unchanged.
 */
package com.obtato.zytg.event;

public class PositionEvent {
    private int position;

    public PositionEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
