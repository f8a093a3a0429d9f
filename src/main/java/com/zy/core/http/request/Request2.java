/*
 * Turns one configured request into an RxJava Observable over a Retrofit ApiService call and
 * delivers the result to callbacks. A verb method (get, post, put, delete, upload) calls execute.
 * execute rewrites the url, strips null params, picks the ApiService call from the method, file,
 * body and Content-Type, and stores it in observable. The verb method then returns a
 * RequestExecutor, whose enqueue maps the body to the callback's type and subscribes a
 * ResponseObserver. Nothing is sent until enqueue subscribes, and enqueue sends nothing when
 * execute left observable null.
 */
package com.zy.core.http.request;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.zy.core.app.AppContext;
import com.zy.core.app.ConfigKey;
import com.zy.core.error.ApiException2;
import com.zy.core.http.HttpMethod;
import com.zy.core.http.callback.ErrorCallback;
import com.zy.core.http.callback.FailureCallback;
import com.zy.core.http.callback.LifecycleCallback;
import com.zy.core.http.callback.SuccessCallback;
import com.zy.core.http.callback.UrlConverter;
import com.zy.core.loading.LoaderStyle;
import com.zy.core.loading.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class Request2 {
    private String url;
    private final ErrorCallback errorCallback;
    private final FailureCallback failureCallback;
    private final LifecycleCallback finishCallback;
    /**
     * Replaced in execute by a copy without null values when any value is null; otherwise the
     * builder's own map is used.
     */
    private WeakHashMap<String, Object> queryParams;
    private final WeakHashMap<String, Object> pathParams;
    private RequestBody body;
    private final LoaderStyle loader;
    /**
     * Held weakly so a pending request does not keep an activity alive; get() returns null once
     * the context is collected.
     */
    private WeakReference<Context> contextRef;
    private final boolean showLoading;
    private final StateView view;
    private final LifecycleOwner lifecycleOwner;
    private final File file;
    private final Gson gson;
    private WeakHashMap<String, String> headers;
    /**
     * True delivers results on the Android main thread, false on the io scheduler; the builder
     * defaults it to true.
     */
    private final boolean mainThread;

    /**
     * Picks ApiFactory's service without interceptors when true.
     */
    private boolean rawClient;

    /**
     * Set by execute. It stays null until a verb method runs, and after a POST or PUT with a file
     * but no Content-Type.
     */
    private Observable<ResponseBody> observable = null;


    /**
     * 请求由RequestBuilder构建
     */
    public Request2(String url,
                   ErrorCallback errorCallback,
                   FailureCallback failureCallback,
                   LifecycleCallback finishCallback,
                   WeakHashMap<String, Object> queryParams,
                   WeakHashMap<String, Object> pathParams,
                   File file,
                   RequestBody body,
                   LoaderStyle loader,
                   Context context,
                   boolean showLoading,
                   StateView view,
                   LifecycleOwner lifecycleOwner,
                   Gson gson,
                   WeakHashMap<String, String> headers,
                   boolean mainThread,
                   boolean rawClient) {
        this.url = url;
        this.errorCallback = errorCallback;
        this.failureCallback = failureCallback;
        this.finishCallback = finishCallback;
        this.queryParams = queryParams;
        this.pathParams = pathParams;
        this.file = file;
        this.body = body;
        this.loader = loader;
        this.contextRef = new WeakReference<>(context);
        this.showLoading = showLoading;
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.gson = gson;
        this.headers = headers;
        this.mainThread = mainThread;
        this.rawClient = rawClient;
    }


    public static RequestBuilder builder() {
        return new RequestBuilder();
    }

    /**
     * Same as builder(): each call returns a new builder, not a shared instance.
     */
    public static RequestBuilder getInstance() {
        return builder();
    }

    /**
     * 执行具体的请求，所有请求方式是根据构建请求的传入参数来做的统一处理。
     */
    private void execute(HttpMethod method) {
        // Both services take the url per call, so the flag only decides which interceptors and
        // network settings apply.
        ApiService apiService = ApiFactory.createApi(rawClient);
        // 如果配置了URL转换器，则用它转换url
        if(AppContext.get(ConfigKey.NET_URL_CONVERTER) != null){
            UrlConverter urlConverter = AppContext.get(ConfigKey.NET_URL_CONVERTER);
            // The converter sees the url before path params are filled in, so any {name}
            // placeholders are still present.
            String convert = urlConverter.convert(url);
            // A null or empty result leaves the url as it was.
            if(!TextUtils.isEmpty(convert))
                this.url = convert;
        }

        //遍历pathParams，设置请求url
        if (pathParams != null && pathParams.size() > 0) {
            // Each entry replaces every occurrence of its placeholder with String.valueOf(value):
            // key id with value 5 turns user/{id}/info into user/5/info, and a null value becomes
            // the text null. Keys that do not appear in the url are ignored.
            for (Map.Entry<String, Object> entry : pathParams.entrySet()) {
                String key = "{"+entry.getKey()+"}"; // 必须带上{}
                if(this.url.contains(key)) this.url = this.url.replace(key, String.valueOf(entry.getValue()));
            }
        }

        // A relative url is resolved against the API host held now, so a host set again through
        // AppContext applies to the next request, not only to the client built first.
        HttpUrl host = HttpUrl.parse(String.valueOf((Object) AppContext.get(ConfigKey.API_HOST)));
        // A url starting with http stays absolute. Any other is resolved by HttpUrl.resolve
        // against the current API_HOST: with a host path of /v1/, user/5 becomes /v1/user/5 on
        // that host, while /user/5 drops the /v1/.
        HttpUrl resolved = host == null || url.startsWith("http") ? null : host.resolve(url);
        // An unset or unparsable host, or a url that resolve cannot build, leaves the url as it
        // is, and Retrofit then resolves it against its base url.
        if (resolved != null) this.url = resolved.toString();

        //判断queryParams中是否含有null值，如果存在则去掉
        if (queryParams != null && queryParams.size() > 0) {
            // Example: {page=1, key=null} gives a copy holding only page=1. The copy is a
            // KeptKeyMap, so its keys stay reachable until the call is built.
            WeakHashMap<String, Object> tempParams = new RequestBuilder.KeptKeyMap<>();
            boolean makeEmpty = false;
            //判断是否有null值，如果有则移除
            for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    makeEmpty = true;
                    continue;
                }
                tempParams.put(key, value);
            }
            // Nothing was null, so the original map is kept as is.
            if(makeEmpty){
                queryParams = tempParams;
            }
        }

        //根据传入数据的不同，处理不同的请求方式
        switch (method) {
            // Without a file, the params go as a form, or the body when one was set. With a file,
            // the Content-Type header chooses between a raw body and a multipart request.
            case POST:
                if (file == null) {
                    //没有文件
                    if(body == null){
                        //请求body中不含json数据
                        observable = apiService.postForm(headers, url, queryParams);
                    }else{
                        //请求body中含有json数据
                        observable = apiService.postBody(headers, url, body);
                    }
                } else {
                    //有上传文件
                    if(headers.get("Content-Type") == null || "".equals(headers.get("Content-Type"))){
                        // No call is built here: observable stays as before, null on a fresh
                        // request, and enqueue then sends nothing.
                        Toast.makeText(contextRef.get(), "Content-Type 为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String contentType = headers.get("Content-Type");
                    // Only an exact application/octet-stream sends the file bytes as the whole
                    // body; any other type, such as image/png, wraps the file in a multipart part
                    // of that type.
                    if("application/octet-stream".equals(contentType)){
                        //请求body中含有binary/file类型的数据
                        RequestBody binaryRequestBody = RequestBody.create(MediaType.parse(contentType), file);
                        observable = apiService.postBody(headers, url, binaryRequestBody);
                    }else{
                        //上传文件和文本
                        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
                        // The part is named file, and the params become extra text parts through
                        // toMultipartMap.
                        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody); // 服务器文件变量名，filename，文件
                        observable = apiService.postMultipart(headers, url, toMultipartMap(queryParams), part);
                    }
                }
                break;
            case PUT:
                if (file == null) {
                    //没有文件
                    if(body == null){
                        //请求body中不含json数据
                        observable = apiService.putForm(headers, url, queryParams);
                    }else{
                        //请求body中含有json数据
                        observable = apiService.putBody(headers, url, body);
                    }
                } else {
                    //有上传文件
                    if(headers.get("Content-Type") == null || "".equals(headers.get("Content-Type"))){
                        Toast.makeText(contextRef.get(), "Content-Type 为空",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String contentType = headers.get("Content-Type");
                    // Same choice as in POST, made through putBody and putMultipart.
                    if("application/octet-stream".equals(contentType)){
                        //请求body中含有binary/file类型的数据
                        RequestBody binaryRequestBody = RequestBody.create(MediaType.parse(contentType), file);
                        observable = apiService.putBody(headers, url, binaryRequestBody);
                    }else{
                        //上传文件和文本
                        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), file);
                        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

                        observable = apiService.putMultipart(headers, url, toMultipartMap(queryParams), filePart);
                    }
                }
                break;
            case GET:
                // GET and DELETE send queryParams as the url query, after the null values were
                // removed above.
                observable = apiService.get(headers, url, queryParams);
                break;
            case UPLOAD:
                // UPLOAD ignores the Content-Type header: the file goes as a part named image
                // typed multipart/form-data, and the params go as text parts. With no file the
                // part stays null.
                MultipartBody.Part body = null;
                if (file != null) {
                    //上传文件
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    body = MultipartBody.Part.createFormData("image", file.getName(), requestBody);
                }
                // 如果只上传文件 queryParams为空即可
                observable = apiService.postMultipart(headers, url, toMultipartMap(queryParams), body);
                break;
            case DOWNLOAD:
                // Only the headers and url are sent; any params must already be in the url.
                observable = apiService.download(headers, url);
                break;
            case DELETE:
                observable = apiService.delete(headers, url, queryParams);
                break;
            default:
                //默认使用表单post
                observable = apiService.postForm(headers, url, queryParams);
                break;
        }
    }

    /**
     * 将参数转换为multipart/form-data格式的RequestBody，值为null的参数不放入
     */
    public Map<String, RequestBody> toMultipartMap(WeakHashMap<String, Object> params) {
        // Each non-null value is sent as its String.valueOf text, so 3 becomes a part whose text
        // is 3. params must not be null; the builder always supplies a map, and an empty one gives
        // an empty part map.
        Map<String, RequestBody> map = new HashMap<>();
        for (String key : params.keySet()) {
            //只放入值不为null的数据
            Object object = params.get(key);
            if (object != null) {
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), String.valueOf(object));
                map.put(key, requestBody);
            }
        }
        return map;
    }

    public final RequestExecutor get() {
        // 此时只创建了被观察者，还没有被订阅
        execute(HttpMethod.GET);
        return new RequestExecutor();
    }

    /**
     * Multipart POST; see the UPLOAD case in execute.
     */
    public final RequestExecutor upload() {
        execute(HttpMethod.UPLOAD);
        return new RequestExecutor();
    }

    public final RequestExecutor post() {
        execute(HttpMethod.POST);
        return new RequestExecutor();
    }

    /**
     * POST with the params sent as one JSON object body (unless a body was set).
     */
    public final RequestExecutor postJson() {
        // With only params set, e.g. a=1 and b=x, the body becomes {"a":1,"b":"x"} as
        // application/json, serialized with this request's Gson. post then takes the body branch,
        // unless a file is set: the file branch is checked first, and the body goes unused.
        if (body == null) {
            body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(queryParams));
        }
        return post();
    }

    public final RequestExecutor delete() {
        execute(HttpMethod.DELETE);
        return new RequestExecutor();
    }

    public final RequestExecutor put() {
        execute(HttpMethod.PUT);
        return new RequestExecutor();
    }

    /**
     * 执行请求的executor内部类
     */
    public class RequestExecutor {
        // The other names the callers use for enqueue.
        public <T> void execute(SuccessCallback<T> callback) {
            enqueue(callback);
        }

        public <T> void request(SuccessCallback<T> callback) {
            enqueue(callback);
        }

        public <T> void onSuccess(SuccessCallback<T> callback) {
            enqueue(callback);
        }

        public <T> void success(SuccessCallback<T> callback) {
            enqueue(callback);
        }

        /**
         * Each call subscribes again, so each call sends the request again over the same
         * observable.
         */
        public <T> void enqueue(final SuccessCallback<T> callback) {
            // 请求未能创建（如缺少Content-Type）时不订阅
            if (observable == null) {
                return;
            }
            //使用反射获取接口的泛型类型
            Type[] types = callback.getClass().getGenericInterfaces();
            // Only the first interface of the callback's own class is read: an anonymous new
            // SuccessCallback<User>() gives User. When that interface is not parameterized, type
            // stays null.
            Type type = null;
            if (types[0] instanceof ParameterizedType) {
                // 获取回调的泛型参数类型
                type = ((ParameterizedType) types[0]).getActualTypeArguments()[0];
            }

            // 插入一段变换,将类型返回改为传入的类型
            if (type != null) {
                final Type finalType = type;
                // map sits upstream of observeOn, so reading the body and the Gson work run on the
                // io scheduler.
                subscribe3(observable.map(new Function<ResponseBody, T>() {

                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        return parseBody(responseBody);
                    }

                    public T parseBody(ResponseBody responseBody) throws Exception {
                        BufferedSource source = responseBody.source();
                        // The clone is read, so the bytes stay in the buffer unconsumed.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();

                        // Decoded as UTF-8, whatever charset the response declares.
                        String body = buffer.clone().readString(Charset.forName("UTF-8"));

                        // A refusal in the API envelope (a non-zero "code") goes to the error
                        // callback when the request has one; otherwise the caller reads the code.
                        // Its text is "msg", or "message" as the trade counter sends it.
                        JsonElement envelope = body.trim().startsWith("{") ? JsonParser.parseString(body) : null;
                        // Only a body that starts with { after trimming is parsed; arrays and
                        // plain text skip the check. Example: {"code":401,"message":"denied"} with
                        // an ErrorCallback set has no msg key, so it throws ApiException2(401,
                        // "denied"). A code of 0, a quoted code, no code at all, or no
                        // ErrorCallback falls through to Gson.
                        JsonElement code = envelope == null ? null : envelope.getAsJsonObject().get("code");
                        if (errorCallback != null && code != null && code.isJsonPrimitive()
                                && code.getAsJsonPrimitive().isNumber() && code.getAsInt() != 0) {
                            JsonElement msg = envelope.getAsJsonObject().get(envelope.getAsJsonObject().has("msg") ? "msg" : "message");
                            // ResponseObserver.onError keeps this exception from the
                            // FailureCallback and hands it, with the ErrorCallback, to the
                            // configured ErrorHandler.
                            throw new ApiException2(code.getAsInt(),
                                    msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                        }
                        // The whole body, envelope included, is mapped, so T must describe the
                        // full JSON object.
                        return  gson.fromJson(body, finalType);
                    }
                }), new ResponseObserver<T>(contextRef.get(),
                        errorCallback,
                        failureCallback,
                        callback,
                        finishCallback,
                        view,
                        loader));

            } else {
                // The cast is unchecked: the callback receives the ResponseBody itself, whatever
                // type it declares.
                subscribe3(
                        (Observable<T>) (Observable<?>) observable,
                        new ResponseObserver<T>(
                                contextRef.get(),
                                errorCallback,
                                failureCallback,
                                callback,
                                finishCallback,
                                view,
                                loader));
            }
        }

        /**
         * Start hooks run on the calling thread before subscribing, in this order: onStart, the
         * StateView's loading state, then the dialog for the loader style.
         */
        private <T> void subscribe3(Observable<T> source, ResponseObserver<T> observer) {
            if (finishCallback != null) {
                finishCallback.onStart();
            }
            if (view != null) {
                view.showLoading();
            }
            if(loader != null) {
                // 在 contextRef为activity的context时，弹对话框，则对话框必须在activity销毁时dismiss，否则会出现WindowLeak异常
                LoadingDialog.showWithType(contextRef.get(), loader);
            }

            if (source != null) {
                // The call and its disposal run on the io scheduler. Results reach the observer on
                // the main thread only when mainThread is true, though ResponseObserver posts its
                // callbacks to the main thread either way.
                source = source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(mainThread ? AndroidSchedulers.mainThread() : io.reactivex.schedulers.Schedulers.io())
                        // 终止时解除对下游观察者的引用
                        .onTerminateDetach();

            }

            // Bound only on the main thread with an owner set. AutoDispose then disposes at the
            // lifecycle's matching end event, e.g. ON_DESTROY for a subscription made after
            // onCreate, and the observer gets no later result.
            if(lifecycleOwner != null && Looper.getMainLooper() == Looper.myLooper()){
                source.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                        .subscribe(observer);
            }else{
                // Otherwise the request runs to its end, whatever state the owner is in.
                source.subscribe(observer);
            }

        }
    }



}
