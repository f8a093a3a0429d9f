/*
 * Fetches a person's card from one endpoint using whatever mix of identifiers the caller has, and
 * fetches a single medal's info, reporting both through MedalCallback. The four public card
 * loaders each fix a different identifier combination and all go through queryPersonCard, which
 * copies only the non-empty ids into a PersonCardInfoRequest before posting it. The card reaches
 * the listener only when the reply has data. The medal reaches the listener only on code 0; any
 * other code shows the server message as a toast instead.
 */
package com.obtato.zytg.address;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.MedalCallback;
import com.obtato.zytg.model.bean.MedalListRespBean;
import com.obtato.zytg.model.bean.PersonCardInfoRequest;
import com.obtato.zytg.model.entity.PersonCardInfoEntity;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.model.form.GetMedalInfoForm;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

/**
 * 用户名片信息获取
 * <p>
 * 1、customerCode 2、openId 3、qyUserId 企业微信
 */
public class PersonInfoLoader {
    private Context context;
    /**
     * May be null; both reply handlers check it, so a null listener means results are fetched but
     * not delivered.
     */
    private MedalCallback listener;

    public PersonInfoLoader(Context context, MedalCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 通过 customerCode、openId、qyUserId
     */
    public void loadPersonCardByUser(String customerCode,String openId, String qyUserId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        // Passes no sales id and no ziyuanId, so queryPersonCard leaves both out of the request.
        queryPersonCard(customerCode,openId, qyUserId, null, null, statusViewManager,lifecycleOwner);
    }

    /**
     * 通过 ziyuanId
     */
    public void loadPersonCardWithZiyuan(String customerCode,String qyUserId, int ziyuanId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        // The int ziyuanId becomes a string by concatenation, e.g. 42 becomes "42"; openId and the
        // sales id stay null and are left out.
        queryPersonCard(customerCode,null, qyUserId, null, ziyuanId + "", statusViewManager,lifecycleOwner);
    }

    /**
     * 通过 openId 和 ziyuanId
     */
    public void loadPersonCardByOpenId(String openId, String ziyuanId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        // No customerCode or qyUserId is passed, so the request holds only openId and ziyuanId,
        // and each of those only when it is non-empty.
        queryPersonCard(null, openId, null, null, ziyuanId, statusViewManager,lifecycleOwner);
    }

    /**
     * 根据 销售 id 来 查询 资料
     */
    public void loadPersonCardBySales(String openId, String salesQyUserId, String ziyuanId, StatusViewManager statusViewManager, LifecycleOwner lifecycleOwner) {
        // Same as loadPersonCardByOpenId, but also sends the sales member's qyUserId as
        // salesQyUserId.
        queryPersonCard(null,openId, null, salesQyUserId, ziyuanId, statusViewManager,lifecycleOwner);
    }

    /**
     * 获取个人信息
     */
    private void queryPersonCard(String customerCode,String openId, String qyUserId, String salesQyUserId, String ziyuanId, StatusViewManager statusViewManager,LifecycleOwner lifecycleOwner) {
        PersonCardInfoRequest request = new PersonCardInfoRequest();
        // customerCode is set unconditionally, so null or empty is stored as given. Each other id
        // is set only when CheckUtil.isEmpty reports it non-empty; otherwise it keeps the bean's
        // default.
        request.setCustomerCode(customerCode);
        if (!CheckUtil.isEmpty(qyUserId))
            request.setQyUserId(qyUserId);
        if (!CheckUtil.isEmpty(ziyuanId))
            request.setZiyuanId(ziyuanId);
        if (!CheckUtil.isEmpty(openId))
            request.setOpenId(openId);
        if (!CheckUtil.isEmpty(salesQyUserId))
            request.setSalesQyUserId(salesQyUserId);

        Request2.getInstance()
                .url("/api/v2/uc/person/card")
                .lifecycle(lifecycleOwner)
                .body(request)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        ZyLogger.i(",,","sdaf");
                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<PersonCardInfoEntity>() {
                    @Override
                    public void success(PersonCardInfoEntity response) {
                        handlePersonCard(response);
                    }

                    public void handlePersonCard(PersonCardInfoEntity entity) {
                        // A reply with null data is dropped. The reply's code is not checked, so
                        // any reply that carries data is forwarded.
                        if (entity != null && entity.getData() != null) {
                            if (listener != null) {
                                listener.getPersonCardInfo(entity);
                            }
                        }
                    }
                });
    }


    /**
     * 获取勋章信息
     */
    public void loadMedalInfo(LifecycleOwner lifecycleOwner, int medalId, boolean isJumpWebPage) {
        GetMedalInfoForm form = new GetMedalInfoForm();
        form.setMedalId(medalId);
        Request2.getInstance()
                .url("/api/v2/uc/medal/getMedal")
                .body(form)
                .lifecycle(lifecycleOwner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {

                    }
                })
                .builder()
                .post()
                .execute(new SuccessCallback<Result<MedalListRespBean>>() {
                    @Override
                    public void success(Result<MedalListRespBean> result) {


                        handleMedalInfo(result);
                    }

                    public void handleMedalInfo(Result<MedalListRespBean> result) {
                        // Code 0 forwards the data together with isJumpWebPage, captured unchanged
                        // from the method argument. Any other code shows the server's message and
                        // skips the listener.
                        if (result.getCode() == 0) {
                            if (listener != null ) {
                                listener.getMedalInfo(result.getData(), isJumpWebPage);
                            }
                        } else {
                            ToastUtil.showToast(result.getMsg());
                        }
                    }
                });
    }
}
