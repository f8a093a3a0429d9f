package com.obtato.zytg.utils.common;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Helpers for building WeChat share requests.
 */
public class WxUtil {

    private WxUtil() {
    }

    /** PNG bytes of the bitmap, for a share thumbnail. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /** A unique transaction tag for one request. */
    public static String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
