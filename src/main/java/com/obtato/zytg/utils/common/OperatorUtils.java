/*
 * Reads the SIM operator code from the telephony service and maps it to a small carrier number
 * through a fixed table of codes.
 */
package com.obtato.zytg.utils.common;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.zy.core.app.AppContext;

/**
 * Tells the SIM's carrier from its operator code (MCC+MNC): 1 China Mobile, 2 China Unicom,
 * 3 China Telecom, 0 none or another.
 */
public class OperatorUtils {

    public static int getCellularOperatorType() {
        Context context = AppContext.getContext();
        // With no application context, no telephony service or no SIM code, the result is 0, the
        // same as for an unlisted carrier.
        if (context == null) return 0;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) return 0;
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
