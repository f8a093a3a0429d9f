/*
 * Turns a list of Btn into a JSON string for one Room column and back, using the shared Gson
 * instance.
 */
package com.obtato.zytg.db.chatSocket;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.zy.core.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @TypeConverter 是room库支持的类型，如果不想写这个，可以在设置数据的时候用Gson统一转化为字符串然后再到数据库，如果获取的是时候需要把字符串转化为对象  推荐用这个，否则获取到的对象很麻烦
 */
public class BtnConverter {
    @TypeConverter
    public String objectToString(List<Btn> btns) {
        // Gson writes a null list as the text null, and parsing that text, or a null column, gives
        // back null.
        return GsonUtil.getGsonInstance().toJson(btns);
    }

    @TypeConverter
    public List<Btn> stringToObject(String multiStr) {
        Type listType = new TypeToken<List<Btn>>() {
        }.getType();
        return GsonUtil.getGsonInstance().fromJson(multiStr, listType);

    }


}
