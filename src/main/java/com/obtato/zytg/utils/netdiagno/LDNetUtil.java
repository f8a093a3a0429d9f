package com.obtato.zytg.utils.netdiagno;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Network facts for the diagnosis report.
 */
public final class LDNetUtil {

    private LDNetUtil() {
    }

    /** The mobile carrier's name, empty when there is none. */
    public static String getMobileOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
