/*
 * Builds form POST requests to the SDK API with OkHttp and sends them asynchronously, with
 * callbacks on OkHttp worker threads. Every request reads app id, user id, device id, package
 * check, atom header and host straight from the PelvadorBaseSDK singleton, so init should have run
 * first or those values are empty. Lazily created shared clients are provided for plain, upload
 * and disk-cached use. A file request body reports upload progress on the main thread.
 */
package com.pelvador.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelvador.httpclient.utils.OKHttpUtils;
import com.pelvador.logmanager.VLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Description: 内部使用类，用于请求SDK接口
 */

public final class VHAPI {
    private static final String TAG = "VHAPI";
    private static OkHttpClient mOkHttpClient;
    private final static String client = "android";
    public static OkHttpClient mCacheClient;

    /**
     * Lazily created and not synchronized; all request helpers share this client.
     */
    public static OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = OKHttpUtils.createOkClient();
        }
        return mOkHttpClient;
    }


    private static OkHttpClient uploadClient;

    public static OkHttpClient getUploadOKHttpClient() {
        if (uploadClient == null) {
            uploadClient = OKHttpUtils.createOkClient();
        }
        return uploadClient;
    }

    /**
     * Common form fields for every call. uuid falls back to the user id when no device id is
     * known, and a null token is sent as an empty string.
     */
    public static FormBody.Builder getBaseBuilder(String accesstoken) {
        return new FormBody.Builder().add("client", client)
                .add("app_id", PelvadorBaseSDK.getInstance().APP_ID)
                .add("sign_type", "2")
                .add("package_check", PelvadorBaseSDK.getInstance().packageCheck)
                .add("third_party_user_id", TextUtils.isEmpty(PelvadorBaseSDK.getInstance().mUserId) ? "" : PelvadorBaseSDK
                        .getInstance().mUserId)
                .add("uuid", TextUtils.isEmpty(PelvadorBaseSDK.getInstance().mIMEI) ? (PelvadorBaseSDK.getInstance().mUserId) : PelvadorBaseSDK.getInstance().mIMEI)
                .add("version_msg", "2.4.5")
                .add("access_token", accesstoken == null ? "" : accesstoken);
    }

    /**
     * Multipart counterpart of getBaseBuilder with the same fields and fallbacks, for form
     * uploads.
     */
    public static MultipartBody.Builder getMultipartBodyBuild(String accesstoken) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("client", client)
                .addFormDataPart("app_id", PelvadorBaseSDK.getInstance().APP_ID)
                .addFormDataPart("version_msg", "2.4.5")
                .addFormDataPart("uuid", TextUtils.isEmpty(PelvadorBaseSDK.getInstance().mIMEI) ? (PelvadorBaseSDK.getInstance().mUserId) : PelvadorBaseSDK.getInstance().mIMEI)
                .addFormDataPart("sign_type", "2")
                .addFormDataPart("package_check", PelvadorBaseSDK.getInstance().packageCheck)
                .addFormDataPart("third_party_user_id", TextUtils.isEmpty(PelvadorBaseSDK.getInstance().mUserId) ? "" : PelvadorBaseSDK
                        .getInstance().mUserId)
                .addFormDataPart("access_token", accesstoken == null ? "" : accesstoken);
    }

    /**
     * URL is the current mAPIHost prefix plus action, so a docHost given to init redirects every
     * request.
     */
    public static Request getRequest(String action, RequestBody requestBody) {
        return new Request.Builder().addHeader("atom", PelvadorBaseSDK.getInstance().mAtom)
                .url(PelvadorBaseSDK.getInstance().mAPIHost + action).post(requestBody).build();
    }

    public static Request getRequest(String baseUrl, String action, RequestBody requestBody) {
        return new Request.Builder().addHeader("atom", PelvadorBaseSDK.getInstance().mAtom)
                .url(baseUrl + action).post(requestBody).build();
    }


    // 房间SDK初始化
    public static void initSDK(String accesstoken, Callback callback) {
        Request request = VHAPI.getRequest("v2/init/start", getBaseBuilder(accesstoken).build());
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(callback);

    }

    /**
     * Same endpoint and fields as initSDK, plus channel_id when one is given.
     */
    public static void joinChannelId(String channelid, String accesstoken, Callback callback) {
        FormBody.Builder builder = getBaseBuilder(accesstoken);
        if (!TextUtils.isEmpty(channelid)) {
            builder.add("channel_id", channelid);
        }
        Request request = VHAPI.getRequest("v2/init/start", builder.build());
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(callback);
    }

    /**
     * Sends exactly the same request as joinChannelId; only the method name differs.
     */
    public static void updateUserId(String channelid, String accesstoken, Callback callback) {
        FormBody.Builder builder = getBaseBuilder(accesstoken);
        if (!TextUtils.isEmpty(channelid)) {
            builder.add("channel_id", channelid);
        }
        Request request = VHAPI.getRequest("v2/init/start", builder.build());
        Call call = getOkHttpClient().newCall(request);
        call.enqueue(callback);
    }

    /**
     * noAudit defaults to "0"; the next overload then defaults context to the stored user-info
     * JSON.
     */
    public static void sendMsg(String body, String accesstoken, String type, String channelid, String room_id, Callback callback) {
        sendMsg(body, accesstoken, type, channelid, room_id, "0", callback);
    }

    public static void sendMsg(String body, String accesstoken, String type, String channelid, String room_id, String noAudit, Callback callback) {
        sendMsg(body, accesstoken, type, channelid, room_id, noAudit, PelvadorBaseSDK.getInstance().getmUserInfo(), callback);
    }

    public static void sendMsg(String body, String accesstoken, String type, String channelid, String room_id, String noAudit, String context, Callback callback) {

        FormBody.Builder builder = getBaseBuilder(accesstoken).add("body", body).add("type", type).add("context", context).add("no_audit", noAudit);
        if (!TextUtils.isEmpty(channelid))
            builder.add("channel_id", channelid);
        if (!TextUtils.isEmpty(room_id))
            builder.add("room_id", room_id);
        Request request = VHAPI.getRequest("v2/message/send", builder.build());
        Call call = getOkHttpClient().newCall(request);
        // With no caller callback, DefaultCallback only logs the result.
        if (callback == null) {
            callback = new DefaultCallback();
        }
        call.enqueue(callback);
    }

    /**
     * The context is used only on the first call; later calls reuse the client and its 10 × 1024 ×
     * 1024-byte cache in the app cache directory.
     */
    public static OkHttpClient getCacheClient(Context context) {
        if (mCacheClient == null) {
            Cache cache = new Cache(context.getCacheDir(), 10 * 1024 * 1024);
            mCacheClient = OKHttpUtils.createOkClient().newBuilder().cache(cache).build();
        }
        return mCacheClient;
    }


    public static class DefaultCallback implements Callback {

        @Override
        public void onFailure(Call call, IOException e) {
            VLog.e(TAG, e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // string() reads the whole body and consumes it.
            VLog.d(TAG, response.body().string());

        }
    }

    /**
     * 带进度条的RequestBody类
     *
     */
    public static class ProgressRequestBody extends RequestBody {

        //待上传的文件
        protected File file;
        protected String contentType;
        protected ProgressListener listener;
        private Handler handler;

        public ProgressRequestBody(String contentType, File file, ProgressListener listener) {
            this.file = file;
            this.contentType = contentType;
            this.listener = listener;
            // Posting to the main looper lets listeners update UI directly.
            this.handler = new Handler(Looper.getMainLooper());
        }

        /**
         * 返回构造时传入的contentType
         *
         * @return MediaType
         */
        @Override
        public MediaType contentType() {
            return MediaType.parse(contentType);
        }

        /**
         * 返回文件长度
         *
         * @return contentLength
         * @throws IOException 异常
         */
        @Override
        public long contentLength() throws IOException {
            return file.length();
        }

        /**
         * 写入文件内容并在主线程回调进度
         *
         * @param sink BufferedSink
         * @throws IOException 异常
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = null;
            try {
                source = Okio.source(file);
                final Buffer buffer = new Buffer();
                // The array lets the posted runnables change the count. Every update runs on the
                // main thread, in posting order, so the decrements never overlap. For a 5000-byte
                // file, reads of 2048, 2048 and 904 report remaining counts of 2952, 904 and
                // finally 0, and only that last report has done set.
                final Long[] remaining = {contentLength()};
                final Long total = contentLength();
                for (long readCount; (readCount = source.read(buffer, 2048)) != -1; ) {
                    sink.write(buffer, readCount);
                    final long finalReadCount = readCount;
                    if (listener != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(total, remaining[0] -= finalReadCount, remaining[0] == 0);
                            }
                        });
                    }
                }
            } catch (java.lang.Exception e) {
                e.printStackTrace();
                // Checked exceptions are rethrown as IOException so OkHttp fails the call instead
                // of sending a partial body silently.
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            } finally {
                if (source != null) {
                    source.close();
                }
            }

        }


        public interface ProgressListener {
            //totalBytes为总字节数，remainingBytes为剩余字节数，done表示是否写完
            void onProgress(long totalBytes, long remainingBytes, boolean done);
        }
    }
}
