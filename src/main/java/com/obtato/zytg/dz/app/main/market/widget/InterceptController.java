/*
 * Keeps one volatile flag that says whether a container should intercept touch events, and lets
 * local broadcasts flip it. interceptType picks the action pair: 0 listens for the ViewPager pair,
 * 1 for ScrollView and 2 for SwipeRefresh. The Disallow action clears the flag and the Allow
 * action sets it. The receiver is registered in the constructor, so each instance listens until
 * unregister is called, and callers read the current state through isNeedIntercept.
 */
package com.obtato.zytg.dz.app.main.market.widget;

import android.content.Context;
import android.content.Intent;

import com.obtato.zytg.dz.app.common.BroadcastRegister;
import com.zy.core.utils.log.ZyLogger;

public class InterceptController {

    /**
     * Starts true, so intercepting is allowed until a Disallow broadcast arrives; volatile means a
     * write from the receiver callback is visible to whichever thread reads the flag.
     */
    private volatile boolean needIntercept = true;
    private int interceptType;
    private BroadcastRegister broadcastRegister;

    InterceptController(Context context, int interceptType) {
        this.interceptType = interceptType;
        broadcastRegister = BroadcastRegister.createAndRegisterLocal(context, new BroadcastRegister.ReceiverCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions outside the type's own pair leave the flag unchanged; only type 0 logs
                // the flag after each broadcast it receives.
                if (InterceptController.this.interceptType == 0) {
                    if ("Disallow ViewPager Intercept".equals(intent.getAction())) {
                        needIntercept = false;
                    } else if ("Allow ViewPager Intercept".equals(intent.getAction())) {
                        needIntercept = true;
                    }
                    ZyLogger.d("SQC-VIEW_PAGER", "接收到广播，needIntercept:" + needIntercept);
                } else if (1 == InterceptController.this.interceptType) {
                    if ("Disallow ScrollView Intercept".equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (!("Allow ScrollView Intercept".equals(intent.getAction()))) {
                        return;
                    } else {
                        needIntercept = true;
                    }
                } else if (2 == InterceptController.this.interceptType) {
                    if ("Disallow SwipeRefresh Intercept".equals(intent.getAction())) {
                        needIntercept = false;
                    } else if (!("Allow SwipeRefresh Intercept".equals(intent.getAction()))) {
                        return;
                    } else {
                        needIntercept = true;
                    }
                }
            }
        }, getActions(interceptType));
    }

    /**
     * A type other than 0, 1 or 2 still registers for the ViewPager pair, but onReceive has no
     * branch for it, so the flag then changes only through setNeedIntercept.
     */
    private String[] getActions(int interceptType) {
        if (interceptType == 0) {
            return new String[]{"Allow ViewPager Intercept", "Disallow ViewPager Intercept"};
        } else if (1 == interceptType) {
            return new String[]{"Allow ScrollView Intercept", "Disallow ScrollView Intercept"};
        } else if (2 == interceptType) {
            return new String[]{"Allow SwipeRefresh Intercept", "Disallow SwipeRefresh Intercept"};
        }
        return new String[]{"Allow ViewPager Intercept", "Disallow ViewPager Intercept"};

    }

    public boolean isNeedIntercept() {
        return needIntercept;
    }

    /**
     * Lets the owner set the flag directly; a later matching broadcast overwrites it.
     */
    public void setNeedIntercept(boolean needIntercept) {
        this.needIntercept = needIntercept;
    }

    /**
     * After this call the flag no longer follows broadcasts.
     */
    public void unregister() {
        broadcastRegister.unregisterLocal();
    }
}
