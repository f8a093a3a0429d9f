/*
 * First step of account cancellation: it shows a risk statement in a WebView and enables the next
 * button only once the agreement checkbox is ticked. Tapping the content row toggles the checkbox,
 * and the checkbox's change listener is the one place that updates isCheck and restyles the
 * button. clickNextButton then opens DestroyAccountActivity.
 */
package com.obtato.zytg.view.activity.person;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.obtato.zytg.binding.WebDialogBaseBinding;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "注销账号")
public class CancellationAccountActivity extends BaseBindingActivity<WebDialogBaseBinding> {

    /**
     * Mirrors the checkbox state; it starts false, so the first updateButtonStatus call leaves the
     * button disabled.
     */
    private boolean isCheck;

    @Override
    protected void initView(WebDialogBaseBinding bind) {
        setTitle("注销账号页面");
        initTitleBar();
        updateButtonStatus();
        initData();
    }

    private void initData() {

        mbind.titleText.setText("申请注销");

        // Tapping the frame container closes the screen.
        mbind.frameContainer.setOnClickListener(view -> {
            finish();
           SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });


        mbind.contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the stored isCheck rather than reading the checkbox; the change
                // listener below keeps the two in step.
                mbind.checkBox.setChecked(!isCheck);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        // The lambda parameter shadows the field, so the field is assigned through the qualified
        // outer-class reference.
        mbind.checkBox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            CancellationAccountActivity.this.isCheck = isCheck;
            CancellationAccountActivity.this.updateButtonStatus();
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });


        WebView webView = mbind.webView;
        String url = "https://api.service.example/static/uc/riskStatement.html";
        webView.loadUrl(url);
        JSHookAop.loadUrl(webView,url);
        // Returning true after loading the URL in the same view keeps link navigation inside this
        // WebView instead of handing it to another app.
        mbind.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                JSHookAop.loadUrl(view,url);
                return true;
            }
        });

    }

    //下一步
    public void clickNextButton(View view) {
        startActivity(new Intent(this, DestroyAccountActivity.class));

    }

    private void initTitleBar() {

    }

    /**
     * 更新下一步按钮状态
     */
    private void updateButtonStatus() {


        // Enabled uses the active background with white text; disabled uses the disabled
        // background with 40% alpha white text.
        if (isCheck) {
            mbind.actionButton.setEnabled(true);
            mbind.actionButton.setBackgroundResource(R.drawable.next_button_bg);
            mbind.actionButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            mbind.actionButton.setEnabled(false);
            mbind.actionButton.setBackgroundResource(R.drawable.next_bt_disable_bg);
            mbind.actionButton.setTextColor(getResources().getColor(R.color.alp_40_white));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView when the screen ends so its page is released along with the
        // activity.
        mbind.webView.destroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_account;
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException{
        JSONObject  properties = new JSONObject();
        properties.put("$screen_name","安全中心");
        return properties;
    }

}
