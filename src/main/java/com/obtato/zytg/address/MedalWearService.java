/*
 * Turns a medal's worn state on or off by posting the flag and medal id. On a response with code 0
 * it saves the returned medal into UserSession, shows a toast, and passes the original medal, the
 * returned one and the dialog to the callback. It then posts a DismissEvent on the default
 * EventBus. The medal and dialog arguments are not read here and are only carried through to the
 * callback. Any nonzero response code produces no visible effect.
 */
package com.obtato.zytg.address;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.OnOffMedalCallback;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.event.DismissEvent;
import com.obtato.zytg.model.bean.MedalBean;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.OnOffMedalForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.view.dialog.MedalInfoDialog;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import org.greenrobot.eventbus.EventBus;

public class MedalWearService {
    private OnOffMedalCallback listener;

    public MedalWearService(OnOffMedalCallback callback) {
        this.listener = callback;
    }

    //佩戴/取消佩戴勋章
    public void toggleMedalWearing(int flag, int medalId, LifecycleOwner owner, MedalListRespBean medal, MedalInfoDialog medalInfoDialog) {
        OnOffMedalForm form = new OnOffMedalForm();
        form.setFlag(flag);
        form.setMedalId(medalId);
        Request2.builder()
                .url("/api/v2/uc/medal/onOffWearing")
                .body(form)
                .lifecycle(owner)
                .onFailure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable e) {

                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<Result<MedalBean>>() {
                    @Override
                    public void success(Result<MedalBean> data) {
                        handleResult(data);
                    }

                    private void handleResult(Result<MedalBean> data) {
                        if (data.getCode() == 0) {
                            // A flag of 1 selects the wear-success text; any other flag, such as
                            // 0, selects the remove-wearing success text.
                            String wearTip = flag == 1 ? "佩戴成功" : "取消佩戴成功";
                            UserSession.saveMedal(data.getData());
                            ToastUtil.showToast(wearTip);
                            // Only the callback is guarded; the medal save, the toast and the
                            // DismissEvent run whether or not a listener was given.
                            if(!CheckUtil.isEmpty(listener)){
                                listener.getOnOffMedalInfo(medal, data.getData(), medalInfoDialog);
                            }
                            EventBus.getDefault().post(new DismissEvent());
                        }
                    }
                });
    }
}
