/*
 * Carries an enabled flag in a public, non-final field, so any holder can change it.
 */
package com.obtato.zytg.event;

public class EnabledEvent {

    public boolean enabled;

    public EnabledEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
