/*
 * Delivers an InboxBean for the private badge.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.InboxBean;

public interface PrivateBadgeCallback {

    void privateBadge(InboxBean data);

}
