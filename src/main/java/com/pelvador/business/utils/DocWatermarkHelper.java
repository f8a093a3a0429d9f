/*
 * Checks whether a webinar's document watermark is on and turns its string settings into a
 * WatermarkOption, adding a "#" to the colour and using defaults when numbers fail to parse.
 */
package com.pelvador.business.utils;

import android.text.TextUtils;

import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.ops.WatermarkOption;

public class DocWatermarkHelper {


    public static boolean isDocWatermarkEnable(WebinarInfo info) {
        return info != null && info.watermark != null && info.watermark.isDocWatermarkEnable();
    }


    public static WatermarkOption makeWatermarkOption(WebinarInfo.Watermark watermark) {

        // The text comes from the watermark type for the current SDK user; empty text means no
        // watermark, so null is returned.
        String watermarkText = watermark.docWatermarkType.getWatermarkText(PelvadorSDK.getUserId(), PelvadorSDK.getUserNickname());
        if (!TextUtils.isEmpty(watermarkText)) {
            String color = watermark.docFontColor;
            //没传入颜色前缀，补全前缀
            if (!TextUtils.isEmpty(color) && !color.startsWith("#")) {
                color = "#" + color;
            }
            float transparency = 1f;
            // Example: "50" becomes 0.5, while a null or non-numeric value keeps 1.
            try {
                //转换透明度 0-1
                transparency = Float.parseFloat(watermark.docTransparency) / 100;
            } catch (NumberFormatException | NullPointerException e) {
            }
            int fontSize;
            try {
                fontSize = Integer.parseInt(watermark.docFontSize);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A null size also lands here, because Integer.parseInt(null) throws
                // NumberFormatException.
                fontSize = 20;
            }

            int rotation = 30;
            return new WatermarkOption(watermarkText, color, rotation, transparency, fontSize);
        }


        return null;
    }

}
