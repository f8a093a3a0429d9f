/*
 * Activity that sends trade permission requests through TradePermissionHelper and passes
 * permission results back to it. tradePermission is the action the helper runs once
 * READ_PHONE_STATE is held, and it has an empty body here.
 */
package com.obtato.zytg.view;

import com.obtato.zytg.model.bean.VendorBean;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;

public class PermissionActivity extends PermissionCheckerActivity {
    public static final String OPEN_CAMERA = "open_camera";
    public static final String TAKE_PHOTO = "take_photo";

    public void tradePermission(final String type, VendorBean vendorItem) {
    }

    /**
     * 交易权限申请（电话权限）
     */
    public void realRequestTradePermission(String type, VendorBean vendorItem) {
        // Runs tradePermission at once if the permission is held; otherwise it asks the system and
        // stores the request.
        TradePermissionHelper.requestTradePermission(this, type, vendorItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets the helper run the pending request when request code 0 comes back granted.
        TradePermissionHelper.handlePermissionResult(this, requestCode, grantResults);
    }

}
