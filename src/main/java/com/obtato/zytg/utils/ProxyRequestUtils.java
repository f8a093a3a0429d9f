/*
 * Sends an HTTP request described by a ProxyParamsBean and returns the result through
 * CallBackListener. proxyRequest checks the params, reqType and URL, then dispatches: "get" to
 * proxyGetRequest, "delete" to proxyDeleteRequest, and "post" and "put" both to proxyPostRequest.
 * For post and put, an optional Base64 file is first written to a cache file on an IO thread. The
 * body is then built from the Content-Type header, the request is sent, and the cache file is
 * deleted on success, error or failure. Failures arrive as OssUploadUtils.getFairMsg maps, and
 * successes as the raw response object.
 */
package com.obtato.zytg.utils;

import com.obtato.zytg.utils.common.CheckUtil;

import android.util.Base64;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtato.zytg.model.bean.ApiJsonRequest;
import com.obtato.zytg.model.bean.ProxyParamsBean;
import com.obtato.zytg.utils.file.FileUtils;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.request.Request2;
import com.zy.core.http.request.RequestBuilder;
import com.zy.core.http.request.RequestBuilder.KeptKeyMap;
import com.zy.core.utils.executor.ZyExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;

public class ProxyRequestUtils {

    static String filePath;

    public static void proxyRequest(final ProxyParamsBean paramsBean, LifecycleOwner owner, final CallBackListener listener) {

        if (CheckUtil.isEmpty(paramsBean)) {
            if (listener != null) {
                listener.onResponse(OssUploadUtils.getFairMsg("Invalid params"));
            }
            return;
        }
        String reqType = paramsBean.getReqType();
        if (CheckUtil.isEmpty(reqType)) {
            if (listener != null) {
                listener.onResponse(OssUploadUtils.getFairMsg("Invalid reqType"));
            }
            return;
        }

        if (CheckUtil.isEmpty(paramsBean.getUrl())) {
            if (listener != null) {
                listener.onResponse(OssUploadUtils.getFairMsg("Invalid URL"));
            }
            return;
        }
        // Matching is case-sensitive. A reqType such as "GET" or "Patch" matches no case, so the
        // method returns without calling the listener.
        switch (reqType) {
            case "get":
                proxyGetRequest(paramsBean, listener);
                break;
            case "delete":
                proxyDeleteRequest(paramsBean, owner, listener);
                break;
            case "post":
                proxyPostRequest(paramsBean, owner, reqType, listener);
                break;
            case "put":
                proxyPostRequest(paramsBean, owner, reqType, listener);
                break;
        }
    }

    /**
     * Unlike the other verbs, this path neither requires headers nor binds the request to a
     * LifecycleOwner. It sends nothing beyond what is already in the URL.
     */
    public static void proxyGetRequest(ProxyParamsBean paramsBean, final CallBackListener callBackListener) {

        // The authentication flag is inverted into rawClient, so authenticated requests are built
        // with rawClient(false).
        Request2.builder().url(paramsBean.getUrl())
                .rawClient(!paramsBean.isHasAuthentication())
                .headers(paramsBean.getHeaders())
                .failureCallback(new FailureCallback() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (callBackListener != null) {
                            callBackListener.onResponse(OssUploadUtils.getFairMsg(throwable.getMessage()));
                        }
                    }
                })
                .errorCallback(new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (callBackListener != null) {
                            callBackListener.onResponse(OssUploadUtils.getFairMsg(msg));
                        }
                    }
                })
                .build()
                .get()
                .execute(new SuccessCallback<Object>() {
                    @Override
                    public void success(Object o) {
                        if (callBackListener != null) {
                            callBackListener.onResponse(o);
                            return;
                        }
                    }
                });
    }

    /**
     * Headers must be non-empty and must hold the exact key "Content-Type", so "content-type" does
     * not count. A value outside the four handled types still sends the request, but no body is
     * set here.
     */
    public static void proxyPostRequest(ProxyParamsBean paramsBean, LifecycleOwner owner, String reqType,
                                        final CallBackListener callBackListener) {

        final WeakHashMap<String, String> headers = paramsBean.getHeaders();

        if (CheckUtil.isEmpty(headers)) {
            if (callBackListener != null) {
                callBackListener.onResponse(OssUploadUtils.getFairMsg("Invalid Header"));
            }
            return;
        }
        final RequestBuilder requestBuilder = Request2.builder();

        requestBuilder.url(paramsBean.getUrl());

        requestBuilder.rawClient(!paramsBean.isHasAuthentication())
                .headers(headers)
                .lifecycle(owner);
        String contentType = headers.get("Content-Type");
        if (contentType == null) {
            if (callBackListener != null) {
                callBackListener.onResponse(OssUploadUtils.getFairMsg("Invalid Content-Type"));
            }
            return;
        }
        // fileList carries the file from the IO-thread write to the main-thread send. It gets at
        // most one entry, and only index 0 is read.
        final ArrayList<File> fileList = new ArrayList<>();
        // Without a file the same bean is emitted at once. With one, getFile runs on an IO thread
        // and the bean comes back on the main thread. If getFile throws, for example on bad Base64
        // or a failed write, the error consumer reports it and no request is sent.
        Observable.just(paramsBean).flatMap(new Function<ProxyParamsBean, ObservableSource<ProxyParamsBean>>() {
                    @Override
                    public ObservableSource<ProxyParamsBean> apply(ProxyParamsBean items) {
                        if (items.getFile() == null) {
                            return Observable.just(paramsBean);
                        }

                        // 将Base64文件内容写入缓存文件
                        return Observable.fromCallable(new Callable<ProxyParamsBean>() {
                            @Override
                            public ProxyParamsBean call() throws Exception {
                                File file = getFile(paramsBean);
                                if (file != null) {
                                    fileList.add(file);
                                }
                                return paramsBean;
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io());
                    }
                })
                .subscribe(new Consumer<ProxyParamsBean>() {
                               @Override
                               public void accept(ProxyParamsBean items) {
                                   // Cannot be null here, because a missing Content-Type already
                                   // returned earlier.
                                   String contentType = headers.get("Content-Type");
                                   switch (contentType) {
                                       // The file becomes the entire body. With no file, nothing
                                       // is attached.
                                       case "application/octet-stream":
                                           if (!CheckUtil.isEmpty(fileList) && fileList.get(0) != null) {
                                               requestBuilder.file(fileList.get(0), "application/octet-stream");

                                           }
                                           break;
                                       case "application/json":
                                           // The caller's raw JSON is parsed into a map, and the
                                           // ApiJsonRequest fields are then put on top, so a key
                                           // present in both keeps the ApiJsonRequest value.
                                           // Malformed raw makes getAuthenticationParams(String)
                                           // throw; RxJava routes that to the error consumer as
                                           // msg "Invalid raw".
                                           if (paramsBean.isHasAuthentication()) {
                                               WeakHashMap<String, Object> urlParmas = new KeptKeyMap<>();
                                               if (!CheckUtil.isEmpty(paramsBean.getRaw())) {
                                                   urlParmas = getAuthenticationParams(paramsBean.getRaw());
                                               }
                                               WeakHashMap<String, Object> authenticationParams = getAuthenticationParams();
                                               if (!CheckUtil.isEmpty(authenticationParams)) {
                                                   urlParmas.putAll(authenticationParams);
                                               }
                                               // Gson renders an empty map as "{}", so the body is
                                               // set even when both maps are empty.
                                               String postParams = new Gson().toJson(urlParmas);
                                               if (!CheckUtil.isEmpty(postParams)) {
                                                   requestBuilder.body(postParams);
                                               }
                                           } else {
                                               // Without authentication, the raw string is sent
                                               // exactly as given.
                                               if (!CheckUtil.isEmpty(paramsBean.getRaw())) {
                                                   requestBuilder.body(paramsBean.getRaw());
                                               }
                                           }


                                           break;
                                       case "application/x-www-form-urlencoded":
                                           // Authentication fields are passed to params before the
                                           // caller's form fields.
                                           if (paramsBean.isHasAuthentication()) {
                                               WeakHashMap<String, Object> authenticationParams = getAuthenticationParams();
                                               if (!CheckUtil.isEmpty(authenticationParams)) {
                                                   requestBuilder.params(authenticationParams);
                                               }
                                           }
                                           if (!CheckUtil.isEmpty(paramsBean.getForm())) {
                                               requestBuilder.params(paramsBean.getForm());
                                           }


                                           break;
                                       case "multipart/form-data":
                                           if (paramsBean.isHasAuthentication()) {
                                               WeakHashMap<String, Object> authenticationParams = getAuthenticationParams();
                                               if (!CheckUtil.isEmpty(authenticationParams)) {
                                                   requestBuilder.params(authenticationParams);
                                               }
                                           }
                                           if (!CheckUtil.isEmpty(paramsBean.getForm())) {
                                               requestBuilder.params(paramsBean.getForm());
                                           }
                                           // The file is attached after the form fields, with
                                           // "multipart/form-data" as its type.
                                           if (!CheckUtil.isEmpty(fileList) && fileList.get(0) != null) {
                                               requestBuilder.file(fileList.get(0), "multipart/form-data");
                                           }

                                           break;

                                   }

                                   // The callbacks are attached after the body so that error,
                                   // failure and success all remove the cache file. deleteFile
                                   // does the disk work on an IO executor.
                                   requestBuilder.errorCallback(new ErrorCallback() {
                                       @Override
                                       public void onError(int code, String msg) {
                                           deleteFile(fileList);
                                           if (callBackListener != null) {
                                               callBackListener.onResponse(OssUploadUtils.getFairMsg(msg));
                                           }
                                       }
                                   });
                                   requestBuilder.failureCallback(new FailureCallback() {
                                       @Override
                                       public void onFailure(Throwable throwable) {
                                           deleteFile(fileList);
                                           if (callBackListener != null) {
                                               callBackListener.onResponse(OssUploadUtils.getFairMsg(throwable.getMessage()));
                                           }
                                       }
                                   });
                                   // reqType can only be "post" or "put" here, so the else branch
                                   // is PUT.
                                   if ("post".equals(reqType)) {
                                       requestBuilder.build().post().execute(new SuccessCallback<Object>() {
                                           @Override
                                           public void success(Object o) {
                                               deleteFile(fileList);
                                               if (callBackListener != null) {
                                                   callBackListener.onResponse(o);
                                                   return;
                                               }
                                           }
                                       });
                                   } else {
                                       requestBuilder.build().put().execute(new SuccessCallback<Object>() {
                                           @Override
                                           public void success(Object o) {
                                               deleteFile(fileList);
                                               if (callBackListener != null) {
                                                   callBackListener.onResponse(o);
                                                   return;
                                               }
                                           }
                                       });
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   if (callBackListener != null) {
                                       callBackListener.onResponse(OssUploadUtils.getFairMsg(throwable.getMessage()));
                                   }
                               }
                           }
                );
    }


    /**
     * Turns a fresh ApiJsonRequest into a map by a Gson round trip through JSON. Gson skips null
     * fields by default, so only fields with values become keys. Any exception leaves the empty
     * map.
     */
    public static WeakHashMap<String, Object> getAuthenticationParams() {
        WeakHashMap<String, Object> mapParams = new WeakHashMap<>();
        try {
            ApiJsonRequest apiJsonRequest = new ApiJsonRequest();
            Gson gson = new Gson();
            String json = gson.toJson(apiJsonRequest);
            mapParams = gson.fromJson(json, new TypeToken<KeptKeyMap<Object>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mapParams;
    }

    /**
     * Empty data gives an empty map. Data that Gson cannot read as a JSON object is rethrown as
     * IllegalArgumentException("Invalid raw"), with the parse error as its cause.
     */
    public static WeakHashMap<String, Object> getAuthenticationParams(String data) {
        WeakHashMap<String, Object> mapParams = new WeakHashMap<>();
        if (CheckUtil.isEmpty(data)) {
            return mapParams;
        }
        try {
            Gson gson = new Gson();
            mapParams = gson.fromJson(data, new TypeToken<KeptKeyMap<Object>>() {
            }.getType());
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid raw", e);
        }
        return mapParams;
    }


    public interface CallBackListener {
        void onResponse(Object object);
    }

    /**
     * Headers are required, but unlike POST no Content-Type is checked. The form, when present, is
     * passed through params().
     */
    public static void proxyDeleteRequest(final ProxyParamsBean paramsBean, LifecycleOwner owner, final CallBackListener callBackListener) {

        WeakHashMap<String, String> headers = paramsBean.getHeaders();
        if (CheckUtil.isEmpty(headers)) {
            if (callBackListener != null) {
                callBackListener.onResponse(OssUploadUtils.getFairMsg("Invalid Header"));
            }
            return;
        }
        RequestBuilder requestBuilder = Request2.builder();

        requestBuilder.url(paramsBean.getUrl());
        requestBuilder.rawClient(!paramsBean.isHasAuthentication())
                .headers(headers);
        requestBuilder.lifecycle(owner);
        if (paramsBean.getForm() != null) {
            requestBuilder.params(paramsBean.getForm());
        }

        requestBuilder.failureCallback(new FailureCallback() {
            @Override
            public void onFailure(Throwable throwable) {
                if (callBackListener != null) {
                    callBackListener.onResponse(OssUploadUtils.getFairMsg(throwable.getMessage()));
                }
            }
        }).errorCallback(new ErrorCallback() {
            @Override
            public void onError(int code, String msg) {
                if (callBackListener != null) {
                    callBackListener.onResponse(OssUploadUtils.getFairMsg(msg));
                }
            }
        }).build()
                .delete()
                .execute(new SuccessCallback<Object>() {
                    @Override
                    public void success(Object result) {
                        if (callBackListener != null) {
                            callBackListener.onResponse(result);
                        }
                    }
                });
    }

    /**
     * Names the file after the current time in milliseconds plus the optional fileType, so the
     * path is "<millis>.png" under the cache directory. The inside-directory check catches a
     * fileType containing "/" or "..". A write error closes the stream, deletes the partial file
     * and rethrows as RuntimeException. That error reaches proxyPostRequest's error consumer.
     */
    public static File getFile(ProxyParamsBean paramsBean) {
        String fileBase = paramsBean.getFile();
        if (CheckUtil.isEmpty(fileBase)) {
            return null;
        }
        String filePath = FileUtils.WEB_CACHE_DIR + System.currentTimeMillis();
        if (paramsBean.getFileType() != null) {
            filePath += "." + paramsBean.getFileType();
        }
        if (!isInsideDir(FileUtils.WEB_CACHE_DIR, filePath)) {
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
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            FileUtils.delete(filePath);
            throw new RuntimeException(e);
        }

        return file;

    }

    /**
     * Compares canonical paths with a trailing separator on the base, so "cache2" is not inside
     * "cache". Any IOException counts as outside.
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
     * Only the first file is removed, because proxyPostRequest adds at most one. The delete runs
     * on ZyExecutor's IO executor so the request callbacks do not wait on the disk. An empty list
     * returns at once.
     */
    public static void deleteFile(ArrayList<File> fileList) {
        if (CheckUtil.isEmpty(fileList)) {
            return;
        }
        final File file = fileList.get(0);
        ZyExecutor.getIOExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (FileUtils.isFileExists(file)) {
                    FileUtils.delete(file);
                }
            }
        });
    }
}
