/*
 * Confirmation screen shown after feedback is submitted. It sets its title and closes itself when
 * either the back icon or the return button is tapped.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;

/**
 * 反馈成功
 */

public class FeedBackSuccessActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    FrameLayout back_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.feed_my_bt)
    TextView feed_my_bt;
    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back_success;
    }

    @Override
    public void initViews() {
        title_tv.setText(R.string.feed_success);
    }

    @Override
    public void initListener() {
        setOnClick(feed_my_bt);
        setOnClick(back_iv);
    }

    @Override
    public void initData() {
    }

    @Override
    public void processClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            // Both buttons fall through to finish, which returns to the screen before the form,
            // since the form already finished itself.
            case R.id.feed_my_bt://返回我的
                finish();
                break;

        }
    }
}
