/*
 * Delivers a list of ad info entities on success, or a bare error signal.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.entity.AdInfoEntity;

import java.util.List;

public interface AdInfoCallback {
    void getAdInfo(List<AdInfoEntity> adInfoEntities);
    void getAdInfoError();

}
