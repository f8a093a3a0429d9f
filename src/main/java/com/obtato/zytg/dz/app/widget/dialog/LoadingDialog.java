/*
 * Shows a non-cancelable waiting dialog with an optional message. The login and logout helpers
 * load a string resource and pass it to showLoadingDialog. That method drives
 * LoadingDialogBuilder, whose create3 inflates dialog_loading, fills or hides the message view,
 * and chooses the width value passed to UIUtils.setDialogWidth. The caller must dismiss the
 * returned dialog.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

/**
 * 描述：登入、登出等待的对话框
 */
public class LoadingDialog {

    public static AlertDialog showLoginDialog(Context context) {
        return showLoadingDialog(context, context.getResources().getString(R.string.loading_login));
    }

    public static AlertDialog showLogoutDialog(Context context) {
        return showLoadingDialog(context, context.getResources().getString(R.string.loading_logout));
    }

    /**
     * Cancelable is forced false, so only code holding the returned dialog can close it.
     */
    public static AlertDialog showLoadingDialog(Context context, String message) {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(context);
        builder.setCancelable3(false);
        builder.setMessage(message);
        return builder.show();
    }

    public static class LoadingDialogBuilder {
        final Context context;
        private String message; // 消息

        /**
         * Defaults to false when setCancelable3 is never called.
         */
        private boolean cancelable; // 返回键是否取消

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialogBuilder setCancelable3(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create3() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dialog_loading, null);

            TextView messageTv = (TextView) dialogView.findViewById(R.id.message_id);

            // The message decides the width value. A null or empty message hides the text view and
            // passes 120; any text keeps 60.
            int width = 60;
            if (TextUtils.isEmpty(message)) {
                messageTv.setText("");
                messageTv.setVisibility(View.GONE);
                width = 120;
            } else {
                // 设置“等待”中的文字
                messageTv.setText(message);
                messageTv.setVisibility(View.VISIBLE);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setCancelable(cancelable);

            AlertDialog dialog = builder.create();
            // Called after create so the dialog's window exists.
            UIUtils.setDialogWidth(context, dialog.getWindow(), width);

            // A transparent decor view leaves only the loading layout's own background visible.
            dialog.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

            return dialog;
        }

        public AlertDialog show() {
            AlertDialog alertDialog = create3();
            alertDialog.show();
            return alertDialog;
        }
    }
}
