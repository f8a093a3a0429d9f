/*
 * Delivers bullet-chat results: one details DataBean, or a page of list items whose isLoadMore
 * flag says whether it extends the current list.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.BulletChatListBean;
import com.obtato.zytg.model.entity.BulletChatDetailsEntity;

import java.util.List;

public interface BulletChatCallback {
    void onSuccessBulletChatDetails(BulletChatDetailsEntity.DataBean dataBean);

    void onSuccessBulletChatList(List<BulletChatListBean> dataList, boolean isLoadMore);

}
