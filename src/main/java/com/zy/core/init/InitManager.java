package com.zy.core.init;

import android.content.Context;

import com.zy.core.app.AppContext;
import com.zy.core.startup.task.InitTask;
import com.zy.core.utils.executor.ZyExecutor;
import com.zy.core.utils.log.ZyLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the start-up tasks: those that ask for the main thread run there, in the order added; the
 * others run on the IO executor. A failing task is logged and does not stop the others.
 */
public class InitManager {

    private static InitManager instance;
    private final List<InitTask> tasks = new ArrayList<>();

    private InitManager() {
    }

    public static synchronized void init(Context context) {
        if (AppContext.getContext() == null) {
            AppContext.init(context);
        }
        instance = new InitManager();
    }

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public InitManager add(InitTask task) {
        tasks.add(task);
        return this;
    }

    public void start() {
        for (final InitTask task : tasks) {
            if (task.runOnMainThread()) {
                AppContext.getHandler().post(() -> runTask(task));
            } else {
                ZyExecutor.getIOExecutor().execute(() -> runTask(task));
            }
        }
        tasks.clear();
    }

    private static void runTask(InitTask task) {
        try {
            task.run();
        } catch (Exception e) {
            ZyLogger.e("InitManager", task.getClass().getSimpleName() + " failed: " + e.getMessage());
        }
    }
}
