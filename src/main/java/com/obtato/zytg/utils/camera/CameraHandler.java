package com.obtato.zytg.utils.camera;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.obtato.zytg.utils.file.FileUtils;
import com.obtato.zytg.view.activity.base.PermissionCheckerActivity;

import java.io.File;

/**
 * Takes a photo with the camera or picks one from the gallery; the result comes back to the
 * activity's onActivityResult with TAKE_PHOTO or PICK_PHOTO, and goes on to the callback
 * registered under imageCallBackKey.
 */
public class CameraHandler {

    private final PermissionCheckerActivity activity;
    private final String imageCallBackKey;

    public CameraHandler(Activity activity, String imageCallBackKey) {
        this.activity = (PermissionCheckerActivity) activity;
        this.imageCallBackKey = imageCallBackKey;
    }

    /** Asks whether to take a photo or pick one; each choice asks for its permission first. */
    public void beginCameraDialog() {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        activity.openMediaChooserWithPermission(imageCallBackKey);
                    } else {
                        activity.startSystemPhoto(imageCallBackKey);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static void takePhoto(Activity activity) {
        File file = FileUtils.createParentorFile(FileUtils.PICTURE, "photo_" + System.currentTimeMillis() + ".jpg");
        CameraImageBean.getInstance().setPath(Uri.fromFile(file));
        Uri output;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            output = Uri.fromFile(file);
        } else {
            // Same authority as ZyCamera's video capture.
            output = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName(), file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, RequestCodes.TAKE_PHOTO);
    }

    public static void pickPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, RequestCodes.PICK_PHOTO);
    }
}
