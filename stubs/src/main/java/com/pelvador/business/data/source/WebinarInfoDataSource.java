// Stand-in: the live-video SDK's room info callbacks (com.pelvador.business.data.source.WebinarInfoDataSource).
package com.pelvador.business.data.source;

import com.pelvador.business.data.WebinarInfo;

public interface WebinarInfoDataSource {
    interface LoadWebinarInfoCallback {
        void onWebinarInfoLoaded(String webinarId, WebinarInfo webinarInfo);

        void onError(int errorCode, String errorMsg);
    }
}
