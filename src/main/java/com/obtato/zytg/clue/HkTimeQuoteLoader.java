/*
 * Fetches an HKTimeQuoteEntity with a plain GET, without lifecycle, status view or error handlers,
 * and passes its data part to a listener through onQuoteLoaded.
 */
package com.obtato.zytg.clue;

import com.obtato.zytg.model.entity.HKTimeQuoteEntity;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

public class HkTimeQuoteLoader {

    /**
     * Receives the response's data part, only after a successful request.
     */
    public interface HkTimeQuoteListener {
        void onDataLoaded(HKTimeQuoteEntity.DataBean data);
    }

    public void loadHkTimeQuote(HkTimeQuoteListener listener) {
        Request2.builder()
                .url("/api/v2/discovery/category/hk_l2_app")
                .builder()
                .get()
                .success(new SuccessCallback<HKTimeQuoteEntity>() {
                    @Override
                    public void success(HKTimeQuoteEntity obj) {
                        HKTimeQuoteEntity entity = obj;
                        onQuoteLoaded(entity, listener);
                    }
                });
    }

    /**
     * A null listener drops the result; entity.getData() is passed on unchanged, even when it is
     * null.
     */
    private void onQuoteLoaded(HKTimeQuoteEntity entity, HkTimeQuoteListener listener) {
        if (listener != null) {
            listener.onDataLoaded(entity.getData());
        }
    }
}
