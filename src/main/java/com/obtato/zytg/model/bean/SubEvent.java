/*
 * Carries one subscribe flag, set at construction. The public field and its accessors read and
 * write the same value.
 */
package com.obtato.zytg.model.bean;

public class SubEvent {

    public boolean isSubscribe;

    public SubEvent(boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }
}
