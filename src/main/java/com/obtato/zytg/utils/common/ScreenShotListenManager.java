/*
 * Registers two content observers, one on the internal and one on the external image collection,
 * both posting to the main thread. Each change queries the newest image by DATE_ADDED and passes
 * it to isScreenShot, which needs the image to be recent and its path to contain a keyword. A hit
 * that differs from the last reported path is decoded and sent to the listener. startListen and
 * stopListen pair up, and stopListen also forgets the last path.
 */
package com.obtato.zytg.utils.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images while started; an image added in the last few seconds
 * whose path names a screenshot is decoded and handed to the listener.
 */
public class ScreenShotListenManager {
    /**
     * These are matched against the lowercased path, so the entries are kept lowercase.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED};
    /** An image counts only when it was added this many seconds before the change is seen. */
    private static final long MAX_AGE_SECONDS = 10;

    private final Context context;
    private OnScreenShotListener listener;
    private ContentObserver internalObserver;
    private ContentObserver externalObserver;
    /**
     * Path of the last screenshot reported. One insert can fire several changes, on either
     * observer, so this stops a single screenshot from being reported twice.
     */
    private String lastPath;

    public interface OnScreenShotListener {
        void onShot(Bitmap bitmap, String path);
    }

    private ScreenShotListenManager(Context context) {
        // Keeping the application context means the manager does not hold an activity alive while
        // it is registered.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second call while observers are registered is ignored, so observers are never
        // registered twice.
        if (externalObserver != null) return;
        // This handler puts onChange, and so the query and the bitmap decode, on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    public void stopListen() {
        ContentResolver resolver = context.getContentResolver();
        if (internalObserver != null) resolver.unregisterContentObserver(internalObserver);
        if (externalObserver != null) resolver.unregisterContentObserver(externalObserver);
        internalObserver = null;
        externalObserver = null;
        lastPath = null;
    }

    private void handleChange(Uri contentUri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            // Sorting by DATE_ADDED descending puts the newest image first; an empty or missing
            // result ends the call.
            if (cursor == null || !cursor.moveToFirst()) return;
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
            if (isScreenShot(path, dateAdded) && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    // BitmapFactory.decodeFile returns null when the file cannot be decoded, so
                    // the listener may receive a null bitmap along with a valid path.
                    listener.onShot(BitmapFactory.decodeFile(path), path);
                }
            }
        } catch (Exception e) {
            // Any failure in the query or the decode is printed and dropped, so one bad change
            // does not stop listening; the cursor is still closed in finally.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private boolean isScreenShot(String path, long dateAddedSeconds) {
        if (path == null) return false;
        // DATE_ADDED is in seconds, so the current time is taken in seconds too. An image added at
        // 1000 s is accepted until 1010 s and rejected from 1011 s.
        if (System.currentTimeMillis() / 1000 - dateAddedSeconds > MAX_AGE_SECONDS) return false;
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) return true;
        }
        return false;
    }

    private class MediaObserver extends ContentObserver {
        private final Uri contentUri;

        MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.contentUri = contentUri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            handleChange(contentUri);
        }
    }
}
