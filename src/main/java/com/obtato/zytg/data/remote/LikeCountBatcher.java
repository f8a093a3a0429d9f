/*
 * Turns per-post like counts into Handler messages, spaced 200 ms apart, that call
 * ZanCallback.onZanLogicResult with the post id and count. flushTask queues those messages and
 * then zeroes what it sent; cancelFlush drops a queued flushTask and any undelivered messages.
 */
package com.obtato.zytg.data.remote;

import android.os.Handler;
import android.os.Message;

import com.obtato.zytg.callback.ZanCallback;

import java.util.HashMap;
import java.util.Map;

public class LikeCountBatcher {
    private Map<String, Integer> pendingCounts = new HashMap<>();
    private Map<String, Integer> sentCounts = new HashMap<>(); // 本轮已分发的点赞数
    private boolean flushing;
    private Handler handler;
    private ZanCallback listener;
    private final int zanMessageWhat = 10;

    public LikeCountBatcher(ZanCallback listener) {
        // The no-argument Handler binds to the Looper of the constructing thread, so the listener
        // runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == zanMessageWhat) {
                    if (listener != null)
                        listener.onZanLogicResult((String) msg.obj, msg.arg1);
                }
            }
        };
        this.listener = listener;
    }

    Runnable flushTask = new Runnable() {

        @Override
        public void run() {
            sentCounts.putAll(pendingCounts);

            int delayMs = 0;
            for (String postId : sentCounts.keySet()) {
                Integer count = sentCounts.get(postId);
                if (count != null && count > 0) {
                    Message msg = new Message();
                    msg.what = zanMessageWhat;
                    msg.obj = postId;
                    msg.arg1 = count;
                    // Delays accumulate. With pending {a:3, b:0, c:2}, messages for a and c arrive
                    // 200 ms and 400 ms later in map iteration order, and b is skipped.
                    delayMs += 200;
                    handler.sendMessageDelayed(msg, delayMs);
                }

            }

            // 从pendingCounts中减去本轮已分发的数量
            subtractCounts(pendingCounts, sentCounts);
            flushing = !flushing;
        }

    };

    /**
     * subtract all counts in sourceCounts from targetCounts, then clear sourceCounts
     */
    void subtractCounts(Map<String, Integer> targetCounts, Map<String, Integer> sourceCounts) {
        // Every key of sourceCounts must exist in targetCounts, since a missing key unboxes null
        // and throws. Here sentCounts was just copied from pendingCounts, so each pending entry
        // drops to 0 and is kept.
        for (String key : sourceCounts.keySet()) {
            targetCounts.put(key, targetCounts.get(key) - sourceCounts.get(key));
        }
        sourceCounts.clear();
    }


    public void cancelFlush() {
        // Removes a posted flushTask that has not run yet and every like message not yet
        // delivered; messages already handled are unaffected.
        handler.removeCallbacks(flushTask);
        handler.removeMessages(zanMessageWhat);
    }

}
