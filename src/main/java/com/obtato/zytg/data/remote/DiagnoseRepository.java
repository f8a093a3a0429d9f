/*
 * Loads the assessment summary for one stock symbol and hands its data to the
 * StockDiagnoseCallback.
 */
package com.obtato.zytg.data.remote;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.MyStockCallback;
import com.obtato.zytg.callback.StockDiagnoseCallback;
import com.obtato.zytg.model.entity.DiagnoseInfoEntity;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class DiagnoseRepository {
    private Context context;
    private StockDiagnoseCallback listener;
    private MyStockCallback callback;

    public DiagnoseRepository(Context context, MyStockCallback callback, StockDiagnoseCallback listener) {
        this.context = context;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * The symbol fills the {symbol} placeholder in the path. The request is tied to the given
     * lifecycle owner.
     */
    public void loadDiagnoseInfo(String symbol, Context activity, LifecycleOwner lifecycleOwner) {
        Request2.builder().url("/api/v2/sc/qm/assess/{symbol}/summary").pathParam("symbol", symbol)
                .lifecycle(lifecycleOwner).build().get().execute(new SuccessCallback<DiagnoseInfoEntity>() {
                    @Override
                    public void success(DiagnoseInfoEntity diagnoseInfoEntity) {
                        // Needs a listener and non-empty data. No error or failure handler is set,
                        // so the caller receives nothing when the load does not succeed.
                        if (listener != null && !CheckUtil.isEmpty(diagnoseInfoEntity.getData())) {
                            listener.getStockDiagnoseInfo(diagnoseInfoEntity.getData());
                        }
                    }
                });
    }
}
