/*
 * Asks the server whether an app upgrade exists for this platform, version and build channel, and
 * separately fetches a local H5 configuration into LiveData. checkVersion maps every outcome onto
 * the AppUpgradeCallback: a failure, a null response or null data calls noNeed, and present data
 * calls needUpgrade. loadLocalH5 returns the same MutableLiveData on every call and updates it
 * only when a response has non-empty data. A later failed or empty load therefore leaves the
 * earlier value in place.
 */
package com.obtato.zytg.g.update;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.obtato.zytg.callback.AppUpgradeCallback;
import com.obtato.zytg.config.ChannelUtils;
import com.obtato.zytg.model.entity.LocalH5Entity;
import com.obtato.zytg.model.entity.UpgradeEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.utils.log.ZyLogger;

public class UpgradeChecker {

    private Context context;
    private AppUpgradeCallback listener;
    /**
     * Final and shared by every loadLocalH5 call, so each returned LiveData is this one object and
     * its observers also see later loads.
     */
    private final MutableLiveData<LocalH5Entity> h5Data = new MutableLiveData<>();

    public UpgradeChecker(Context context,AppUpgradeCallback listener){
        this.context=context;
        this.listener=listener;
    }

    public void checkVersion(String version, StatusViewManager statusViewManager){
        // Unlike loadLocalH5, this request is not bound to a lifecycle owner.
        Request2.builder()
                .url("/api/v2/uc/apps/upgrade")
                .param("plat", "android")
                .param("version", version)
                .param("channel", ChannelUtils.getChannelName())
                .statusView(statusViewManager)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed request is reported as no upgrade needed and is logged.
                        if(listener!=null){
                            listener.noNeed();
                        }
                        ZyLogger.i("checkVersion ----> onFailure");
                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<UpgradeEntity>() {
                    @Override
                    public void success(UpgradeEntity result) {
                        handleResult(result);
                    }

                    public void handleResult(UpgradeEntity result){
                        if (result == null) {
                            if(listener!=null){
                                listener.noNeed();
                            }
                            return;
                        }
                        // A response whose data is missing is treated like a failure; any data
                        // object, even an empty one, triggers needUpgrade.
                        if (result.getData() == null) {
                            if(listener!=null){
                                listener.noNeed();
                            }
                        } else {
                            if(listener!=null){
                                listener.needUpgrade(result.getData());
                            }
                        }
                    }
                });
    }

    public LiveData<LocalH5Entity> loadLocalH5(LifecycleOwner owner){
        // The LiveData is returned at once, before the request finishes; observers receive the
        // value later, if it ever arrives.
        Request2.builder()
                .url("/app.php")
                .lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                })
                .builder()
                .get()
                .execute(new SuccessCallback<LocalH5Entity>() {
                    @Override
                    public void success(LocalH5Entity result) {
                        handleResult(result);
                    }

                    public void handleResult(LocalH5Entity result){
                        if(result!=null&&!CheckUtil.isEmpty(result.getData())){
                            // setValue, unlike postValue, must be called on the main thread.
                            h5Data.setValue(result);
                        }
                    }
                });
        return h5Data;
    }
}
