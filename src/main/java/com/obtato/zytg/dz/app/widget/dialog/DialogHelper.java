/*
 * Static helpers for transient UI. showProgress creates or reuses a waiting dialog and returns it
 * so the caller can pass it back next time. dismissDialog accepts null. showFontSizePopup places a
 * bottom popup with a seek bar: each progress change goes straight to a listener, and a cancel
 * button closes the popup.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.prod.R;

/**
 * Dialog 帮助类
 */
public class DialogHelper {

    /**
     * 显示等待弹窗
     *
     * @param context        上下文环境
     * @param progressDialog 等待弹窗
     * @param message        消息内容
     * @return 返回 ProgressDialog
     */
    public static ProgressDialog showProgress(Context context, ProgressDialog progressDialog, String message) {
        // A null dialog causes a new one that can be cancelled with the back key or an outside
        // tap. Callers must keep the returned instance to reuse it.
        if (progressDialog == null) {
            progressDialog = new CustomColorProgressDialog(context); // 自定义颜色dialog
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        // An already visible dialog only gets its message replaced; show is not called again.
        if (progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            return progressDialog;
        }
        progressDialog.setMessage(message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 取消dialog的显示
     */
    public static void dismissDialog(Dialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * defaultProgress sets the initial seek bar position. The listener may be null, in which case
     * progress changes are ignored.
     */
    public static void showFontSizePopup(Context context, View anchor, int defaultProgress, OnFontSizeChangeListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_font_set, null);
        final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel_font_set);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.sb_font_size);
        seekBar.setProgress(defaultProgress);
        // Full width, content height. Being focusable with a transparent background lets outside
        // taps and the back key close it.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部关闭。
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on every change, including while dragging, so the listener receives each
                // intermediate value.
                if (listener != null) {
                    listener.onFontSizeChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The anchor only supplies the window to attach to; the popup is placed at the bottom with
        // zero offset.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface OnFontSizeChangeListener {

        void onFontSizeChanged(int progress);
    }
}
