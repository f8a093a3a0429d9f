/*
 * Carries a selected flag, read through getSelected rather than an isSelected accessor.
 */
package com.obtato.zytg.event;

public class SelectedEvent {
    private boolean selected;

    public SelectedEvent(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
