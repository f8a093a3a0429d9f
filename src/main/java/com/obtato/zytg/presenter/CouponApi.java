/*
 * Queries the coupon list for a phone number, filtered by use status and time status, and passes
 * the coupons to a CouponCallback. The request is a form POST. Its response is parsed with a copy
 * of the shared Gson instance set to the "yyyy-MM-dd HH:mm:ss" date format, so date fields in
 * CouponBean are read in that pattern.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CouponCallback;
import com.obtato.zytg.model.bean.CouponBean;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.gson.GsonUtil;
import com.zy.core.utils.log.ZyLogger;

import java.util.List;

public class CouponApi {
    private CouponCallback couponCallback;

    public CouponApi(CouponCallback couponCallback) {
        this.couponCallback = couponCallback;
    }

    public void loadCoupons(String phone, int useStatus, int timeStatus, LifecycleOwner owner) {
        // A blank phone number ends the call with no log, no request and no callback.
        if (CheckUtil.isEmpty(phone)){
            return;
        }
        // The three form values are logged before the request is built.
        ZyLogger.i("获取优惠券请求参数  formData --> " +" phone_number : "+phone +
                " use_status : "+ useStatus + " time_status : "+ timeStatus);
        // newBuilder() leaves the shared Gson instance unchanged, so the date format applies only
        // to parsing this response.
        Request2.builder()
                .url("/apiv2/coupon/list")
                .lifecycle(owner)
                .gson(GsonUtil.getGsonInstance().newBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss").create())
                .param("phone_number", phone)
                .param("use_status", useStatus)
                .param("time_status", timeStatus)
                .build().post()
                .execute(new SuccessCallback<EntityCRMBase<List<CouponBean>>>() {
                    @Override
                    public void success(EntityCRMBase<List<CouponBean>> entity) {
                        handleCouponList((EntityCRMBase<List<CouponBean>>) entity);
                    }

                    public void handleCouponList(EntityCRMBase<List<CouponBean>> entity) {
                        if (couponCallback != null && entity.getData() != null) {
                            couponCallback.getCouponList(entity.getData());
                        }
                    }
                });
    }
}
