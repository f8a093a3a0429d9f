/*
 * Delivers a list of plate rank entities in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.dz.PlateRankEntity;

import java.util.List;

public interface PlateRankCallback {

    void getPlateRank(List<PlateRankEntity> list);

}
