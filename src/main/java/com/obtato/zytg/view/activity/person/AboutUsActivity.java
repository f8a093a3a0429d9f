/*
 * Shows an about screen built in code: a title row, the installed version name, and two tappable
 * rows that open the user agreement and privacy policy in WebActvity. The two rows are kept as
 * fields so processClick can tell them apart.
 */
package com.obtato.zytg.view.activity.person;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtato.zytg.config.AppConstants;
import com.obtato.zytg.view.activity.base.BaseActivity;
import com.obtato.zytg.view.activity.web.WebActvity;

/**
 * 关于我们 (security centre "about"): the app's version, and the user agreement and privacy policy
 * pages. The few rows are built here, so the screen has no layout file.
 */
public class AboutUsActivity extends BaseActivity {

    private TextView platformTv;
    private TextView privacyTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(row("关于我们"));
        root.addView(row("版本 " + versionName()));
        platformTv = row("用户协议");
        privacyTv = row("隐私政策");
        root.addView(platformTv);
        root.addView(privacyTv);
        setContentView(root);
        // Runs once both rows exist, so setOnClick receives the real views.
        initListener();
    }

    private TextView row(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        // Padding is in pixels, 30 above and below each row, while the text size of 16 is in sp.
        tv.setPadding(0, 30, 0, 30);
        return tv;
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version row reads just "版本 " with nothing after it.
            return "";
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListener() {
        setOnClick(platformTv);
        setOnClick(privacyTv);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        // Views are compared by reference, because the rows made in row() are given no ids.
        if (v == platformTv) {
            WebActvity.startWebActivity(this, AppConstants.platformUrl, "用户协议");
        } else if (v == privacyTv) {
            WebActvity.startWebActivity(this, AppConstants.privacyUrl, "隐私政策");
        }
    }
}
