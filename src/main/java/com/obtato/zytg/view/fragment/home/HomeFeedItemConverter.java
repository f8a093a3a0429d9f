/*
 * Turns the bean list from getData() into typed recycler rows for the home feed, with one row per
 * FeedsBean or InfoAdBean and the bean itself stored under ItemKey.OBJECT_DATA. A FeedsBean gets
 * its view type from its media type string; an InfoAdBean always gets 21. Rows are appended to the
 * inherited items list, which is returned.
 */
package com.obtato.zytg.view.fragment.home;

import com.obtato.zytg.callback.BeanTypeProvider;
import com.obtato.zytg.model.bean.FeedsBean;
import com.obtato.zytg.model.bean.InfoAdBean;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.recycler.MultiItemData;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedItemConverter extends ItemSource<List<BeanTypeProvider>> {

    @Override
    public ArrayList<MultiItemData> getItems() {

        // Must not be null, since size() is called on it straight away.
        List<BeanTypeProvider> feedsBeanList = getData();

        // Rows are appended to items and the list is not cleared here.
        for (int i = 0; i < feedsBeanList.size(); i++) {
            if (feedsBeanList.get(i) instanceof FeedsBean) {
                FeedsBean feedsBean = (FeedsBean) feedsBeanList.get(i);
                // Calling equals on the literal lets a null media type fall through to the default
                // type instead of throwing.
                if ("mixed_image_text".equals(feedsBean.getMedia_type())) {
                    // 图文混排
                    items.add(MultiItemData.builder().itemType(18)
                            .put(ItemKey.OBJECT_DATA, feedsBeanList.get(i))
                            .build());
                } else if ("quote_image_text".equals(feedsBean.getMedia_type())) {
                    // 引用
                    items.add(MultiItemData.builder().itemType(17)
                            .put(ItemKey.OBJECT_DATA, feedsBeanList.get(i))
                            .build());
                } else if ("pdf".equals(feedsBean.getMedia_type())) {
                    // PDF
                    items.add(MultiItemData.builder().itemType(20)
                            .put(ItemKey.OBJECT_DATA, feedsBeanList.get(i))
                            .build());
                } else if ("card".equals(feedsBean.getMedia_type())) {
                    // 卡片
                    items.add(MultiItemData.builder().itemType(22)
                            .put(ItemKey.OBJECT_DATA, feedsBeanList.get(i))
                            .build());
                } else {
                    // Any other media type, including null, gets type 19.
                    items.add(MultiItemData.builder().itemType(19)
                            .put(ItemKey.OBJECT_DATA, feedsBeanList.get(i))
                            .build());
                }
            } else if (feedsBeanList.get(i) instanceof InfoAdBean) {
                // Elements that are neither bean type produce no row, so row positions can drift
                // from source indexes.
                items.add(MultiItemData.builder().itemType(21)
                        .put(ItemKey.OBJECT_DATA, feedsBeanList.get(i))
                        .build());
            }
        }
        return items;
    }

}
