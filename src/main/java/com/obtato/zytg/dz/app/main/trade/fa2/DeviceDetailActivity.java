/*
 * Shows read-only details of one bound device passed in the launching intent. start puts the
 * BoundDevice under the "object" extra, and initView reads it back to fill the name, type, token,
 * last-time and status rows. The type label comes from the numeric type code, and the status text
 * and color depend on whether bindStatus is 0.
 */
package com.obtato.zytg.dz.app.main.trade.fa2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.app.main.trade.activity.TradeBaseActivity;
import com.obtato.zytg.dz.app.main.trade.support.TradeHelperImpl;
import com.obtato.zytg.dz.app.main.trade.twofa.model.BoundDevice;
import com.obtato.zytg.prod.R;

import java.io.Serializable;

public class DeviceDetailActivity extends TradeBaseActivity {

    public static void start(Context context, BoundDevice data) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);

        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK, otherwise Android throws at startActivity.
        if ((!(context instanceof Activity))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("object", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.trade_activity_2fa_device_detail;
    }


    @Override
    protected void initView() {
        findViewById(R.id.back_icon_layout_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ((TextView) findViewById(R.id.title_id)).setText(R.string.trade_2fa_device_detail);


        Serializable object = getIntent().getSerializableExtra("object");
        // The instanceof test also rejects a missing extra, in which case the rows keep their
        // layout defaults.
        if (object instanceof BoundDevice) {
            BoundDevice page = (BoundDevice) object;
            initView(page);
        }
    }

    @Override
    protected void initData() {

    }

    private void initView(BoundDevice page) {
        TextView nameView = findViewById(R.id.trade_2fa_device_name_id);
        TextView typeView = findViewById(R.id.trade_2fa_device_type_id);
        TextView tokenView = findViewById(R.id.trade_2fa_device_token_id);
        TextView timeView = findViewById(R.id.trade_2fa_device_time_id);
        TextView statusView = findViewById(R.id.trade_2fa_device_status_id);

        nameView.setText(TextUtils.isEmpty(page.name) ? "" : page.name);
        typeView.setText(getTypeName(page.type, page.name));
        tokenView.setText(TextUtils.isEmpty(page.deviceToken) ? "" : page.deviceToken);
        timeView.setText(TextUtils.isEmpty(page.lastTime) ? "" : page.lastTime);
        // bindStatus 0 shows the success text with the success theme color; any other value shows
        // the failed text with the plain value color.
        statusView.setText(page.bindStatus == 0 ? R.string.trade_2fa_success : R.string.trade_2fa_failed);
        statusView.setTextColor(getColor2(page.bindStatus == 0 ? R.attr.trade_2fa_device_detail_item_value_success : R.attr.trade_2fa_device_detail_item_value));
    }


    private int getColor2(int attr) {
        return TradeHelperImpl.getInstance().getThemeColor(this, attr);
    }

    /**
     * Maps the type code to a label; codes outside 1 to 5 give an empty string.
     */
    private String getTypeName(int type, String name) {
        switch (type) {
            case 1:
                return "Windows";
            case 2:
                return "iPhone iOS";
            case 3:
                // For Android the label is cut from the device name when it contains "_Android":
                // in "Pixel_Android 13" the marker is at index 5, so substring(6) yields "Android
                // 13"; otherwise the plain "Android" label is used.
                if (!TextUtils.isEmpty(name)) {
                    int index = name.indexOf("_Android");
                    if (index != -1) {
                        return name.substring(index + 1);
                    }
                }
                return "Android";
            case 4:
                return "Web";
            case 5:
                return "H5";
        }
        return "";
    }
}
