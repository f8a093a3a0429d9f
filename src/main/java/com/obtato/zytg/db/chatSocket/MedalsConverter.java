/*
 * Stores a room's per-user medal map as JSON text and rebuilds the map on read.
 */
package com.obtato.zytg.db.chatSocket;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.model.bean.SendMedalInfoBean;
import com.zy.core.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * @TypeConverter 是room库支持的类型，如果不想写这个，可以在设置数据的时候用Gson统一转化为字符串然后再到数据库，如果获取的是时候需要把字符串转化为对象  推荐用这个，否则获取到的对象很麻烦
 */
public class MedalsConverter {
    @TypeConverter
    public String objectToString(HashMap<Integer, SendMedalInfoBean> userMedalMap) {
        return GsonUtil.getGsonInstance().toJson(userMedalMap);
    }

    @TypeConverter
    public HashMap<Integer, SendMedalInfoBean> stringToObject(String string) {
        // JSON object keys are strings, so Gson writes user 12 as "12". This type tells Gson to
        // parse keys back to Integer and values to SendMedalInfoBean, so {"12":{...}} becomes a
        // map from 12 to one medal.
        Type type = new TypeToken<HashMap<Integer, SendMedalInfoBean>>() {
        }.getType();
        return GsonUtil.getGsonInstance().fromJson(string, type);
    }
}
