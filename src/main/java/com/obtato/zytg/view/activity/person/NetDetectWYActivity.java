/*
 * Runs a network diagnosis as soon as the screen loads and streams its log into a scrolling text
 * view, with a button that copies the log to the clipboard. initData covers helper_ll with a
 * loading overlay, then builds an LDNetDiagnoService with this activity as listener plus the
 * scroll view and text view, and starts it. OnNetDiagnoUpdated appends each log chunk to showInfo
 * and redraws the text, and OnNetDiagnoFinished removes the overlay.
 */
package com.obtato.zytg.view.activity.person;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.loadstateutil.LoadViewHelper;
import com.obtato.zytg.utils.loadstateutil.VaryViewHelperX;
import com.obtato.zytg.utils.netdiagno.LDNetDiagnoListener;
import com.obtato.zytg.utils.netdiagno.LDNetDiagnoService;
import com.obtato.zytg.utils.netdiagno.LDNetUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.zy.core.utils.log.ZyLogger;

public class NetDetectWYActivity extends BaseActivity implements LDNetDiagnoListener {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    /**
     * Bound to the looper of the thread that constructs the activity; ScrollRunnable uses it to
     * post itself again.
     */
    private final Handler mHandler = new Handler();
    /**
     * Holds the whole log so far; initData resets it before each run.
     */
    private String showInfo =
            "";// 返回给用户的信息
    private LDNetDiagnoService netDiagnoService;
    private boolean isRunning = false;
    /**
     * Scrolls down while the text is taller than the scroll view. For example, text 1500 px tall
     * in a 1000 px view gives an overflow of 500, so it scrolls 50 px and, in the else branch,
     * posts itself again after 1000 ms. With no overflow it stops.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int scrollViewMeasuredHeight = mScrollView.getHeight();
            int scrollViewMeasuredHeight2 = text.getMeasuredHeight() - scrollViewMeasuredHeight;
            ZyLogger.e("heightscrollview:" + scrollViewMeasuredHeight2 + "====" + text.getMeasuredHeight() +
                    "-------" + mScrollView.getHeight());
            if (scrollViewMeasuredHeight2 > 0) {
                mScrollView.scrollBy(0, 50);
                if (mScrollView.getScaleY() == scrollViewMeasuredHeight2) {
                    Thread.currentThread().interrupt();
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };
    @BindView(R.id.helper_ll)
    LinearLayout helper_ll;
    @BindView(R.id.linearLayout)
    RelativeLayout linearLayout;
    @BindView(R.id.btn)
    Button btn;
    private LoadViewHelper helper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_detect_wy;
    }

    @Override
    public void initViews() {
        helper = new LoadViewHelper(new VaryViewHelperX(helper_ll));
        title_tv.setText("故障检测");
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(btn);
    }

    @Override
    public void initData() {
        linearLayout.setFocusable(true);
        linearLayout.setFocusableInTouchMode(true);
        linearLayout.requestFocus();
        // The overlay stays until OnNetDiagnoFinished calls restore.
        helper.showTransparencyLoading();
        showInfo = "";
        // The carrier name from LDNetUtil is passed to the service along with the fixed arguments.
        String carrier = LDNetUtil.getMobileOperator(context);
        netDiagnoService = new LDNetDiagnoService(getApplicationContext(), "testDemo",
                "网络诊断应用", "1.0.0", "user@mail.example",
                "deviceID", "", carrier, "ISOCountyCode",
                "MobilCountryCode", "MobileNetCode", this, mScrollView, text);
        netDiagnoService.setIfUseJNICTrace(true);
        // Starts the diagnosis; progress and completion come back through the two listener methods
        // below.
        netDiagnoService.execute();
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.btn://复制
                // Copies whatever is shown at that moment, which is only part of the log while the
                // diagnosis is still running.
                Tool.copyToClipboards(this, text.getText().toString());
                break;
        }
    }


    @Override
    public void OnNetDiagnoFinished(String msg) {
        helper.restore();
    }

    @Override
    public void OnNetDiagnoUpdated(String log) {
        // Each chunk is added to the full history, so the text view always shows the complete log
        // from the start of the run.
        showInfo += log;
        text.setText(showInfo);
    }

}
