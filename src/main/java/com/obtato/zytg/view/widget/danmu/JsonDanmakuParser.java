/*
 * Builds a DanmakuFlameMaster danmaku collection from a JSON array held by a JSONSource. parse
 * goes through parseSource and parseJsonArray, and parseJsonObject adds at most one danmaku per
 * array element. It relies on the factory, display density and timer that the base parser must
 * hold before parse runs. Malformed entries are skipped, so the result can have fewer items than
 * the array.
 */
package com.obtato.zytg.view.widget.danmu;

import android.graphics.Color;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDanmakuParser extends BaseDanmakuParser {

    @Override
    public IDanmakus parse() {
        return parseSource();
    }

    public Danmakus parseSource() {
        // Any other source, or none, yields an empty collection rather than null.
        if (this.mDataSource != null && (this.mDataSource instanceof JSONSource)) {
            return parseJsonArray(((JSONSource) this.mDataSource).data());
        }
        return new Danmakus();
    }

    private Danmakus parseJsonArray(JSONArray array) {
        Danmakus danmakus = new Danmakus();
        if (array == null || array.length() == 0) {
            return danmakus;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // getJSONObject throws JSONException for an element that is not an object. That
                // element is logged and skipped, and the rest still parse.
                JSONObject obj = array.getJSONObject(i);
                if (obj != null) {
                    danmakus = parseJsonObject(obj, danmakus);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return danmakus;
    }

    private Danmakus parseJsonObject(JSONObject obj, Danmakus danmakus) {
        BaseDanmaku item;
        if (danmakus == null) {
            danmakus = new Danmakus();
        }
        if (obj == null || obj.length() == 0) {
            return danmakus;
        }
        // The body runs once, so each object adds at most one danmaku and its index is always 0.
        for (int i = 0; i < 1; i++) {
            try {
                // "c" holds: time in seconds, color, type, text size
                String[] c = obj.getString("c").split(",");
                if (c.length > 0) {
                    // Entries of type 7 are skipped entirely.
                    int type = Integer.parseInt(c[2]);
                    if (type != 7) {
                        // Seconds become milliseconds, so "1.5" gives 1500.
                        long time = (long) (Float.parseFloat(c[0]) * 1000.0f);
                        // Forces full alpha, so 16777215 becomes 0xffffffff.
                        int color = Integer.parseInt(c[1]) | 0xff000000;
                        float textSize = Float.parseFloat(c[3]);
                        // If the factory returns null for a type, the entry is dropped.
                        item = this.mContext.mDanmakuFactory.createDanmaku(type, this.mContext);
                        if (item != null) {
                            item.setTime(time);
                            // Scales by display density minus 0.6: a size of 25 at density 2.0
                            // gives 25 × 1.4 = 35.
                            item.textSize = textSize * (this.mDispDensity - 0.6f);
                            item.textColor = color;
                            int shadowColor = Color.WHITE;
                            // Only opaque black gets a white shadow. Every other color gets a
                            // black shadow.
                            if (color > Color.BLACK) {
                                shadowColor = Color.BLACK;
                            }
                            item.textShadowColor = shadowColor;
                            // A missing "m" fills in "....".
                            DanmakuUtils.fillText(item, obj.optString("m", "...."));
                            item.index = i;
                            item.setTimer(this.mTimer);
                            danmakus.addItem(item);
                        }
                    }
                }
            } catch (JSONException e) {
            } catch (NumberFormatException e) {
            }
        }
        return danmakus;
    }
}
