/*
 * Static entry points that fetch the home-tab DAO from the shared ZyDatabase on each call and
 * forward to it, so callers never hold a DAO themselves.
 */
package com.obtato.zytg.db.HomeNewsList;

import com.obtato.zytg.db.ZyDatabase;
import com.obtato.zytg.model.bean.ColumnBean;

import java.util.List;

public class HomeTabDbManager {

    public static void add(ColumnBean... columnBeans) {
        // A null varargs array is ignored, while an empty array still reaches insert as an empty
        // transaction.
        if(columnBeans == null){
            return;
        }
        ZyDatabase.get().getHomeTabDao().insert(columnBeans);
    }

    public static List<ColumnBean> getColumnBeanList() {
        return ZyDatabase.get().getHomeTabDao().queryAll();
    }

    public static int deleteAll() {
        return ZyDatabase.get().getHomeTabDao().deleteAll();
    }

    public static int update(ColumnBean columnBean) {
       return ZyDatabase.get().getHomeTabDao().update(columnBean);
    }
}
