/*
 * Shows a no-permission screen with an optional image and title taken from the launching intent,
 * on top of the shared buy screen. The image and the title are applied only when their extras are
 * non-empty. Page-view reporting is done by hand in onResume, with properties built from the title
 * currently shown.
 */
package com.obtato.zytg.view.activity.trader;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.GlideUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataIgnoreTrackAppViewScreen
public class AdPermissionActivity extends BuyBaseActivity {

    @BindView(R.id.ad_image)
    ImageView ad_image;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_permission;
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();

        // Both extras may be absent, and the layout's defaults then stay in place.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!CheckUtil.isEmpty(url)) {
            GlideUtils.loadImageView(this, url, ad_image);
        }
        if (!CheckUtil.isEmpty(title)) {
            title_tv.setText(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SensorsDataAPI.sharedInstance().trackViewScreen(this);
    }

    @Override
    public void processClick(View v) {
        super.processClick(v);
    }


    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "无权限页面");
        // The title is read at reporting time, so it reflects whatever initData or later code set.
        properties.put("$title", title_tv.getText().toString());
        return properties;
    }
}
