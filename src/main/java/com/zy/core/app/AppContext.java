/*
 * Keeps the core's settings in one static map shared by the whole process. init stores the
 * application context, adds a default error handler only when none is stored yet, and returns the
 * single Configurator. The Configurator writes the network settings into the same map, and build
 * marks them ready. Readers fetch values by key, and the main-thread handler is created on first
 * use.
 */
package com.zy.core.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zy.core.error.DefaultErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;

/**
 * Holds the application context, the main-thread handler and the core's settings. init stores
 * the context and returns the Configurator that fills the rest.
 */
public final class AppContext {

    /**
     * Keys are the ConfigKey constants; a missing key reads as null.
     */
    private static final HashMap<Object, Object> CONFIGS = new HashMap<>();
    /**
     * The one list that addInterceptor appends to; the map holds this same list object.
     */
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();
    private static Handler handler;

    private AppContext() {
    }

    /**
     * Each call replaces the stored context and keeps an error handler that is already stored.
     */
    public static Configurator init(Context context) {
        // Given any other Context, such as an Activity, the application context is stored in its
        // place.
        CONFIGS.put(ConfigKey.APPLICATION_CONTEXT,
                context instanceof Application ? context : context.getApplicationContext());
        if (!CONFIGS.containsKey(ConfigKey.NET_ERROR_HADNLE)) {
            CONFIGS.put(ConfigKey.NET_ERROR_HADNLE, new DefaultErrorHandler());
        }
        return Configurator.INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object key) {
        // Unchecked: a wrong type surfaces as a ClassCastException where the caller uses the
        // result.
        return (T) CONFIGS.get(key);
    }

    public static Object getConfig(Object key) {
        return CONFIGS.get(key);
    }

    public static Context getContext() {
        return (Context) CONFIGS.get(ConfigKey.APPLICATION_CONTEXT);
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getApplicationContext() {
        return getContext();
    }

    public static Application getApplication() {
        // The cast holds only while the stored context is an Application; it is null before init.
        return (Application) getContext();
    }

    /**
     * Created once on the main looper; synchronized, so two threads that call first get the same
     * handler.
     */
    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static Handler getMainHandler() {
        return getHandler();
    }

    public static Handler mainHandler() {
        return getHandler();
    }

    /**
     * Chained setters for the network settings; build marks the configuration complete.
     */
    public static final class Configurator {
        /**
         * The only instance, so every chain writes into the same shared map.
         */
        private static final Configurator INSTANCE = new Configurator();

        public Configurator baseUrl(String host) {
            CONFIGS.put(ConfigKey.API_HOST, host);
            return this;
        }

        public Configurator addInterceptor(Interceptor interceptor) {
            // Interceptors are kept in call order, and adding the same one twice keeps both
            // entries.
            INTERCEPTORS.add(interceptor);
            CONFIGS.put(ConfigKey.INTERCEPTORS, INTERCEPTORS);
            return this;
        }

        public Configurator clientOption(EventListener.Factory factory) {
            CONFIGS.put(ConfigKey.NET_EVENTLISTENER, factory);
            return this;
        }

        public Configurator hostnameVerifier(HostnameVerifier verifier) {
            CONFIGS.put(ConfigKey.NET_HOST_VERIFY, verifier);
            return this;
        }

        public Configurator logLevel(int level) {
            // Stored as a boxed Integer, so a reader needs get with an Integer target.
            CONFIGS.put(ConfigKey.LOG_LEVEL, level);
            return this;
        }

        public Configurator dns(Dns dns) {
            CONFIGS.put(ConfigKey.NET_DNS, dns);
            return this;
        }

        public void build() {
            // Only sets the ready flag; the values set earlier are stored as soon as each setter
            // runs.
            CONFIGS.put(ConfigKey.CONFIG_READY, true);
        }
    }
}
