package com.obtato.zytg.utils.camera;

import android.net.Uri;

/**
 * Where the photo being taken is written (a file Uri), kept until the camera returns.
 */
public final class CameraImageBean {

    private static final CameraImageBean INSTANCE = new CameraImageBean();

    private Uri mPath;

    public static CameraImageBean getInstance() {
        return INSTANCE;
    }

    public Uri getPath() {
        return mPath;
    }

    public void setPath(Uri path) {
        this.mPath = path;
    }
}
