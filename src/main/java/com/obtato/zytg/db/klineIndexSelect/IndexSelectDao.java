/*
 * Contract to save, read and update a string list per stock type and user id, or clear all rows.
 */
package com.obtato.zytg.db.klineIndexSelect;

import java.util.List;

public interface IndexSelectDao {
    void insert(IndexSelectBean... indexSelectBeans);

    int deleteAllIndex();

    IndexSelectBean queryByStockType(int stockType, String userId);

    void updateIndex(List<String> selectIndex, int stockType, String userId);
}
