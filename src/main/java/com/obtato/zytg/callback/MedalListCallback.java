package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.MedalListRespBean;

/**
 * 勋章
 */
public interface MedalListCallback {
    /**
     * The wearing state to switch to (1 to wear, 0 to take off) comes with the data in the same
     * call.
     */
    void onMedalList(MedalListRespBean data, int ifWearing);
}
