/*
 * Shows the outcome of a QR scan and either forwards a supported link to the in-app web page or
 * offers a rescan. start packs the scanned text and a callback key into the intent. initViews does
 * all the work: it checks connectivity first, then validates the scanned text, and finishes this
 * page once the web page is opened.
 */
package com.obtato.zytg.view.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.config.ChannelUtils;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.dz.util.StatusBarCompat;
import com.obtato.zytg.address.UserCenterPlaceholder;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.UrlUtils;
import com.obtato.zytg.utils.net.NetworkUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.zy.core.app.AppContext;

/**
 * < 扫码结果页面 >
 */

@SensorsDataIgnoreTrackAppViewScreen
public class QrCodeResultActivity extends BaseActivity {
    public static final String SCAN_RESULT = "SCAN_RESULT";
    private static final String QRCODE_RESULT_KEY = "QRCODE_RESULT_KEY";
    public static final String SCAN_CALLBACK = "SCAN_CALLBACK";
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_iv)
    FrameLayout btnBack;
    @BindView(R.id.iv_result_status)
    ImageView ivResultStatus;
    @BindView(R.id.tv_result_status)
    TextView tvResultStatus;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.view_line)
    View vHeadLine;
    private String scanCallBackKey = System.currentTimeMillis() + "MyFragment-scan";
    private UserCenterPlaceholder presenter;
    private String token;

    /**
     * Launches for a result with request code 10111, so the calling activity receives that code in
     * onActivityResult.
     */
    public static void start(Activity context, String uri, String content) {
        Intent intent = new Intent(context, QrCodeResultActivity.class);
        intent.putExtra(QRCODE_RESULT_KEY, uri);
        intent.putExtra(SCAN_CALLBACK, content);
        context.startActivityForResult(intent, 10111);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrcode_result;
    }

    @Override
    public void initViews() {

        StatusBarCompat.compatLightMode(this, Color.parseColor("#ffffff"));
        ButterKnife.bind(this);
        vHeadLine.setVisibility(View.GONE);
        tvTitle.setText("扫一扫");
        btnBack.setOnClickListener((v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The rescan button passes on the callback key from the intent, not the field of the same
        // name.
        String scanCallBackKey = getIntent().getStringExtra(SCAN_CALLBACK);
        // Starts a new scan and then closes this page, so the result screen does not remain behind
        // the scanner.
        btnSubmit.setOnClickListener((v) -> {
            startScanWithCheckPermissions(this, scanCallBackKey);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        boolean networkConnected = NetworkUtil.isNetworkConnected(AppContext.getContext());
        // With no connection, the page stops here showing the error image and a rescan button; the
        // scanned text is never examined.
        if (!networkConnected) {
            tvResultStatus.setText("网络不可用，请检查网络后重新扫描");
            ivResultStatus.setImageResource(R.drawable.ic_qrcode_error);
            btnSubmit.setText("重新扫描");
            return;
        }

        String contents = getIntent().getStringExtra(QRCODE_RESULT_KEY);
        if (TextUtils.isEmpty(contents) || (!contents.contains("http://") && !contents.contains("https://")) || !contents.contains("token=")) {
            tvResultStatus.setText("暂不支持识别该二维码，请重新扫描");
            ivResultStatus.setImageResource(R.drawable.ic_qrcode_error);
            btnSubmit.setText("重新扫描");

        } else {
            WebActvity.startWebActivity(this, contents + "&scanState=0&bizName=zytg&appName=zytg&channel=" + ChannelUtils.getChannelName() + (UrlUtils.isAppDomain(contents) ? "&sessionId=" + UserSession.getSessionId() : ""), "扫一扫", null, false);
            finish();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void processClick(View view) {

    }
}
