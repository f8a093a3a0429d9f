/*
 * Upload results as token bean lists: one method for a finished upload, another listing beans when
 * part of the upload failed.
 */
package com.obtato.zytg.callback;

import com.obtato.zytg.model.bean.QiniuTokenResponse;

import java.util.List;

public interface QiniuUploadCallback {
    void getQiniuUploadResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuPathList);

    void uploadPartFailedResult(List<QiniuTokenResponse.QiniuTokenBean> qiniuPathList);
}
