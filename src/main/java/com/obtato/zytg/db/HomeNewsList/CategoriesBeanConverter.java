/*
 * Turns a list of ColumnBean.CategoriesBean into JSON text and back with the shared Gson instance,
 * so the whole list fits in one text column.
 */
package com.obtato.zytg.db.HomeNewsList;

import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.model.bean.ColumnBean;
import com.zy.core.utils.gson.GsonUtil;

import java.lang.reflect.Type;
import java.util.List;

public class CategoriesBeanConverter {


    public String objectToString(List<ColumnBean.CategoriesBean> categoriesBeanList) {
        return GsonUtil.getGsonInstance().toJson(categoriesBeanList);
    }

    public List<ColumnBean.CategoriesBean> stringToObject(String categories) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds CategoriesBean objects rather than generic maps.
        Type listType = new TypeToken<List<ColumnBean.CategoriesBean>>() {}.getType();
        List<ColumnBean.CategoriesBean> categoriesBeanList = GsonUtil.getGsonInstance().fromJson(categories, listType);
        return categoriesBeanList;
    }
}
