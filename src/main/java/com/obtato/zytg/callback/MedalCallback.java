/*
 * Delivers medal list data together with a boolean, and person card info as a separate result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;

public interface MedalCallback {

    /**
     * 获取徽章数据
     *
     * @param data 服务数据
     */
    void getMedalInfo(MedalListRespBean data, boolean bool);

    void getPersonCardInfo(PersonCardInfoEntity data);

}
