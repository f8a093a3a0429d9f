/*
 * Wraps either a single-button message dialog or, in mode 1, a loading dialog, and keeps at most
 * one open per instance because each show first dismisses the previous one. The back-key cancel
 * flag applies only to the message dialog; the mode constructor fixes it to false.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.obtato.zytg.dz.app.common.callback.StepListener;

/**
 * 描述：单按钮消息对话框（mode 1 为加载中对话框）
 */
public class MessageDialog {

    private final boolean cancelable;   // 返回键是否取消
    /**
     * 1 selects the loading dialog; any other value gives the message dialog.
     */
    private final int mode;
    private Dialog dialog;

    public MessageDialog() {
        this(false);
    }

    public MessageDialog(boolean cancelable) {
        this.cancelable = cancelable;
        this.mode = 0;
    }

    public MessageDialog(int mode) {
        this.cancelable = false;
        this.mode = mode;
    }

    public void show(Context context, String message) {
        show(context, message, null);
    }

    /**
     * Confirm dismisses the dialog, then hands the message on to the listener.
     */
    public void show(Context context, final String message, final StepListener listener) {
        // Closes any dialog this instance is still showing before the reference is replaced.
        dismiss();
        if (mode == 1) {
            dialog = LoadingDialog.showLoadingDialog(context, message);
            // The loading dialog has no button, so the listener is never called in this mode.
            return;
        }
        dialog = new CommonDialog.CommonDialogBuilder(context)
                .setContent(message)
                .setShowCancelButton(false)
                .setCancelable2(cancelable)
                .setOnButtonClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        if (listener != null) {
                            // The listener gets the button code and the original message.
                            listener.nextStep(which, message);
                        }
                    }
                })
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void bringToFront() {
        if (isShowing()) {
            dialog.getWindow().getDecorView().bringToFront();
        }
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
