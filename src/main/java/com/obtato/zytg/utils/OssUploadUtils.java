/*
 * Uploads a Base64-encoded file to object storage in two steps. getAliSignUrl asks the backend for
 * a signed upload URL and hands it to uploadOssFile. uploadOssFile gets a cache file from
 * processFile, which runs getFile on an IO thread, and then PUTs that file to the URL with a new
 * OkHttp client. Every outcome reaches the caller as one Object through CallBackListener: a
 * getFairMsg map with code -1 on failure, or a map of the HTTP status code and the signed URL once
 * the PUT gets a response. The cache file is deleted after the PUT completes or fails.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.net.Uri;
import android.util.Base64;

import com.obtato.zytg.model.bean.OSSNoticeBean;
import com.obtato.zytg.model.entity.Result;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.app.AppContext;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OssUploadUtils {

    static String filePath;

    /**
     * Builds the name from fileName plus "." and fileType, each only when non-empty, so "photo"
     * and "png" give "photo.png". Server errors, transport failures and a null data field all end
     * in a getFairMsg map. Only a non-null signed URL goes on to uploadOssFile.
     */
    public static void getAliSignUrl(OSSNoticeBean ossNoticeBean, final CallBackListener listener) {
        StringBuilder fileName = new StringBuilder();
        if (!CheckUtil.isEmpty(ossNoticeBean.getFileName())) {
            fileName.append(ossNoticeBean.getFileName());
        }
        if (!CheckUtil.isEmpty(ossNoticeBean.getFileType())) {
            fileName.append(".").append(ossNoticeBean.getFileType());
        }
        // Uri.encode escapes spaces, slashes, "&" and other reserved characters, so the name stays
        // a single query value.
        String fileNameUrl = "/api/v2/uc/user/third/getAliSignUrl?fileName=" + Uri.encode(fileName.toString());


        Request2.builder().url(fileNameUrl).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onResponse(getFairMsg(msg));
                }
            }
        }).failureCallback(new FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onResponse(getFairMsg(throwable.getMessage()));
                }
            }
        }).build().post().execute(new SuccessCallback<Result<String>>() {
            @Override
            public void success(Result<String> result) {
                if (result.getData() != null) {
                    uploadOssFile(ossNoticeBean, result.getData(), listener);
                    return;
                }
                if (listener != null) {
                    listener.onResponse(getFairMsg(result.getMsg()));
                }
            }
        });
    }

    /**
     * aliSignUrl must accept a raw PUT. The body is the whole file as application/octet-stream,
     * and no other headers are added here.
     */
    public static void uploadOssFile(OSSNoticeBean ossNoticeBean, String aliSignUrl,
                                     final CallBackListener listener) {
        processFile(ossNoticeBean).subscribe(new Consumer<File>() {
            @Override
            public void accept(final File file) {
                if (file == null && listener != null) {
                    listener.onResponse(getFairMsg("Invalid File"));
                    return;
                }

                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(aliSignUrl)
                        .put(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                        .build();
                // enqueue delivers its callbacks on OkHttp's own threads, so both branches reach
                // the listener by posting through AppContext's handler.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        if (FileUtils.isFileExists(file)) {
                            FileUtils.delete(file);
                        }
                        AppContext.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onResponse(getFairMsg(e.getMessage()));
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        // The status code is read before close releases the response. The result
                        // map carries that code as-is, so a status such as 403 still arrives as a
                        // map with code 403 and the URL, not as a getFairMsg failure.
                        final int code = response.code();
                        response.close();
                        if (FileUtils.isFileExists(file)) {
                            FileUtils.delete(file);
                        }
                        AppContext.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, Object> map = new HashMap();
                                if (listener != null) {
                                    map.put("code", code);
                                    map.put("url", aliSignUrl);
                                    listener.onResponse(map);
                                }
                            }
                        });
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                if (listener != null) {
                    listener.onResponse(getFairMsg(throwable.getMessage()));
                }
            }
        });
    }

    /**
     * Builds the target path under FileUtils.WEB_CACHE_DIR from fileName and the optional
     * fileType. It then decodes the Base64 file field and writes it, replacing any existing file
     * at that path. It returns null when the path resolves outside the cache directory (for
     * example a name containing "../"), when the content is empty, or when writing throws.
     */
    public static File getFile(OSSNoticeBean ossNoticeBean) {

        String filePath = FileUtils.WEB_CACHE_DIR + ossNoticeBean.getFileName();

        if (ossNoticeBean.getFileType() != null) {
            filePath += "." + ossNoticeBean.getFileType();
        }
        if (!isInsideDir(FileUtils.WEB_CACHE_DIR, filePath)) {
            return null;
        }
        String fileBase = ossNoticeBean.getFile();
        if (CheckUtil.isEmpty(fileBase)) {
            return null;
        }
        byte[] decodedBytes = Base64.decode(fileBase, Base64.DEFAULT);
        FileOutputStream fos = null;
        if (FileUtils.isFileExists(filePath)) {
            FileUtils.delete(filePath);
        }
        FileUtils.createOrExistsFile(filePath);
        File file = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(decodedBytes);
            fos.close();
            if (FileUtils.isFileExists(filePath)) {
                file = new File(filePath);
            }
        } catch (Exception e) {

        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }

        return file;

    }

    /**
     * Canonical paths resolve "..", "." and symbolic links. The base gets a trailing separator so
     * that a sibling such as "cache2" does not count as inside "cache". Any IOException is treated
     * as outside.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return new File(path).getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * fromCallable runs getFile only on subscription. subscribeOn(Schedulers.io()) keeps the
     * decode and disk write off the main thread, and observeOn delivers the result on the Android
     * main thread. In RxJava 2 a null return from the callable is emitted as a
     * NullPointerException, so a null from getFile reaches subscribers through the error consumer.
     */
    public static Observable<File> processFile(final OSSNoticeBean ossNoticeBean) {
        return Observable.fromCallable(new Callable<File>() {
                    @Override
                    public File call() throws Exception {
                        return getFile(ossNoticeBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gives the shared failure shape for this class and ProxyRequestUtils: code is always -1, and
     * msg falls back to "error". For example, a throwable with a null message gives {code=-1,
     * msg="error"}.
     */
    public static HashMap<String, Object> getFairMsg(String msg) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("code", -1);
        if (!CheckUtil.isEmpty(msg)) {
            objectHashMap.put("msg", msg);
        } else {
            objectHashMap.put("msg", "error");
        }
        return objectHashMap;
    }

    /**
     * Callers tell the two shapes apart by the "code" entry: -1 for a getFairMsg failure, or the
     * HTTP status after a PUT.
     */
    public interface CallBackListener {
        void onResponse(Object object);
    }
}
