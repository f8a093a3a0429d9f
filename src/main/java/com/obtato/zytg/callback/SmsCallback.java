/*
 * Reports text and voice SMS results as beans, voice failures as a state plus a message, and
 * cancel results as a Result.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.SmsBean;
import com.obtato.zytg.model.entity.Result;

public interface SmsCallback {
    void getSmsResult(SmsBean bean);

    void getVoiceSms(SmsBean bean);

    void getVoiceSmsError(int state, String msg);

    void getCancelResult(Result result);
}
