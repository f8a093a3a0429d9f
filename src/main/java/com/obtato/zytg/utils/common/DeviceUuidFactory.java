package com.obtato.zytg.utils.common;

import android.content.Context;
import android.provider.Settings;

import com.zy.core.app.AppContext;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 功能：用于唯一标识设备，基于 ANDROID_ID 生成。
 */
public class DeviceUuidFactory {

    protected static volatile String uuid;


    public DeviceUuidFactory(Context context) {
        // This is double-checked locking on a volatile field, so the id is computed once per
        // process and shared by all instances.
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {

                    final String androidId = Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    // this ANDROID_ID is shared by emulators and some broken devices
                    String idSource = "9774d56d682e549c".equals(androidId) ? "emulator" : androidId;
                    // If encoding fails, uuid stays null and the next construction tries again.
                    try {
                        uuid = MD5Utils.encoder(UUID.nameUUIDFromBytes(idSource.getBytes("utf8")).toString(), AppContext.getContext().getPackageName()).replace("-", "");
                    } catch (UnsupportedEncodingException e) {
                    }
                }
            }
        }
    }

    /**
     * Returns the generated device id, or an empty string if none could be generated.
     */
    public String getDeviceUuid() {
        return uuid == null ? "" : uuid;
    }

}
