/*
 * Lets Room store a list of AtInfoBean in one text column by writing it as a JSON string with Gson
 * and parsing it back on read.
 */
package com.obtato.zytg.db.chatSocket;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.model.bean.AtInfoBean;
import com.zy.core.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

public class AtInfoConverter {
    @TypeConverter
    public String objectToString(List<AtInfoBean> atInfo) {
        return GsonUtil.getGsonInstance().toJson(atInfo);
    }

    @TypeConverter
    public List<AtInfoBean> stringToObject(String multiStr) {
        // The anonymous TypeToken keeps the element type, so Gson builds AtInfoBean objects rather
        // than generic maps.
        Type listType = new TypeToken<List<AtInfoBean>>() {
        }.getType();
        return GsonUtil.getGsonInstance().fromJson(multiStr, listType);

    }
}
