/*
 * Requests a login result from the server and exposes it as LiveData to the screen that owns this
 * ViewModel.
 */
package com.obtato.zytg.data.config;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.obtato.zytg.model.PelvadorLoginBean;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class PelvadorLoginViewModel extends ViewModel {
    private MutableLiveData<PelvadorLoginBean> pelvadorLoginData;

    /**
     * The LiveData is created lazily. getPelvadorLogin must be called before requestPelvadorLogin,
     * because the success callback writes into this field.
     */
    public LiveData<PelvadorLoginBean> getPelvadorLogin() {
        if (pelvadorLoginData == null) {
            pelvadorLoginData = new MutableLiveData<>();
        }
        return pelvadorLoginData;
    }

    /**
     * Only the success path is handled. Each call replaces the previous value with the new
     * response, which is delivered as given and may be null.
     */
    public void requestPelvadorLogin() {
        Request2.builder().url("/api/v2/uc/oauth/pelvador/login").build().post().execute(new SuccessCallback<PelvadorLoginBean>() {
            @Override
            public void success(PelvadorLoginBean pelvadorLoginBean) {
                pelvadorLoginData.setValue(pelvadorLoginBean);
            }
        });
    }
}
