/*
 * Delivers a list of up-follow items together with a load boolean.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.UpFollowList;

import java.util.List;

public interface UpFollowListCallback {
    void getUpfollowList(List<UpFollowList> upFollowLists,boolean load);
}
