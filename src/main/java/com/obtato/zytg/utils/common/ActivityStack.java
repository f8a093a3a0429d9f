/*
 * Keeps a process-wide, insertion-ordered set of weak references to activities, so registering a
 * screen does not keep it alive. addActivity appends to the end, and the two "top" lookups read
 * the most recently added entries. The finish methods close matching live activities and drop
 * their entries while iterating. Every method locks on the class, so one thread cannot change the
 * set while another walks it. Entries whose activity has been collected are skipped by most
 * lookups, but only exit removes them.
 */
package com.obtato.zytg.utils.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.obtato.zytg.view.activity.teacher.TeacherCourseActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsFadeLiveActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsLivePlayerActivity;
import com.obtato.zytg.view.activity.zsplayer.ZsVodActivity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class ActivityStack {

	/**
	 * WeakReference uses identity equality, so adding the same activity twice creates two separate
	 * entries.
	 */
	public static LinkedHashSet<WeakReference<Activity>> activitySet = new LinkedHashSet<>();

	public static synchronized void addActivity(Activity activity) {
		activitySet.add(new WeakReference<>(activity));
	}

	/**
	 * 获取顶部activity
	 */
	public static synchronized Activity getTopActivity()
	{
		if (!CheckUtil.isEmpty(activitySet)) {
			Activity lastActivity = null;
			// The loop keeps whatever the last entry holds without skipping cleared references, so
			// the result is null if the newest activity was collected, even when older ones are
			// still alive.
			for(WeakReference<Activity> iterator : activitySet) {
				Activity activity =iterator.get();
				lastActivity = activity;
			}
			return lastActivity;
		}
		return null;
	}

	/**
	 *
	 * @return 不包含小窗的顶部activity
	 */
	public static synchronized Activity getMessageManagerTopActivity()
	{
		if (!CheckUtil.isEmpty(activitySet)) {
			Activity lastActivity = null;
			for(WeakReference<Activity> iterator : activitySet) {
				Activity activity =iterator.get();
				if (activity != null) {
					// isInPictureInPictureMode exists only from API 24, so below that every live
					// activity qualifies. For example, with [A, Player in PiP] on API 24 or later,
					// the result is A.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						lastActivity = activity;
					} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
						 if (!activity.isInPictureInPictureMode()) {
						 	lastActivity = activity;
						}
					}
				}
			}
			return lastActivity;
		}
		return null;
	}

	/**
	 * 移除某个Activity
	 */
	public static synchronized void removeActivity(Activity activity) {
		Iterator<WeakReference<Activity>> iterator = activitySet.iterator();
		while (iterator.hasNext()) {
			Activity activityCache = iterator.next().get();
			// The match is by identity, and only the first matching entry is removed.
			if (activityCache != null && activityCache == activity) {
				iterator.remove();
				break;
			}
		}
	}

	/**
	 * 关闭指定activity
	 */
	public static synchronized void finishActivity(Class clz) {
		Iterator<WeakReference<Activity>> iterator = activitySet.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next().get();
			if (activity != null) {
				// Only the exact class matches, not subclasses; every live instance of it is
				// finished, and iterator.remove avoids a ConcurrentModificationException.
				if (activity.getClass().equals(clz)) {
					activity.finish();
					iterator.remove();
				}
			}
		}
	}

	/**
	 * 关闭 活体播放器  点播 pip
	 */
	public static synchronized void finishPipActivity() {
		// Each call rescans the whole set for its class.
		finishActivity(ZsLivePlayerActivity.class);
		finishActivity(ZsFadeLiveActivity.class);
		finishActivity(ZsVodActivity.class);
		finishActivity(TeacherCourseActivity.class);
	}

	/**
	 * 关闭某一个activity以外的所有activity
	 */
	public static synchronized void finishActivityExcept(Class clz) {
		Iterator<WeakReference<Activity>> iterator = activitySet.iterator();
		while (iterator.hasNext()) {
			Activity activity = iterator.next().get();
			if (activity != null) {
				// Entries of the given class and cleared references both stay in the set.
				if (!activity.getClass().equals(clz)) {
					activity.finish();
					iterator.remove();
				}
			}
		}
	}

	/**
	 * 获取某个activity
	 */
	public static synchronized Activity getActivity(Class clazz) throws NullPointerException
	{
		// The result is the earliest-added live instance of exactly that class, or null if there
		// is none.
		for (WeakReference<Activity> iterator : activitySet) {
			Activity activity = iterator.get();
			if (activity != null) {
				if (activity.getClass().equals(clazz)) {
					return activity;
				}
			}
		}
		return null;
	}

	/**
	 * 移除所有Activity，并结束
	 */
	public static synchronized void exit() {
		for (WeakReference<Activity> iterator : activitySet) {
			Activity activity = iterator.get();
			if (activity != null) {
				activity.finish();
			}
		}
		// This clears cleared references too, which no other method drops.
		activitySet.clear();
	}

	public static synchronized boolean isActivityExist(Class clz)
	{
		for (WeakReference<Activity> iterator : activitySet) {
			Activity activity = iterator.get();
			if (activity!= null && activity.getClass() == clz) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 应用程序退出
	 */
	public static synchronized void appExit(Context context) {
		try {
			exit();
			// The process ends right after the finish calls are issued.
			System.exit(0);
		} catch (Exception e) {
		}
	}

}
