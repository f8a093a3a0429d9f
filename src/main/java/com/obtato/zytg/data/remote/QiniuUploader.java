/*
 * Uploads files one at a time. For each file it requests an upload token from the server, hands
 * the file and token to the SDK uploader, and on success records the token and moves on. The
 * Handler chains these steps: message 0 continues with the next file, and any other message stops
 * the run. Each upload call clears the pending files and the collected tokens. For example, with
 * three files where the second one fails, uploadPartFailedResult receives one token and the third
 * file is never attempted.
 */
package com.obtato.zytg.data.remote;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

import com.obtato.zytg.callback.QiniuUploadCallback;
import com.obtato.zytg.model.bean.QiniuTokenRequest;
import com.obtato.zytg.model.bean.QiniuTokenResponse;
import com.obtato.zytg.utils.common.CheckUtil;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QiniuUploader {
    private QiniuUploadCallback listener;
    private LifecycleOwner owner;
    private List<File> pendingFiles = new ArrayList<>();
    private List<QiniuTokenResponse.QiniuTokenBean> uploadedTokens = new ArrayList<>();

    // message 0 uploads the next pending file or reports the result; any other message reports a failure
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                // Reports the tokens collected so far, which excludes the file that failed.
                listener.uploadPartFailedResult(uploadedTokens);
                return;
            }
            // An empty pending list means every file is done. An empty upload call reports an
            // empty list here straight away.
            if (CheckUtil.isEmpty(pendingFiles)) {
                listener.getQiniuUploadResult(uploadedTokens);
                return;
            }
            // Takes the first pending file and removes it before requesting a token, so each file
            // is attempted once. Every file is sent with the "images" scene and the image flag
            // set.
            File compressedFile = pendingFiles.get(0);
            pendingFiles.remove(compressedFile);
            requestUploadToken(compressedFile.getPath(), true, "images");
        }
    };

    public QiniuUploader(LifecycleOwner owner, QiniuUploadCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void upload(File... files) {
        upload(Arrays.asList(files));
    }

    /**
     * Resets both lists and then starts the chain with message 0.
     */
    public void upload(List<File> files) {
        pendingFiles.clear();
        uploadedTokens.clear();
        pendingFiles.addAll(files);
        handler.sendEmptyMessage(0);
    }

    /**
     * Only a transport failure is handled here. A null payload is treated as a failure in the
     * success callback.
     */
    private void requestUploadToken(String filePath, boolean isImage, String scene) {
        QiniuTokenRequest request = new QiniuTokenRequest();
        request.setImage(isImage);
        request.setScene(scene);

        Request2.builder().url("/api/v2/tc/integration/qiniu/uptoken").lifecycle(owner)
                .failure(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable t) {
                        handler.sendEmptyMessage(-1);
                    }
                })
                .body(request).build().post().execute(new SuccessCallback<QiniuTokenResponse>() {
                    @Override
                    public void success(QiniuTokenResponse response) {
                        if (response.getData() == null) {
                            handler.sendEmptyMessage(-1);
                            return;
                        }
                        uploadFile(response.getData(), filePath);
                    }
                });
    }

    private void uploadFile(QiniuTokenResponse.QiniuTokenBean token, String filePath) {
        // The listener on the shared SDK singleton is replaced before each file. The captured
        // token is recorded only when this file succeeds.
        com.obtato.zytg.sdk.QiniuUploader.getInstance().setListener(new com.obtato.zytg.sdk.QiniuUploader.UploadListener() {
            @Override
            public void onSuccess(String url, File compressionFile) {
                uploadedTokens.add(token);
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessage(-1);
            }
        });

        // A token without a token value, a file key or an access URL stops the run as a failure
        // before the SDK is called.
        if (CheckUtil.isEmpty(token.getToken()) || CheckUtil.isEmpty(token.getFileKey())
                || CheckUtil.isEmpty(token.getAccessUrl())) {
            handler.sendEmptyMessage(-1);
            return;
        }
        com.obtato.zytg.sdk.QiniuUploader.getInstance().upload(filePath, token.getToken(), token.getFileKey(), token.getAccessUrl());
    }
}
