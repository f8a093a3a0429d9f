package com.zy.core.app;

import android.app.Application;
import android.os.Handler;

/**
 * Base Application of the core: hands the application to AppContext as soon as it is created, so
 * the stores can be read before any other set-up runs.
 */
public class CoreApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
    }

    public static Handler getHandler() {
        return AppContext.getHandler();
    }
}
