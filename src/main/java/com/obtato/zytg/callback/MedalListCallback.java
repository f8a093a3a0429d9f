package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.MedalListRespBean;

/**
 * 勋章
 */
public interface MedalListCallback {
    /**
     * An int cid comes back with the data in the same call.
     */
    void onMedalList(MedalListRespBean data, int cid);
}
