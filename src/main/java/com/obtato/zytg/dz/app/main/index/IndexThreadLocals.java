/*
 * Holds per-thread flags and the current Group as ThreadLocal constants, implicitly public static
 * final. Each thread starts with null in every slot. IndexCacheUtils.getCacheIndexBy reads
 * currentGroup, so the group must be set on the same thread that reads it.
 */
package com.obtato.zytg.dz.app.main.index;

import com.obtato.zytg.model.entity.dz.Group;

public interface IndexThreadLocals {

    ThreadLocal<Boolean> loadingFlag = new ThreadLocal<>();

    ThreadLocal<Boolean> refreshFlag = new ThreadLocal<>();

    ThreadLocal<Boolean> reloadFlag = new ThreadLocal<>();

    /**
     * 当前分组
     */
    ThreadLocal<Group> currentGroup = new ThreadLocal<>();

    ThreadLocal<Boolean> enabledFlag = new ThreadLocal<>();
}
