/*
 * Counts down toward a stop time, shows what is left in a TextView as hours, minutes and seconds,
 * and once the time is up hides a layout and notifies a listener one second later. start fixes an
 * absolute stop time on the elapsedRealtime clock and posts the first message. handleMessage
 * recomputes the remaining time from that stop time on each round, calls onTick, and schedules the
 * next round, so late delivery does not pile up drift. cancel drops pending messages and sets a
 * flag that stops rescheduling. A new duration from setMillisInFuture only takes effect at the
 * next start.
 */
package com.obtato.zytg.utils.common;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CountDownTimerUtil {

    /**
     * Countdown duration in millis.
     */
    private long mMillisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private long mCountdownInterval;

    private OnTimeCountListener mOnTimeCountListener;

    /**
     * This is an absolute elapsedRealtime value, set only by start.
     */
    private long mStopTimeInFuture;

    /**
     * boolean representing if the timer was cancelled
     */
    private boolean mCancelled = false;

    private TextView textView;
    /**
     * serviceTime is an offset added to passTime / 60 when onTick decides whether to reveal the
     * text.
     */
    private int serviceTime;

    private LinearLayout layout;

    /**
     * passTime counts onTick calls across runs and is never reset.
     */
    private long passTime;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     * @param countDownInterval The interval along the way to receive
     *   {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval, TextView textView, LinearLayout layout) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
        this.textView = textView;
        this.layout = layout;
    }

    public final void setCountdownInterval(long countdownInterval) { mCountdownInterval = countdownInterval; }

    public final void setMillisInFuture(long millisInFuture, int serviceTime) {
        this.serviceTime = serviceTime;
        mMillisInFuture = millisInFuture;
    }

    public final void cancel() {
        mHandler.removeMessages(MSG);
        mCancelled = true;
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountDownTimerUtil start() {
        // A zero or negative duration finishes at once without posting any message.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        // handleMessage locks the same object, so it sees this flag cleared.
        mCancelled = false;
        return this;
    }

    private static final int MSG = 1;

    /**
     * A Handler built without a Looper binds to the Looper of the thread that constructs this
     * object.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            synchronized (CountDownTimerUtil.this) {
                final long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < mCountdownInterval) {
                    // With less than one interval left, it waits out the rest without ticking, and
                    // the next round finishes.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    long delay = lastTickStart + mCountdownInterval - SystemClock.elapsedRealtime();
                    // For example, with a 1000 ms interval and a tick that took 2300 ms, delay
                    // goes from -1300 to -300 to 700, skipping the missed ticks.
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                    // Only this branch checks the flag; cancel has already removed queued
                    // messages.
                    if (!mCancelled) {//定时开始倒计时
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

    private void onTick(long millisUntilFinished) {
        // This counts ticks, which equal seconds only when the interval is 1000 ms.
        passTime++;
        textView.setText(toClock(millisUntilFinished));
        // Integer division: with serviceTime 10, the text turns visible once passTime reaches 360,
        // since 10 + 6 > 15.
        if (serviceTime + passTime / 60 > 15) {
            if (textView.getVisibility() == View.GONE) {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    public String toClock(long time) {
        // For example, 3725000 ms gives hh 1, mm 2, ss 5, which becomes "1小时02分05秒"; hours are not
        // zero-padded.
        long hh = time / 3600 / 1000;
        long mm = (time - hh * 60 * 60 * 1000) / 60 / 1000;
        long ss = (time - hh * 60 * 60 * 1000 - mm * 60 * 1000) / 1000;
        if (ss >= 60) {
            mm = mm + ss / 60;
            ss = ss % 60;
        }
        if (mm >= 60) {
            hh = hh + mm / 60;
            mm = mm % 60;
        }
        String minute = "";
        if (mm < 10) {
            minute = minute + "0" + String.valueOf(mm);
        } else {
            minute = minute + String.valueOf(mm);
        }
        String second = "";
        if (ss < 10) {
            second = second + "0" + String.valueOf(ss);
        } else {
            second = second + String.valueOf(ss);
        }
        return String.valueOf(hh) + "小时" + minute + "分" + second + "秒";
    }

     /**
     * Callback fired when the time is up.
     */
    public void onFinish () {

        textView.setText("0小时00分00秒");
        // The Handler binds to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
                if(mOnTimeCountListener != null) {
                    mOnTimeCountListener.onTimeCount();
                }
            }
        }, 1000);
    }

    public interface OnTimeCountListener {
        void onTimeCount();
    }

    /**
     * 倒计时结束后的回调
     */
    public void setOnTimeCountListener(OnTimeCountListener mOnTimeCountListener) {
        this.mOnTimeCountListener = mOnTimeCountListener;
    }
}
