/*
 * Opens a scan activity, passing a ScanCodeModel and a callback key as intent extras, and exposes
 * a QR code helper. The launcher takes its activity and fragment from the model. Results go to the
 * fragment when one is set, otherwise to the activity.
 */
package com.obtato.zytg.view.widget.scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.view.widget.scan.qrcode.QrCodeGenerator;

public class ScanLauncher {
    private Activity activity;
    private Fragment fragment;
    private ScanCodeModel model;

    public ScanLauncher(ScanCodeModel scanCodeModel) {
        this.activity = scanCodeModel.mActivity;
        this.fragment = scanCodeModel.mFragment;
        this.model = scanCodeModel;
    }

    public static ScanCodeModel createModel(Activity activity) {
        ScanCodeModel scanCodeModel = new ScanCodeModel(activity);
        return scanCodeModel;
    }

    /**
     * 打开扫描界面
     *
     * @param callbackKey 回调监听的key
     */
    public void startScanActivity(Class clz, String callbackKey) {

        // Starting through the fragment delivers the result to the fragment's onActivityResult.
        // Both paths use request code 1.
        if (fragment != null) {
            Intent intent = new Intent(activity, clz);
            intent.putExtra("model", model);
            intent.putExtra("callback_key", callbackKey);
            fragment.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(activity, clz);
            intent.putExtra("model", model);
            intent.putExtra("callback_key", callbackKey);
            activity.startActivityForResult(intent, 1);
        }
    }

    public static Bitmap scanBitmap(String text, Bitmap bitmap) {
        return QrCodeGenerator.createQrCode(text, bitmap);
    }
}
