/*
 * Uploads certification form data as a multipart request and tells the caller once the server
 * answers with success. The params map is null-checked first and then becomes the multipart body.
 * The success handler does not read the response payload and only fires the callback's no-argument
 * notification.
 */
package com.obtato.zytg.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.CertificationCallback2;
import com.obtato.zytg.model.entity.EntityCRMBase;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.util.WeakHashMap;

public class CertificationApi {
    private CertificationCallback2 certificationCallback;

    public CertificationApi(CertificationCallback2 certificationCallback) {
        this.certificationCallback = certificationCallback;
    }

    /**
     * A null map returns with no request and no callback, while an empty map is still sent.
     */
    public void verifyCertification(WeakHashMap<String, Object> params, LifecycleOwner owner) {
        if (params == null) {
            return;
        }
        Request2.builder().url("/apiv2/ca/auth")
                .lifecycle(owner)
                .toMultipartMap(params).build().upload().execute(new SuccessCallback<EntityCRMBase<String>>() {
            @Override
            public void success(EntityCRMBase<String> entity) {
                handleCertificationResult((EntityCRMBase<String>) entity);
            }

            public void handleCertificationResult(EntityCRMBase<String> entity) {
                if (certificationCallback != null) {
                    certificationCallback.getCertificationResult();
                }
            }
        });
    }
}
