/*
 * Runs a two-minute, one-second-tick countdown on a TextView. While it runs, the view shows the
 * seconds left and is disabled, and at the end it shows a retry label and is re-enabled. A second,
 * optional view is only re-enabled when the countdown finishes.
 */
package com.obtato.zytg.utils.business;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.obtato.zytg.prod.R;
import com.zy.core.app.AppContext;

public class TimeCountUtil extends CountDownTimer {
    private TextView view1;
    private TextView view2;

    /**
     * The total is 120000 ms, which gives a countdown of roughly 120 one-second ticks.
     */
    public TimeCountUtil(TextView view1, TextView view2) {
        //countDownInterval 用来指定间隔时间。
        super(120000, 1000);
        this.view1 = view1;
        this.view2 = view2;
    }

    /**
     * Becomes true on the first tick and false again in onFinish. Callers read it through
     * isStart() to tell whether a countdown is running.
     */
    private boolean isStart = false;

    @Override
    public void onTick(long millisUntilFinished) {

        if (!isStart) {
            isStart = true;
        }

        // Integer division truncates, so 119400 ms left shows as "119s".
        view1.setText(millisUntilFinished / 1000 + "s");
        view1.setEnabled(false);
        view1.setTextColor(AppContext.getContext().getResources().getColor(R.color.black6));
    }

    @Override
    public void onFinish() {

        if (isStart) {
            isStart = false;
        }
        view1.setText("重新获取");
        view1.setEnabled(true);
        view1.setTextColor(AppContext.getContext().getResources().getColor(R.color.forget_password_color));

        // view2 may be null. Unlike view1, it is not disabled during the ticks here; it is only
        // re-enabled and recoloured at the end.
        if (view2 != null) {
            view2.setEnabled(true);
            view2.setTextColor(AppContext.getContext().getResources().getColor(R.color.data_color));

        }

    }

    public boolean isStart() {
        return isStart;
    }
}
