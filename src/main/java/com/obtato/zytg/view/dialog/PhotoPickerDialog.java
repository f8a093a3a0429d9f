package com.obtato.zytg.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks where a picture for an upload comes from: the album (100), the camera (200) or, when
 * type is not 1, a recorded video (400); "cancel" gives 300, closing it otherwise cancels.
 */
public class PhotoPickerDialog {

    public static final int ALBUM = 100;
    public static final int CAMERA = 200;
    public static final int CANCEL = 300;
    public static final int VIDEO = 400;

    public interface ItemListener {
        void onItemSelected(int index);
    }

    private PhotoPickerDialog() {
    }

    /** type 1: pictures only; any other type also offers a video. */
    public static AlertDialog show(Activity activity, int type, final ItemListener listener,
                                   DialogInterface.OnCancelListener cancelListener) {
        final boolean withVideo = type != 1;
        String[] items = withVideo ? new String[]{"从相册选择", "拍照", "拍摄视频"} : new String[]{"从相册选择", "拍照"};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(items, (d, which) -> {
                    if (listener != null) {
                        listener.onItemSelected(which == 0 ? ALBUM : which == 1 ? CAMERA : VIDEO);
                    }
                })
                .setNegativeButton("取消", (d, which) -> {
                    if (listener != null) {
                        listener.onItemSelected(CANCEL);
                    }
                })
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
