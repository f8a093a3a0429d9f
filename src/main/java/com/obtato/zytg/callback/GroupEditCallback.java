/*
 * Reports group edits: the added or changed MyGroupsBean, or the removed group's id.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.MyGroupsBean;

public interface GroupEditCallback {

    void addGroup(MyGroupsBean groupsBean);

    void changeGroup(MyGroupsBean groupsBean);

    void removeGroup(Integer groupId);
}
