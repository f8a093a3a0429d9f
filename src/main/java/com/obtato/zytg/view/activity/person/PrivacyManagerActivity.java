/*
 * Privacy-permission settings screen. initView wires five rows either to the back action or to
 * system settings, and onResume refreshes the status text of each row. Because the status is read
 * on every resume, the labels show whatever the user changed in settings before coming back.
 */
package com.obtato.zytg.view.activity.person;

import android.Manifest;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.obtato.zytg.binding.PermissionManageBinding;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.NotificationUtil;
import com.obtato.zytg.utils.common.PermissionUtil;
import com.obtato.zytg.view.activity.base.BaseBindingActivity;

import org.json.JSONException;
import org.json.JSONObject;

@SensorsDataFragmentTitle(title = "隐私权限管理")
public class PrivacyManagerActivity extends BaseBindingActivity<PermissionManageBinding> {
    @Override
    protected void initView(PermissionManageBinding binding) {
        // Each listener performs its action first and then reports the click to the analytics
        // helper by hand.
        mbind.backButton.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mbind.notificationLayout.setOnClickListener(v -> {
            NotificationUtil.goToSetNotification(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The camera, storage and microphone rows all open the same permission page through
        // PermissionUtil.gotoPermission; only the status checks in onResume tell them apart.
        mbind.cameraPermissionLayout.setOnClickListener(v -> {
            PermissionUtil.gotoPermission(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mbind.storagePermissionLayout.setOnClickListener(v -> {
            PermissionUtil.gotoPermission(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mbind.microphonePermissionLayout.setOnClickListener(v -> {
            PermissionUtil.gotoPermission(this);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The polarity is reversed between checks: the notification check asks whether it is
        // enabled, so true gives the "on" label, while the permission checks ask what is lacking,
        // so true gives the "off" label.
        mbind.notificationStatusText.setText(NotificationUtil.isNotificationEnabled(this) ? "已开启" : "未开启");
        mbind.cameraStatusText.setText(PermissionUtil.lacksPermission(this, Manifest.permission.CAMERA) ? "未开启" : "已开启");
        // Storage is reported with a single call over both the read and write external storage
        // permissions.
        mbind.storageStatusText.setText(PermissionUtil.lacksPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) ? "未开启" : "已开启");
        mbind.microphoneStatusText.setText(PermissionUtil.lacksPermission(this, Manifest.permission.RECORD_AUDIO) ? "未开启" : "已开启");
    }

    @Override
    protected JSONObject getPropertiesJsonObject() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("$screen_name", "个人中心");
        return jsonObj;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_manager;
    }
}
