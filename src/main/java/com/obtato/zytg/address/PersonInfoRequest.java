/*
 * Posts a new nickname and avatar address, tied to the lifecycle given at construction. The
 * returned user data goes to the callback only when both the reply and its data are non-null.
 * Server errors go to the ErrorCallback the caller supplies with each call.
 */
package com.obtato.zytg.address;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.UserChangeCallback;
import com.obtato.zytg.model.entity.ChangePersonInfoEntity;
import com.obtato.zytg.model.form.ChangePersonInfoForm;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class PersonInfoRequest {
    private LifecycleOwner owner;
    private UserChangeCallback listener;

    public PersonInfoRequest(LifecycleOwner owner, UserChangeCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void changePersonInfo(String name, String headUri, ErrorCallback errorCallback) {
        ChangePersonInfoForm form = new ChangePersonInfoForm();
        form.setNickname(name);
        // headUri is sent as the iconurl string unchanged; nothing here uploads a file.
        form.setIconurl(headUri);
        Request2.builder().url("/api/v2/uc/person/info")
                .lifecycle(owner).params(form).error(errorCallback)
                .build().post()
                .request(new SuccessCallback<ChangePersonInfoEntity>() {
                    @Override
                    public void success(ChangePersonInfoEntity o) {
                        handleEntity(o);
                    }

                    private void handleEntity(ChangePersonInfoEntity entity) {
                        // A null reply or null data is dropped silently.
                        if (entity != null && entity.getData() != null) {
                            if (listener != null) {
                                listener.getChangeResult(entity.getData());
                            }
                        }
                    }
                });

    }
}
