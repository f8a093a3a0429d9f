/*
 * Turns a map from group key to symbol list into recycler rows for the fixed keys 1, 2 and 3,
 * always in that order, whatever order the map holds. Each group with symbols gets a type-17
 * header row, carrying its label string and its key as ID, then one type-18 row per symbol.
 * Example: key 1 with two symbols, key 2 absent and key 3 with one symbol give rows 17, 18, 18,
 * 17, 18. Rows go into the inherited items list, which is returned.
 */
package com.obtato.zytg.view.adapter.board;

import android.util.ArrayMap;

import com.obtato.zytg.model.bean.dz.quotation.entity.Symbol;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.view.widget.recycler.ItemKey;
import com.obtato.zytg.view.widget.recycler.ItemSource;
import com.obtato.zytg.view.widget.recycler.MultiItemData;

import java.util.ArrayList;
import java.util.List;

public class SymbolItemProvider extends ItemSource<ArrayMap<Integer, List<Symbol>>> {

    @Override
    public ArrayList<MultiItemData> getItems() {
        // A key missing from the map yields null from get, and the CheckUtil.isEmpty test then
        // decides whether the group is skipped.
        List<Symbol> stocks = getData().get(1);

        if (!CheckUtil.isEmpty(stocks)) {
            items.add(MultiItemData.builder()
                    .itemType(17)
                    .put(ItemKey.TITLE, "港股")
                    .put(ItemKey.ID, 1)
                    .build());

            for (Symbol stock : stocks) {
                items.add(MultiItemData.builder()
                        .itemType(18)
                        .put(ItemKey.OBJECT_DATA, stock)
                        .build());
            }
        }

        // Same header-plus-rows pattern for key 2, whose header carries ID 2.
        List<Symbol> stocksZhuban = getData().get(2);

        if (!CheckUtil.isEmpty(stocksZhuban)) {

            items.add(MultiItemData.builder()
                    .itemType(17)
                    .put(ItemKey.TITLE, "主板")
                    .put(ItemKey.ID, 2)
                    .build());

            for (Symbol hs : stocksZhuban) {
                items.add(MultiItemData.builder()
                        .itemType(18)
                        .put(ItemKey.OBJECT_DATA, hs)
                        .build());
            }
        }
        // Same pattern for key 3, which comes last because it is read last.
        List<Symbol> stocksCyb = getData().get(3);

        if (!CheckUtil.isEmpty(stocksCyb)) {

            items.add(MultiItemData.builder()
                    .itemType(17)
                    .put(ItemKey.TITLE, "创业板")
                    .put(ItemKey.ID, 3)
                    .build());

            for (Symbol hs : stocksCyb) {
                items.add(MultiItemData.builder()
                        .itemType(18)
                        .put(ItemKey.OBJECT_DATA, hs)
                        .build());
            }
        }
        return items;
    }
}
