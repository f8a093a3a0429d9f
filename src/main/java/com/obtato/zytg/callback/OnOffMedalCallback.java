/*
 * Delivers a medal toggle result with the affected MedalBean and the MedalInfoDialog involved.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.view.dialog.MedalInfoDialog;

public interface OnOffMedalCallback {

    void getOnOffMedalInfo(MedalListRespBean data, MedalBean bean, MedalInfoDialog dialog);
}
