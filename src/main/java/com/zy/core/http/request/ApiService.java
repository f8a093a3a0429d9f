/*
 * Declares the Retrofit calls that ApiFactory turns into proxies. Every method takes a header map
 * and an @Url, so Request2 gives a full or relative address per call and the base url only
 * resolves relative ones. Each returns an Observable of the raw ResponseBody, which Request2 later
 * maps to the callback's type. download is also marked @Streaming, so Retrofit does not buffer its
 * body.
 */
package com.zy.core.http.request;

import io.reactivex.Observable;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     *
     * @param headers 请求头
     * @param url 除去host的url，如 a/b/c
     * @return 返回ResponseBody
     */
    @GET
    @Streaming
    Observable<ResponseBody> download(@HeaderMap Map<String, String> headers, @Url String url);


    /**
     * Multipart part names come from the PartMap keys and, for the file, from the Part itself;
     * Request2 names that part file.
     */
    @Multipart
    @PUT
    Observable<ResponseBody> putMultipart(@HeaderMap Map<String, String> headers, @Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file); // 服务器文件变量名，filename，文件

    @GET
    Observable<ResponseBody> get(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap WeakHashMap<String, Object> params);

    /**
     * The RequestBody goes out as given, with its own media type as the Content-Type.
     */
    @POST
    Observable<ResponseBody> postBody(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    /**
     * Used both for a POST with a file and for UPLOAD; the params arrive already converted to text
     * parts.
     */
    @Multipart
    @POST
    Observable<ResponseBody> postMultipart(@HeaderMap Map<String, String> headers, @Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file); // 服务器文件变量名，filename，文件

    /**
     * 表单提交
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap WeakHashMap<String, Object> params);

    /**
     * Used for a PUT with a body set, or with a file typed application/octet-stream.
     */
    @PUT
    Observable<ResponseBody> putBody(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> putForm(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap WeakHashMap<String, Object> params);


    @DELETE
    Observable<ResponseBody> delete(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap WeakHashMap<String, Object> params);

}
