/*
 * Personal-home screen with no views, listeners or click handling of its own; its only work is
 * reporting the screen view to the analytics SDK under a fixed screen name.
 */
package com.obtato.zytg.view.activity.person;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation excludes this activity from automatic screen-view tracking, so initData reports
 * the view once by hand instead.
 */
@SensorsDataIgnoreTrackAppViewScreen
public class PersonCenterActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_center;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
    }

    @Override
    public void processClick(View view) {

    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("$screen_name", "个人主页");
        return jsonObj;
    }
}
