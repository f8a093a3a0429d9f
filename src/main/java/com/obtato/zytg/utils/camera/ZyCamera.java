/*
 * Starts capture flows from an activity: start hands the activity and title to a CameraHandler
 * dialog, while takeVideo launches the system video-capture intent writing to an app-private file.
 */
package com.obtato.zytg.utils.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.zy.core.app.AppContext;

import java.io.File;

public class ZyCamera {
    /**
     * 视频保存地址
     */
    public static final String videoPath = AppContext.getContext().getFilesDir() + File.separator + System.currentTimeMillis() + ".mp4";

    /**
     * 调用相机
     */
    public static void start(AppCompatActivity activity, String title) {
        new CameraHandler(activity, title).beginCameraDialog();
    }

    /**
     * The output path is videoPath, fixed once when the class loads, so every recording reuses
     * that file name; the result returns to act's onActivityResult with code 670.
     */
    public static void takeVideo(final Activity act) {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
         File outputImage = new File(videoPath);
        // Before Android 7.0 a file Uri can go to the camera app; from 7.0 on a FileProvider
        // content Uri is needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(outputImage);
        } else {
            //兼容android7.0 使用共享文件的形式
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
            // The authority is the package name itself, so the manifest's FileProvider must use
            // exactly that authority.
            uri = FileProvider.getUriForFile(act, act.getApplicationContext().getPackageName(), outputImage);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        act.startActivityForResult(intent, RequestCodes.TAKE_VIDEO);
    }
}
