/*
 * Runs a trade action only once READ_PHONE_STATE is held. If the permission is missing, it stores
 * the request in one static slot and asks the system with request code 0. When that code returns,
 * the stored request runs only if all results are granted, and the slot is then cleared in every
 * case.
 */
package com.obtato.zytg.view;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.obtato.zytg.model.bean.VendorBean;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class TradePermissionHelper {

    private static final String[] PHONE_STATE_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    /**
     * A single shared slot holds the request, so a second request made before the result arrives
     * replaces the first.
     */
    private static GrantableRequest pendingRequest = null;

    static void requestTradePermission(PermissionActivity permissionActivity, final String type, VendorBean vendorItem) {
        if (PermissionUtils.hasSelfPermissions(permissionActivity, PHONE_STATE_PERMISSIONS)) {
            permissionActivity.tradePermission(type, vendorItem);

        } else {
            pendingRequest = new TradePermissionRequest(permissionActivity, type, vendorItem);

            // Request code 0 must match the case handled in handlePermissionResult.
            ActivityCompat.requestPermissions(permissionActivity, PHONE_STATE_PERMISSIONS, 0);
        }
    }

    static void handlePermissionResult(PermissionActivity permissionActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // verifyPermissions requires every entry to be granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (pendingRequest != null) {
                        pendingRequest.grant();
                    }
                }

                // Cleared whether the result was granted or denied, so a stale request never runs
                // later.
                pendingRequest = null;
                break;

            default:
                break;
        }
    }

    private static final class TradePermissionRequest implements GrantableRequest {

        /**
         * The weak reference keeps the static pending request from holding the activity alive;
         * once the activity is collected, proceed and grant do nothing.
         */
        private final WeakReference<PermissionActivity> activityRef;

        private final String tradeType;

        private final VendorBean vendor;

        private TradePermissionRequest(PermissionActivity permissionActivity, final String type, VendorBean vendorItem) {
            this.activityRef = new WeakReference<>(permissionActivity);
            this.tradeType = type;
            this.vendor = vendorItem;
        }

        @Override
        public void proceed() {
            PermissionActivity targetActivity = activityRef.get();
            if (targetActivity == null) {
                return;
            }

            // proceed asks again with the same code, so the result comes back through the same
            // handler.
            ActivityCompat.requestPermissions(targetActivity, PHONE_STATE_PERMISSIONS, 0);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            PermissionActivity targetActivity = activityRef.get();
            if (targetActivity == null) {
                return;
            }

            // Runs the action with the type and vendor captured when the request was made.
            targetActivity.tradePermission(tradeType, vendor);
        }
    }


}
