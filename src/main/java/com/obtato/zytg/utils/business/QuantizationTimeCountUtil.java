/*
 * Counts down once a second and writes the remaining time to a TextView as hours, minutes and
 * seconds, showing that view once enough minutes have passed. On finish it shows zero; one second
 * later it hides the layout and calls the listener. changeMillisInFuture sets the duration and a
 * minute offset, and has to run before the timer starts.
 */
package com.obtato.zytg.utils.business;

import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class QuantizationTimeCountUtil extends CountDownTimer {

    private TextView textView;
    private LinearLayout layout;
    private long passTime;
    private int serviceTime;
    private OnTimeCountListener mOnTimeCountListener;

    public QuantizationTimeCountUtil(long millisInFuture, TextView textView, LinearLayout layout) {
        super(millisInFuture,1000);
        this.textView = textView;
        this.layout = layout;
    }
    @Override
    public void onTick(long millisUntilFinished) {
        // passTime counts ticks, about one per second with the 1000 ms interval, so passTime / 60
        // is whole minutes. With serviceTime 10 the view appears after 360 ticks, since 10 + 6 >
        // 15.
        passTime ++;
        textView.setText(toClock(millisUntilFinished));
        if(serviceTime + passTime / 60 > 15 && textView.getVisibility() == View.GONE){
            textView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onFinish() {
        textView.setText("0小时00分00秒");
        // new Handler() binds to the calling thread's looper. The one-second delay keeps the zero
        // reading on screen before the layout hides.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setVisibility(View.GONE);
                if(mOnTimeCountListener != null){
                    mOnTimeCountListener.onTimeCount();
                }
            }
        }, 1000);
    }

    /**
     * @param mss 要转换的毫秒数
     * @return 该毫秒数转换为 X小时XX分XX秒 后的格式
     */
    public String toClock(long mss) {
        // 3723000 ms gives 1 hour, 2 minutes and 3 seconds, formatted as "1小时02分03秒"; minutes and
        // seconds are zero-padded, hours are not.
        long hours = mss / (1000 * 60 * 60);
        long minutes = (mss-hours*60*60*1000) / (1000 * 60);
        long seconds = (mss - hours * 60 * 60 * 1000 - minutes * 60  * 1000 ) / 1000;

        if (seconds >= 60) {
            seconds = seconds % 60;
            minutes = minutes + seconds / 60;
        }
        if (minutes >= 60) {
            minutes = minutes % 60;
            hours = hours + minutes / 60;
        }

        return hours + "小时"
                + (minutes < 10 ? "0" + minutes : minutes) + "分"
                + (seconds < 10 ? "0" + seconds : seconds) + "秒";
    }

    /**
     * 改写剩余时间
     */
    public void changeMillisInFuture(long millisInFuture , int serviceTime) {
        this.serviceTime = serviceTime;
        try {
            // Reflection writes CountDownTimer's private mMillisInFuture, which start() reads to
            // compute the stop time, so this has to run before start(). Any failure is ignored,
            // and the old duration stays.
            Class th = Class.forName("android.os.CountDownTimer");

            Field mMillisInFuture = th.getDeclaredField("mMillisInFuture");
            mMillisInFuture.setAccessible(true);
            mMillisInFuture.set(this,millisInFuture);

        } catch (Exception e) {
        }
    }


    public void setOnTimeCountListener(OnTimeCountListener listener) {
        mOnTimeCountListener = listener;
    }

    public interface OnTimeCountListener{
        void onTimeCount();
    }
}
