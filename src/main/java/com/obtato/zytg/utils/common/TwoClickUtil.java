/*
 * Click-rate checks that share one static timestamp, so calls to either method change what the
 * other returns.
 */
package com.obtato.zytg.utils.common;

/**
 * 屏幕快速连续点击
 *
 */

public class TwoClickUtil {
    private static long firstTime;
    /**
     * 屏幕是否两次点击
     * @param sound 间隔时间范围（毫秒）
     * @return
     */
    public boolean twoClick(long sound) {
        // The timestamp is updated only when a click is outside the window. The window therefore
        // counts from the last accepted click.
        if (System.currentTimeMillis() - firstTime > sound) {
            firstTime = System.currentTimeMillis();
            return false;
        }
        return true;
    }


    /**
     * 点击小于400毫秒，不响应点击事件
     *
     * @return
     */
    public static boolean isContinueClick() {
        // The timestamp is updated on every call, so a steady stream of clicks keeps being
        // rejected.
        if (System.currentTimeMillis() - firstTime < 400) {
            firstTime = System.currentTimeMillis();
            return true;
        } else {
            firstTime = System.currentTimeMillis();
            return false;
        }
    }
}
