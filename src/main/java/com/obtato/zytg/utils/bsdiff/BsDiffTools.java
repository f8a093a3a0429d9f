/*
 * Exposes a native patch routine from native-lib, loaded once at class initialization; onUpdate
 * and install have empty bodies.
 */
package com.obtato.zytg.utils.bsdiff;

import android.content.Context;
import android.view.View;

public class BsDiffTools {

    public static void onUpdate(View view) {
    }

    public native void doPatchNative(String appPath, String newPath, String patchPath);

    private void install(Context context) {
    }

    static {
        System.loadLibrary("native-lib");
    }
}
