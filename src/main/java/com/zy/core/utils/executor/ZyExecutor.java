package com.zy.core.utils.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools: an unbounded one for IO work and a fixed one sized to the CPU count.
 */
public final class ZyExecutor {

    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService CPU =
            Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private ZyExecutor() {
    }

    public static ExecutorService getIOExecutor() {
        return IO;
    }

    public static ExecutorService getCPUExecutor() {
        return CPU;
    }
}
