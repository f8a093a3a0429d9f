// Stand-in: replaces the APK channel reader, com.meituan.android.walle.WalleChannelReader.
// There is no channel block in a signed APK here: the channel comes from the system property
// "stub.walle.channel", any other value from "stub.walle.<key>"; unset gives null.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {
    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return System.getProperty("stub.walle.channel");
    }

    public static String get(Context context, String key) {
        return System.getProperty("stub.walle." + key);
    }
}
