/*
 * Loads the column list for navigation number 0 and hands it to a ColumnCallback. Failures go to
 * the same callback's onFailure. Each call ties the request to the caller's lifecycle and status
 * view.
 */
package com.obtato.zytg.article;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.ColumnCallback;
import com.obtato.zytg.model.entity.ColumnsEntity;
import com.obtato.zytg.utils.loadstateutil.StatusViewManager;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class ColumnsRepository {
    private ColumnCallback columnsListener;

    public ColumnsRepository(ColumnCallback columnsListener) {
        this.columnsListener = columnsListener;
    }

    /**
     * context is cast directly to LifecycleOwner, so passing a Context that is not one fails with
     * ClassCastException before any request is built.
     */
    public void loadColumns(Context context, StatusViewManager statusView) {
        Request2.builder()
                .url("/api/v2/columns/{nav_no}")
                .pathParam("nav_no", "0")
                .statusView(statusView)
                .lifecycle((LifecycleOwner) context)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        if (columnsListener != null)
                            columnsListener.onFailure(t);
                    }
                })
               .builder().get()
                .onSuccess(new SuccessCallback<ColumnsEntity>() {
                    @Override
                    public void success(ColumnsEntity o) {
                        handleResult(o);
                    }

                    private void handleResult(ColumnsEntity data) {
                        // With a null listener, both results and failures are dropped.
                        if (columnsListener != null)
                            columnsListener.getColumns(data.getData());
                    }
                });
    }
}
