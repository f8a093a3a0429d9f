/*
 * Supplies the ApiService proxies that requests run on: one over an OkHttp client carrying the
 * app's network interceptor, configured interceptors, event listener, hostname verifier and DNS,
 * and one over a bare client. createApi reads a field of ServiceHolder, whose initializer reads
 * RetrofitInstances, which in turn reads OkHttpHolder. The first call therefore builds both
 * clients, both Retrofit instances and both services together. The two clients share one disk
 * cache and the same timeouts: 30 s to connect, 15 s to read and to write.
 */
package com.zy.core.http.request;

import com.zy.core.app.AppContext;
import com.zy.core.app.ConfigKey;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Clients and services are built lazily by the holder classes on first createApi. AppContext must
 * hold API_HOST and the application before that; later changes to the client settings have no
 * effect (Request2 resolves each relative url against the API_HOST held at request time).
 */
public class ApiFactory {

    /**
     * Request2 passes its rawClient flag here; true returns the service over the bare client.
     */
    public static ApiService createApi(boolean rawClient){
        return rawClient ? ServiceHolder.rawApi : ServiceHolder.interceptedApi;
    }

    private static final class RetrofitInstances {
        /**
         * Read once. Retrofit throws when the base url is null or its path does not end in a
         * slash, so API_HOST must be a valid host url ending in / before the first request.
         */
        private static final String apiHost = AppContext.get(ConfigKey.API_HOST);

        /**
         * Every ApiService method returns ResponseBody, which Retrofit's built-in converter passes
         * through ahead of Gson, so typed parsing happens in Request2.
         */
        private static final Retrofit interceptedRetrofit = new Retrofit.Builder()
                .baseUrl(apiHost)
                // 设置一个 Observable adapter
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 设置网络返回的结果转换
                .addConverterFactory(GsonConverterFactory.create())
                // 使用已经配置了Interceptor的OkHttpClient
                .client(OkHttpHolder.interceptedClient)

                .build();

        private static final Retrofit rawRetrofit = new Retrofit.Builder()
                .baseUrl(apiHost)
                // 设置一个 Observable adapter
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // 设置网络返回的结果转换
                .addConverterFactory(GsonConverterFactory.create())
                // 使用未配置拦截器的OkHttpClient
                .client(OkHttpHolder.rawClient)

                .build();

    }

    private static final class OkHttpHolder {
        /**
         * 50 * 1024 * 1024 is 52,428,800 bytes, stored in an OkHttpCache folder under the app's
         * cache dir; AppContext must already hold the application when this runs.
         */
        private static final Cache httpCache = new Cache(new File(AppContext.getApplication().getCacheDir(), "OkHttpCache"), 50 * 1024 * 1024);
        /**
         * Two separate builders keep everything added to interceptedBuilder out of the raw client.
         */
        private static final OkHttpClient.Builder interceptedBuilder = new OkHttpClient.Builder();
        private static final OkHttpClient.Builder rawBuilder = new OkHttpClient.Builder();
        // 配置的拦截器，未配置时为空
        private static final ArrayList<Interceptor> interceptors = (ArrayList<Interceptor>) AppContext.get(ConfigKey.INTERCEPTORS);

        /**
         * Static fields initialize in textual order, so httpCache, the builders and interceptors
         * are already set when this line calls buildClientBuilder; declaring this field above them
         * would hand it nulls.
         */
        private static final OkHttpClient interceptedClient = buildClientBuilder(false)
                .connectTimeout(30, TimeUnit.SECONDS)// 设置超时时间
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .cache(httpCache)//设置缓存
                .build();

        /**
         * Gets only the timeouts and the shared cache, none of the AppContext network settings.
         */
        private static final OkHttpClient rawClient = rawBuilder
                .connectTimeout(30, TimeUnit.SECONDS)// 设置超时时间
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .cache(httpCache)//设置缓存
                .build();

        /**
         * 构建OkHttpClient
         * @param rawClient 是否需要原始的，如果为true则代表不需要添加拦截器
         */
        private static OkHttpClient.Builder buildClientBuilder(boolean rawClient){
            //如果是原始的OkHttpClient实例，则不需要设置拦截器了
            if(!rawClient) {
                // OkHttp runs network interceptors only for requests that reach the network, once
                // per redirect or retry. The application interceptors added below run once per
                // call, even when the cache answers.
                interceptedBuilder.addNetworkInterceptor(new NetworkInterceptor());//网络拦截器
                if(interceptors != null && !interceptors.isEmpty()){
                    for (Interceptor interceptor : interceptors) {
                        interceptedBuilder.addInterceptor(interceptor);//应用拦截器
                    }
                }
            }

            // Each optional setting is read from AppContext and cast to its OkHttp type; an unset
            // one keeps OkHttp's default.
            if(AppContext.get(ConfigKey.NET_EVENTLISTENER) != null){
                // 事件监听器
                interceptedBuilder.eventListenerFactory((EventListener.Factory) AppContext.get(ConfigKey.NET_EVENTLISTENER));
            }

            if(AppContext.get(ConfigKey.NET_HOST_VERIFY) != null)
                // 域名校验器
                interceptedBuilder.hostnameVerifier((HostnameVerifier) AppContext.get(ConfigKey.NET_HOST_VERIFY));

            if(AppContext.get(ConfigKey.NET_DNS) != null)
                // 域名解析器
                interceptedBuilder.dns((Dns) AppContext.get(ConfigKey.NET_DNS));

            // Always returns interceptedBuilder; its only caller, in this class, passes false.
            return interceptedBuilder;
        }

    }

    private static final class ServiceHolder {
        /**
         * Retrofit builds each proxy from the annotations on ApiService; both are created when
         * ServiceHolder is first touched.
         */
        private static final ApiService interceptedApi = RetrofitInstances.interceptedRetrofit.create(ApiService.class);
        private static final ApiService rawApi = RetrofitInstances.rawRetrofit.create(ApiService.class);
    }
}
