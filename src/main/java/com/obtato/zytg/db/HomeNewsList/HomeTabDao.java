/*
 * Operations on stored ColumnBean rows; HomeTabDao_Impl carries each one out against the
 * home_tab_digest table.
 */
package com.obtato.zytg.db.HomeNewsList;

import com.obtato.zytg.model.bean.ColumnBean;

import java.util.List;

public interface HomeTabDao {

    void insert(ColumnBean... columnBeans);

    int update(ColumnBean columnBean);

    int deleteAll();

    List<ColumnBean> queryAll();

}
