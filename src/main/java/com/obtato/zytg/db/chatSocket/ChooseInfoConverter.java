/*
 * Stores a list of ChooseInfo as a JSON string in one Room column and parses it back with Gson on
 * read.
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
public class ChooseInfoConverter {

    @TypeConverter
    public String objectToString(List<ChooseInfo> chooseInfos) {
        return GsonUtil.getGsonInstance().toJson(chooseInfos);
    }

    @TypeConverter
    public List<ChooseInfo> stringToObject(String multiStr) {
        // Without this TypeToken subclass the generic type would be erased, and Gson would fill
        // the list with maps instead of ChooseInfo objects.
        Type listType = new TypeToken<List<ChooseInfo>>() {
        }.getType();
        return GsonUtil.getGsonInstance().fromJson(multiStr, listType);

    }
}
