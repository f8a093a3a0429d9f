/*
 * Wraps a CommonJumpBean that is fixed at construction; the getter returns the same instance,
 * including null.
 */
package com.obtato.zytg.event;

import com.obtato.zytg.model.bean.CommonJumpBean;

/**
 * 统一跳转
 */
public class CommonJumpEvent {

    private CommonJumpBean jumpInfo;

    public CommonJumpEvent(CommonJumpBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public CommonJumpBean getJumpInfo() {
        return jumpInfo;
    }
}
