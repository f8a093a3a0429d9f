/*
 * Delivers a list of plate info entities in a single call.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.dz.PlateInfoEntity;

import java.util.List;

public interface PlateInfoCallback {

    void onPlateInfo(List<PlateInfoEntity> list);

}
