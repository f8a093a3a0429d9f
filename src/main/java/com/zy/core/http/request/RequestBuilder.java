/*
 * Collects the settings of one HTTP request through chained setters and hands them to Request2's
 * constructor in build. Params, path params and headers accumulate in KeptKeyMap instances, and a
 * later call with the same key overwrites the earlier value. Many setters are second names that
 * forward to a primary one, so the behavior lives in url, param, body, lifecycle, context, view,
 * loader and the callback setters. Instances come from Request2.builder(), since the constructor
 * is package-private.
 */
package com.zy.core.http.request;

import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.LifecycleCallback;
import com.zy.core.loading.LoaderStyle;
import com.zy.core.utils.gson.GsonUtil;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBuilder {
    /**
     * 请求地址
     */
    private String url = null;
    /**
     * 出现错误的回调
     */
    private ErrorCallback errorCallback = null;
    /**
     * 出现失败，未成功返回数据的回调
     */
    private FailureCallback failureCallback = null;
    /**
     * 请求开始和结束时的回调
     */
    private LifecycleCallback finishCallback = null;
    /**
     * Set only by loader(Context). When it is non-null, Request2 shows a loading dialog of this
     * style and ResponseObserver dismisses it.
     */
    private LoaderStyle loader = null;
    private boolean showLoading = true;
    /**
     * Shows loading before the request and success on a result.
     */
    private StateView view = null;
    private LifecycleOwner lifecycleOwner;

    /**
     * Used for the loading dialog and the Content-Type toast; Request2 holds it weakly.
     */
    private Context context = null;
    /**
     * These three maps start empty and are never null, so Request2 can hand them straight to
     * Retrofit's maps and to toMultipartMap.
     */
    private WeakHashMap<String, Object> queryParams = new KeptKeyMap<>();
    private WeakHashMap<String, Object> pathParams = new KeptKeyMap<>();
    private WeakHashMap<String, String> headers = new KeptKeyMap<>();
    private Gson gson;

    /**
     * A WeakHashMap that also holds its keys strongly, so entries stay until the request is sent.
     */
    public static final class KeptKeyMap<V> extends WeakHashMap<String, V> {
        private final Set<String> keys = new HashSet<>();

        /**
         * Overriding put covers param, header and pathParam, which each call it directly.
         */
        @Override
        public V put(String key, V value) {
            keys.add(key);
            return super.put(key, value);
        }
    }

    private RequestBody body;
    private File file;
    private boolean mainThread;
    private boolean rawClient;

    /**
     * Results default to the main thread and parsing to the shared GsonUtil instance, with
     * rawClient false.
     */
    RequestBuilder() {
        gson = GsonUtil.getGsonInstance();
        mainThread = true;
    }

    /**
     * Binds the request to the owner; Request2.subscribe3 decides when the binding applies.
     */
    public final RequestBuilder lifecycle(LifecycleOwner owner){
        this.lifecycleOwner = owner;
        return this;
    }

    public final RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The media type becomes the Content-Type header, which a POST or PUT with a file needs:
     * application/octet-stream sends the raw file, any other type a multipart part. A null or
     * empty type leaves an earlier header in place.
     */
    public final RequestBuilder file(File file, String mediaType) {
        this.file = file;
        if(mediaType != null && !"".equals(mediaType)){
            header("Content-Type", mediaType);
        }
        return this;
    }

    /**
     * Copies the entries into the params, with later keys overwriting earlier ones. Overload
     * choice is by static type: a WeakHashMap argument comes here, while a HashMap or any other
     * object goes to params(Object) and becomes a JSON body.
     */
    public final RequestBuilder params(WeakHashMap<String, Object> params) {
        this.queryParams.putAll(params);
        return this;
    }

    /**
     * A null value is kept here and dropped by Request2 before sending.
     */
    public final RequestBuilder param(String key, Object value) {
        this.queryParams.put(key, value);
        return this;
    }

    /**
     * Fills the {key} placeholder in the url when the request is sent.
     */
    public final RequestBuilder pathParam(String key, Object value) {
        this.pathParams.put(key, value);
        return this;
    }

    public final RequestBuilder rawClient(boolean rawClient) {
        this.rawClient = rawClient;
        return this;
    }

    public final RequestBuilder body(Object data) {
        return body(data, "application/json");
    }

    /**
     * A String is sent as given, so prepared JSON text is not quoted again. Any other object is
     * serialized by the shared GsonUtil instance, not the one set by gson(Gson). Each call
     * replaces the earlier body.
     */
    public final RequestBuilder body(Object data, String mediaType) {
        if (data instanceof String) {
            body = RequestBody.create(MediaType.parse(mediaType), String.valueOf(data));
        } else {
            body = RequestBody.create(MediaType.parse(mediaType), GsonUtil.getGsonInstance().toJson(data));
        }
        return this;
    }

    public final RequestBuilder errorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public final RequestBuilder failureCallback(FailureCallback failureCallback) {
        this.failureCallback = failureCallback;
        return this;
    }


    public final RequestBuilder mainThread(boolean mainThread) {
        this.mainThread = mainThread;
        return this;
    }

    public final RequestBuilder view(StateView view) {
        this.view = view;
        return this;
    }

    /**
     * Only a ContextThemeWrapper, which an Activity is, passes; anything else throws
     * RuntimeException. The style is always BallPulseIndicator.
     */
    public final RequestBuilder loader(Context context) {
        if(context instanceof ContextThemeWrapper){
            loader = LoaderStyle.BallPulseIndicator;
            this.context = context;
            return this;
        }else{
            throw new RuntimeException("loader 传进来的context需要是activity的context");
        }
    }

    public final RequestBuilder headers(WeakHashMap<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public final RequestBuilder header(String key, String value) {
        this.headers.put(key, value);
        return this;
    }

    /**
     * Used by Request2 to parse responses and by postJson.
     */
    public final RequestBuilder gson(Gson gson){
        this.gson = gson;
        return this;
    }


    // The other names the callers use for the settings above.
    public final RequestBuilder setUrl(String url) {
        return url(url);
    }

    public final RequestBuilder setBody(Object data) {
        return body(data);
    }

    public final RequestBuilder queryParam(String key, Object value) {
        return param(key, value);
    }

    public final RequestBuilder addParam(String key, Object value) {
        return param(key, value);
    }

    public final RequestBuilder query(String key, Object value) {
        return param(key, value);
    }

    /**
     * Upload requests send their params as multipart parts.
     */
    /**
     * A request bean given in place of a params map is sent as the JSON body.
     */
    public final RequestBuilder params(Object bean) {
        return body(bean);
    }

    /**
     * Only merges into the params; the conversion to parts happens in Request2 for file and UPLOAD
     * requests.
     */
    public final RequestBuilder toMultipartMap(WeakHashMap<String, Object> params) {
        return params(params);
    }

    public final RequestBuilder bindLifecycle(LifecycleOwner owner) {
        return lifecycle(owner);
    }

    public final RequestBuilder setLifecycleOwner(LifecycleOwner owner) {
        return lifecycle(owner);
    }

    /**
     * Takes a LifecycleOwner and binds it as lifecycle does; it sets no StateView.
     */
    public final RequestBuilder setView(LifecycleOwner owner) {
        return lifecycle(owner);
    }

    /**
     * A Context is kept for the loader; a LifecycleOwner (an activity is both) binds the request.
     */
    public final RequestBuilder context(Object owner) {
        // Setting a context alone shows no dialog, since the loader style comes only from
        // loader(Context). An object that is neither type changes nothing.
        if (owner instanceof Context) {
            this.context = (Context) owner;
        }
        if (owner instanceof LifecycleOwner) {
            this.lifecycleOwner = (LifecycleOwner) owner;
        }
        return this;
    }

    public final RequestBuilder setContext(Context context) {
        return context(context);
    }

    public final RequestBuilder loading(Context context) {
        return loader(context);
    }

    /**
     * Only records showLoading for Request2; whether a dialog appears depends on loader(Context).
     */
    public final RequestBuilder setLoader(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public final RequestBuilder statusView(StateView view) {
        return view(view);
    }

    public final RequestBuilder statusViewManager(StateView view) {
        return view(view);
    }

    public final RequestBuilder setStatusViewManager(StateView view) {
        return view(view);
    }

    /**
     * Sets the StateView; loader(Context) is the overload that sets the dialog.
     */
    public final RequestBuilder loader(StateView view) {
        return view(view);
    }

    public final RequestBuilder failure(FailureCallback failureCallback) {
        return failureCallback(failureCallback);
    }

    public final RequestBuilder onFailure(FailureCallback failureCallback) {
        return failureCallback(failureCallback);
    }

    /**
     * By arity, a one-argument lambda selects this overload and a two-argument lambda selects
     * onError(ErrorCallback).
     */
    public final RequestBuilder onError(FailureCallback failureCallback) {
        return failureCallback(failureCallback);
    }

    public final RequestBuilder setFailureCallback(FailureCallback failureCallback) {
        return failureCallback(failureCallback);
    }

    public final RequestBuilder error(ErrorCallback errorCallback) {
        return errorCallback(errorCallback);
    }

    public final RequestBuilder onError(ErrorCallback errorCallback) {
        return errorCallback(errorCallback);
    }

    public final RequestBuilder setErrorCallback(ErrorCallback errorCallback) {
        return errorCallback(errorCallback);
    }

    /**
     * Only stores the error callback; nothing is sent until a verb method and enqueue run on the
     * built request.
     */
    public final RequestBuilder execute(ErrorCallback errorCallback) {
        return errorCallback(errorCallback);
    }

    /**
     * Same as build; returns the finished request, not a new builder.
     */
    public final Request2 builder() {
        return build();
    }

    // 构建所有已配置的参数为一个实体请求
    public final Request2 build() {
        // Passes the builder's own maps, not copies, so every Request2 built from this builder
        // shares them.
        return new Request2(url,
                errorCallback,
                failureCallback,
                finishCallback,
                queryParams,
                pathParams,
                file, body,
                loader,
                context,
                showLoading,
                view,
                lifecycleOwner,
                gson,
                headers,
                mainThread,
                rawClient);
    }
}
