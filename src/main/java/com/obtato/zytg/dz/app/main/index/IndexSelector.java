/*
 * Contract for telling whether a given Index is checked and for fetching a list of Index objects
 * by a key.
 */
package com.obtato.zytg.dz.app.main.index;

import com.obtato.zytg.model.entity.dz.Index;

import java.util.List;

public interface IndexSelector {

    /**
     * indexId是否被选中
     */
    boolean isChecked(Index indexId);

    List<Index> getIndexList(String key);

}
