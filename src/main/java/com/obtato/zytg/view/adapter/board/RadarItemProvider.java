/*
 * Builds flat recycler rows from the radar list of a HotSelectStockEntity. Each radar bean becomes
 * two rows: a type-4097 row with no data, then a type-1 row holding the bean. Two radars give four
 * rows, ordered 4097, 1, 4097, 1.
 */
package com.obtato.zytg.view.adapter.board;

import com.obtato.zytg.model.entity.HotSelectStockEntity;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.recycler.MultiItemData;

import java.util.ArrayList;

public class RadarItemProvider extends ItemSource<HotSelectStockEntity> {

    @Override
    public ArrayList<MultiItemData> getItems() {
        // Rows are appended to the inherited items list, and that same list is returned.
        for (HotSelectStockEntity.RadarsBean radarsBean : getData().getRadars()) {
            items.add(
                    MultiItemData.builder()
                            .itemType(4097)
                            .build()
            );
            items.add(
                    MultiItemData.builder()
                            .itemType(1)
                            .put(ItemKey.OBJECT_DATA, radarsBean)
                            .build()
            );
        }
        return items;
    }
}
