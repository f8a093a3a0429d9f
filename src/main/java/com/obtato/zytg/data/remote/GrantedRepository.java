/*
 * Fetches the details of one discovery category by its key and reports either the data or an error
 * message through GrantedInfoCallback.
 */
package com.obtato.zytg.data.remote;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.GrantedInfoCallback;
import com.obtato.zytg.model.entity.GrantedEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class GrantedRepository {
    private Context context;
    private GrantedInfoCallback listener;
    public static boolean granted;

    public GrantedRepository(Context context, GrantedInfoCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadGrantedInfo(String category_key) {
        // An empty key returns at once, and no callback is made.
        if (CheckUtil.isEmpty(category_key)) {
            return;
        }
        // The key fills the path placeholder. The stored context is cast to LifecycleOwner, so it
        // must implement that interface or the cast throws ClassCastException.
        Request2.builder().url("/api/v2/discovery/category/{category_key}").pathParam("category_key", category_key)
                .lifecycle((LifecycleOwner) context).error(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    // A server error passes the server's message.
                    listener.getGrantedInfoError(msg);
                }
            }
        }).failure(new FailureCallback() {
            @Override
            public void onFailure(Throwable t) {
                if (listener != null) {
                    // A transport failure passes the throwable's toString text.
                    listener.getGrantedInfoError(t.toString());
                }
            }
        }).build().get().execute(new SuccessCallback<GrantedEntity>() {
            @Override
            public void success(GrantedEntity grantedEntity) {
                if (listener != null) {
                    // The data is passed on as given, without an emptiness check.
                    listener.getGrantedInfo(grantedEntity.getData());
                }

            }
        });
    }
}
