/*
 * Turns a string list into JSON text and back using the shared Gson instance; a null or "null"
 * string reads back as a null list.
 */
package com.obtato.zytg.db.klineIndexSelect;

import com.google.gson.reflect.TypeToken;
import com.zy.core.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

public class StringListConverter {
    public  String objectToString(List<String> value) {
        return GsonUtil.getGsonInstance().toJson(value);
    }

    public  List<String> stringToObject(String value) {
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return GsonUtil.getGsonInstance().fromJson(value, listType);
    }

}
