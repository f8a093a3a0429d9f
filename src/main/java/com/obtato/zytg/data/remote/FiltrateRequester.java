/*
 * Fetches screening indicators, their parameters and screening results, and reports each of them
 * to the IndicatorCallback given at construction. Indicator data is cached in the
 * FiltrateIndicatorUtil singleton, and indicator lists and parameter lists are served from that
 * cache when present, so repeat loads can skip the network. queryFiltrateResult also drives a
 * spinning refresh icon: rotation starts before the POST and is stopped on failure, on a null
 * response and after a handled response. One rotationAnimator field is shared by every call on an
 * instance.
 */
package com.obtato.zytg.data.remote;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.IndicatorCallback;
import com.obtato.zytg.callback.SingleActionCallback;
import com.obtato.zytg.model.bean.IndicatorBean;
import com.obtato.zytg.model.bean.IndicatorParamBean;
import com.obtato.zytg.model.entity.AllIndicatorEntity;
import com.obtato.zytg.model.entity.FiltrateResultEntity;
import com.obtato.zytg.model.entity.IndicatorParamsEntity;
import com.obtato.zytg.model.form.QueryConditionForm;
import com.obtato.zytg.utils.business.FiltrateIndicatorUtil;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.List;

public class FiltrateRequester {

    /**
     * Receives all results. When it is null, responses still update the cache but no callback is
     * made.
     */
    private IndicatorCallback callback;
    /**
     * Created lazily by startRotation on the first ImageView it receives and reused afterwards, so
     * later refreshes spin that same view even if a different ImageView is passed.
     */
    private ObjectAnimator rotationAnimator;

    public FiltrateRequester(IndicatorCallback callback) {
        this.callback = callback;
    }

    public void loadAllIndicator(Context mContext, LifecycleOwner lifecycleOwner) {
        // A non-empty cached list is delivered through the callback and no request is sent; an
        // empty or missing cache falls through to the network.
        if (!CheckUtil.isEmpty(FiltrateIndicatorUtil.getInstance().getAllIndicator())){
            if (callback != null){
                callback.getAllIndicator(FiltrateIndicatorUtil.getInstance().getAllIndicator());
            }
            return;
        }
        Request2.builder()
                .url("/api/v2/sc/indicators/all")
                .context(mContext)
                .lifecycle(lifecycleOwner)
                .build()
                .get()
                .execute(new SuccessCallback<AllIndicatorEntity>() {
                    @Override
                    public void success(AllIndicatorEntity loaderResponse) {
                        handleAllIndicator(loaderResponse);
                    }

                    private void handleAllIndicator(AllIndicatorEntity entity){
                        if (entity == null) return;
                        if (callback != null){
                            // The callback is notified before the cache is written. The cache is
                            // set even when the data is empty, and an empty cached list sends the
                            // next call back to the network.
                            callback.getAllIndicator(entity.getData());
                        }
                        FiltrateIndicatorUtil.getInstance().setAllIndicator(entity.getData());
                    }
                });
    }

    public void loadIndicatorParams(IndicatorBean bean, final String type, Context mContext, LifecycleOwner lifecycleOwner){
        // A null bean, or an empty id or title, ends the call with no callback.
        if (bean == null || CheckUtil.isEmpty(bean.getIndicatorId()) || CheckUtil.isEmpty(bean.getTitle())) return;
        List<IndicatorParamBean> temp = FiltrateIndicatorUtil.getInstance().getParams(bean.getIndicatorId());
        // Any non-null cached list, even an empty one, is served from the cache. Type and bean are
        // echoed back unchanged together with the list.
        if (temp != null){
            if (callback != null){
                callback.getIndicatorParams(temp, type, bean);
            }
            return;
        }
        Request2.builder()
                .url("/api/v2/sc/indicators/params/{id}")
                .context(mContext)
                .lifecycle(lifecycleOwner)
                .pathParam("id", bean.getIndicatorId())
                .param("parentId", 0)
                .build()
                .get()
                .execute(new SuccessCallback<IndicatorParamsEntity>() {
                    @Override
                    public void success(IndicatorParamsEntity loaderResponse) {
                        handleIndicatorParams(loaderResponse);
                    }

                    private void handleIndicatorParams(IndicatorParamsEntity entity){
                        if (entity == null) return;
                        if (callback != null){
                            callback.getIndicatorParams(entity.getData(), type, bean);
                        }
                        // Only non-empty parameter lists are cached, so an indicator that returns
                        // no parameters is requested again on every call. The callback above still
                        // received the empty or null list.
                        if (!CheckUtil.isEmpty(entity.getData())){
                            FiltrateIndicatorUtil.getInstance().addToParamsList(bean.getIndicatorId(), entity.getData());
                        }
                    }
                });
    }

    public void queryFiltrateResult(QueryConditionForm form, StatusViewManager statusViewManager, final boolean isRefresh, final ImageView refreshBtn, LifecycleOwner lifecycleOwner, final SingleActionCallback singleCallback) {
        // Rotation starts only when a refresh button is passed, and the same button later decides
        // whether the refreshed toast is shown.
        if (refreshBtn != null){
            startRotation(refreshBtn);
        }
        Request2.builder()
                .url("/api/v2/sc/qm/selection/{mode}")
                .statusView(statusViewManager)
                .lifecycle(lifecycleOwner)
                .pathParam("mode", "cy")
                .body(form)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        stopRotation();
                    }
                })
                .build()
                .post()
                .execute(new SuccessCallback<FiltrateResultEntity>() {
                    @Override
                    public void success(FiltrateResultEntity loaderResponse) {
                        handleFiltrateResult(loaderResponse);
                    }

                    private void handleFiltrateResult(FiltrateResultEntity entity){
                        // A null response still stops the spinner but skips every callback and the
                        // toast.
                        if (entity == null){
                            stopRotation();
                            return;
                        }
                        if (callback != null && entity.getData() != null){
                            // When CheckUtil reports the total as empty, 0 is passed instead; for
                            // example, data with no total arrives as (data, 0, isRefresh). Null
                            // data skips only this callback; the toast, singleCallback and
                            // stopRotation below still run.
                            callback.getFiltrateResult(entity.getData(), CheckUtil.isEmpty(entity.getTotal()) ? 0 : entity.getTotal(), isRefresh);
                        }
                        if (refreshBtn != null){
                            ToastUtil.showToast("数据已刷新！");
                        }
                        if (singleCallback != null){
                            singleCallback.onAction();
                        }
                        stopRotation();
                    }
                });
    }

    private void startRotation(ImageView target) {
        // Does nothing while the animator is already running, so repeated refresh taps do not
        // restart the spin.
        if (rotationAnimator == null || !rotationAnimator.isStarted()) {
            if (rotationAnimator == null) {
                // Makes one full turn from 0 to 360 degrees per 1000 ms at constant speed,
                // repeated indefinitely until stopRotation ends it.
                rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 360f);
                rotationAnimator.setDuration(1000);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            }
            if (null != rotationAnimator) rotationAnimator.start();
        }
    }

    public void stopRotation() {
        // end() jumps the animation to its final value of 360 degrees, which looks the same as the
        // start angle. When nothing is running this does nothing.
        if (null != rotationAnimator && rotationAnimator.isStarted()) rotationAnimator.end();
    }

}
