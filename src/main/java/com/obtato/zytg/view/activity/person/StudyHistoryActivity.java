/*
 * Shows the study history screen inside a title bar that has a back icon and a title from string
 * resources. It also sets the status bar fonts to dark and records a page view with the Sensors
 * Data SDK.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.binding.TitleBarBinding;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation turns off the SDK's automatic page view for this activity, and initView records
 * one itself with trackViewScreen.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class StudyHistoryActivity extends BaseBindingActivity<TitleBarBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_history;
    }

    @Override
    protected void initView(TitleBarBinding bind) {
        initTitleBar();
        // Sets a fixed title first; initTitleBar has already set the title text from
        // R.string.str_person_center_study_history.
        setTitle("我的学习历史");
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
    }

    private void initTitleBar(){
        mbind.titleBar.setBackIcon(R.mipmap.icon_back_hei).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The click is recorded after finish has been called.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).setTitleText(getString(R.string.str_person_center_study_history));
    }

    @Override
    protected void initStatusBar() {
        // Dark status bar text and navigation icons suit a light background, and titleBar keeps
        // the title bar below the status bar.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true)
                .titleBar(mbind.titleBar).init();
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "我的学历历史");
        return properties;
    }

}
