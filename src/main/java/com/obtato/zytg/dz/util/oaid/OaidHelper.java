package com.obtato.zytg.dz.util.oaid;

import android.app.Activity;
import android.content.Context;

import com.bun.miitmdid.interfaces.IPermissionCallbackListener;

/**
 * Reads the device's OAID through the MSA service and hands it to the updater. This build carries
 * no MSA service (its native library does not load here), so every query reports "not supported"
 * with an empty id, and oaidMsg says why.
 */
public class OaidHelper {
    public static String oaidMsg = "";
    public static String imeiMsg = "";

    private final AppIdsUpdater appIdsUpdater;
    private boolean isSupported;
    private boolean isLimited;
    private boolean isSupportRequestOAIDPermission;

    public interface AppIdsUpdater {
        void oaidValue(String oaid);
    }

    public OaidHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context context) {
        isSupported = false;
        isLimited = false;
        isSupportRequestOAIDPermission = false;
        oaidMsg = "MSA OAID service not available on this device";
        if (appIdsUpdater != null) {
            appIdsUpdater.oaidValue("");
        }
    }

    public boolean getIsSupported() {
        return isSupported;
    }

    public boolean getIsLimited() {
        return isLimited;
    }

    public boolean getIsSupportRequestOAIDPermission() {
        return isSupportRequestOAIDPermission;
    }

    /**
     * Asking needs the MSA service; without it the request is refused at once.
     */
    public void requestOAIDPermission(Activity activity, IPermissionCallbackListener listener) {
        if (listener != null) {
            listener.onDenied(java.util.Collections.singletonList("com.bun.miitmdid.permission.OAID"));
        }
    }
}
