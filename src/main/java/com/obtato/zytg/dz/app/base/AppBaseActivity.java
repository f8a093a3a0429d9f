/*
 * Provides a shared screen shell: a title bar with back, title, search and right-text views above
 * a LinearLayout that holds each subclass's own layout. When initView runs, it looks up the bar
 * views and sets the title from the "title" extra. It then inflates the subclass layout, hands it
 * to initContentView and calls initData. initData attaches the bar click listeners and only then
 * calls initContentData, so the three abstract methods always run in that order. Each bar click
 * goes to an overridable hook first and is then reported to analytics.
 */
package com.obtato.zytg.dz.app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.binding.ContainerBinding;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.tracking.ViewClickTracker;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;
import com.obtato.zytg.view.activity.market.SearchActivity;

abstract public class AppBaseActivity extends BaseBindingActivity<ContainerBinding> {
    /**
     * These stay null until initView looks them up: the bar views inside the title layout, the
     * content container from the whole window.
     */
    protected View mBackLayout;
    protected TextView mBackView;
    protected TextView mTitleView;
    protected ImageView mSearchView;
    protected TextView mRightTextView;
    protected LinearLayout mContentLayout;

    protected abstract int getContentLayoutResource();

    protected abstract void initContentView(View contentView);

    protected abstract void initContentData();

    @Override
    protected void initView(ContainerBinding binding) {
        View titleLayout = findViewById(R.id.app_base_title_layout_id);
        mBackLayout = titleLayout.findViewById(R.id.back_icon_layout_id);
        mBackView = titleLayout.findViewById(R.id.back_text_id);
        mTitleView = titleLayout.findViewById(R.id.title_id);
        mSearchView = titleLayout.findViewById(R.id.search_id);
        mRightTextView = titleLayout.findViewById(R.id.right_text_id);
        mContentLayout = findViewById(R.id.app_base_content_layout_id);
        View statusBarView = findViewById(R.id.title_layout_id);
        setTitleBar(statusBarView);
        // The title changes only when extras exist. A missing or empty "title" extra falls back to
        // the app name, and with no extras the title view keeps its layout text.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String title = bundle.getString("title");
            setTitle(TextUtils.isEmpty(title) ? getString(R.string.app_name) : title);
        }
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflation attaches to mContentLayout. On an exception the screen is closed and
            // initData is skipped.
            initContentView(inflater.inflate(getContentLayoutResource(), mContentLayout));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        initData();
    }

    /**
     * Empty hook; override it to react to taps on the right-hand text.
     */
    protected void onRightTextClicked() {
    }

    /**
     * Final, so the bar listeners are always attached before a subclass's initContentData runs.
     */
    final protected void initData() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClicked();



                // The title text is compared with two fixed titles. Only on a match is an extra
                // click event tracked, with that title text passed twice beside the fixed search
                // label.
                if("窝轮牛熊".contentEquals(mTitleView.getText().toString())||"香港期权".contentEquals(mTitleView.getText().toString())){
                    //埋点实时追踪-窝轮牛熊-搜索
                    ViewClickTracker.getInstance().trackClickWithScreen(v,mTitleView.getText().toString(),"搜索",mTitleView.getText().toString());
                }


                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTextClicked();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initContentData();
    }

    /**
     * The default back action closes the screen; override it to intercept.
     */
    protected void onBackClicked() {
        finish();
    }

    protected void onSearchClicked() {
        SearchActivity.start(this);
    }

    /**
     * Keeps the window title and the bar's title view in step; it needs initView to have found
     * mTitleView first.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitleView.setText(titleId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_base;
    }

    final public LinearLayout getChildContentView() {
        return mContentLayout;
    }

}
