/*
 * Flat record of an index's id, desc and name plus a main-skill boolean, converted to and from a
 * JSONObject with keys id, desc, name and flag.
 */
package com.obtato.zytg.model.entity.dz;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexCacheData {
    public boolean isMainSkill = true;
    public String id;
    public String desc;
    public String name;

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();

        try {
            // Null or empty strings are written as empty strings, so each key is present in the
            // output.
            obj.put("id", TextUtils.isEmpty(id) ? "" : id);
            obj.put("desc", TextUtils.isEmpty(desc) ? "" : desc);
            obj.put("name", TextUtils.isEmpty(name) ? "" : name);
            obj.put("flag", isMainSkill);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void toAttrs(JSONObject obj) {
        if (obj == null) {
            return;
        }
        // Missing keys fall back to empty strings and to true, the same default as the field, so a
        // round trip turns null strings into empty ones.
        id = obj.optString("id", "");
        desc = obj.optString("desc", "");
        name = obj.optString("name", "");
        isMainSkill = obj.optBoolean("flag", true);
    }
}
