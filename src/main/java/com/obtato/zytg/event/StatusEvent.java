/*
 * Pairs a title string with a StatusViewManager. The title is fixed at construction, but the
 * manager has a setter, so an existing event can be pointed at another manager.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.utils.loadstateutil.StatusViewManager;

public class StatusEvent {

    private String title;
    private StatusViewManager statusManager;

    public StatusViewManager getStatusManager() {
        return statusManager;
    }

    public void setStatusManager(StatusViewManager statusManager) {
        this.statusManager = statusManager;
    }

    public StatusEvent(String title, StatusViewManager statusManager) {
        this.title = title;
        this.statusManager = statusManager;
    }

    public String getTitle() {
        return title;
    }
}
