/*
 * Shows the help-and-feedback screen. initViews loads a fixed help page into a JavaScript-enabled
 * WebView that keeps navigation inside the app. Three rows lead to network detection, the feedback
 * form, or a support chat. Each row click first passes the JumpUtil.startLogin check, then is
 * reported to click tracking with the screen, row label and personal-center name before the next
 * screen opens. getPropertiesJsonObject reports the same personal-center name as the screen
 * property.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.utils.business.JumpUtil;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.discovery.PrivateWorkChatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助与反馈界面
 */

@SensorsDataFragmentTitle(title = "帮助与反馈")
public class HelperAndBackActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.ll_kf)
    LinearLayout ll_kf;
    @BindView(R.id.ll_detect)
    LinearLayout ll_detect;
    @BindView(R.id.ll_feed_back)
    LinearLayout ll_feed_back;

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        title_tv.setText(R.string.bzfk);

        // The WebView is fetched here by id because it has no bound field.
        WebView helpWeb = (WebView) findViewById(R.id.help_web);
        helpWeb.getSettings().setJavaScriptEnabled(true);
        String url = "https://help.example/qyapp.php?s=/faq/app/index";
        helpWeb.loadUrl(url);
        // Hands the same URL to the analytics JavaScript hook so the page load is also seen by the
        // bridge.
        JSHookAop.loadUrl(helpWeb, url);

        // 防止调用系统自带浏览器
        helpWeb.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initListener() {
        setOnClick(back_iv);
        setOnClick(ll_detect);
        setOnClick(ll_kf);
        setOnClick(ll_feed_back);
    }

    @Override
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.ll_detect:  //故障检测
                // Tracking and navigation happen only when startLogin returns true; otherwise the
                // click does nothing further here.
                if (JumpUtil.startLogin(this)) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "帮助与反馈", "故障检测", "个人中心");
                    startEnterActivity(NetDetectWYActivity.class);
                }

                break;
            case R.id.ll_feed_back:  //意见反馈
                if (JumpUtil.startLogin(this)) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "帮助与反馈", "意见反馈", "个人中心");
                    startEnterActivity(FeedBackActivity.class);
                }
                break;
            case R.id.ll_kf:  //客服盈盈  直接进入聊天室
                if (JumpUtil.startLogin(this)) {
                    ViewClickTracker.getInstance().trackClickWithScreen(view, "帮助与反馈", "客服盈盈", "个人中心");
                    PrivateWorkChatActivity.startPrivateWorkChat(this, -1, null, 10);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The same personal-center name the click tracking passes as its last argument, so screen
        // and click events group together.
        jsonObject.put("$screen_name", "个人中心");
        return jsonObject;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_helper_back;
    }

}
