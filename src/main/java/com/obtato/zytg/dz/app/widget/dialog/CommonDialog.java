/*
 * Builds a title, content and two-button dialog from a fluent builder. Setters store text,
 * visibility and listener choices. create2 inflates the dialog_common layout, applies those
 * choices to its views, wraps the view in an AlertDialog and wires the button clicks to one
 * DialogInterface.OnClickListener. Buttons report BUTTON_NEGATIVE, BUTTON_POSITIVE or
 * BUTTON_NEUTRAL. show simply creates the dialog and displays it.
 */
package com.obtato.zytg.dz.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.prod.R;

/**
 * 描述：通用的对话框
 */
public class CommonDialog {

    public static class CommonDialogBuilder {
        private Context context;
        private String title;           // 标题
        private String content;         // 内容
        private String cancelText;      // 取消文字
        private String confirmText;     // 确认文字

        private DialogInterface.OnClickListener buttonListener;
        private DialogInterface.OnDismissListener dismissListener;

        /**
         * Passed to AlertDialog.Builder.setCancelable, so false blocks both the back key and
         * outside taps from closing the dialog.
         */
        private boolean cancelable = true;      // 返回键是否取消
        private boolean showCancelButton = true; // 取消按钮是否显示
        private boolean showCloseButton = false;

        /**
         * Applied to the content text view only, never to the title.
         */
        private int gravity = Gravity.START;

        /**
         * Integer.MAX_VALUE means no color was chosen, and create2 then leaves the layout's own
         * text color.
         */
        private int cancelTextColor = Integer.MAX_VALUE;
        private int confirmTextColor = Integer.MAX_VALUE;

        private int cancelBackgroundRes = Integer.MAX_VALUE;
        private int confirmBackgroundRes = Integer.MAX_VALUE;

        private int styleMode = 0;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTitle(int resID) {
            return setTitle(context.getResources().getString(resID));
        }

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setContent(int resID) {
            return setContent(context.getResources().getString(resID));
        }

        public CommonDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public CommonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CommonDialogBuilder setCancelText(int resID) {
            return setCancelText(context.getResources().getString(resID));
        }

        public CommonDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public CommonDialogBuilder setConfirmText(int resID) {
            return setConfirmText(context.getResources().getString(resID));
        }

        public CommonDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public CommonDialogBuilder setOnButtonClickListener(DialogInterface.OnClickListener buttonListener) {
            this.buttonListener = buttonListener;
            return this;
        }

        public CommonDialogBuilder setCancelable2(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialogBuilder setShowCancelButton(boolean showCancelButton) {
            this.showCancelButton = showCancelButton;
            return this;
        }

        /**
         * Builds a new dialog on every call, so calling it twice yields two separate dialogs
         * sharing the same listener.
         */
        public AlertDialog create2() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogView = inflater.inflate(R.layout.dialog_common, null);

            TextView titleTv = (TextView) dialogView.findViewById(R.id.title);
            TextView contentTv = (TextView) dialogView.findViewById(R.id.content);
            TextView cancelTv = (Button) dialogView.findViewById(R.id.cancel);
            TextView confirmTv = (Button) dialogView.findViewById(R.id.confirm);
            View closeBtn = dialogView.findViewById(R.id.close_id);
            View cancelLayout = dialogView.findViewById(R.id.cancel_layout_id);
            View confirmLayout = dialogView.findViewById(R.id.confirm_layout_id);
            View divide = dialogView.findViewById(R.id.divide_id);
            View divide2 = dialogView.findViewById(R.id.divide2_id);

            // 设置标题
            if (!TextUtils.isEmpty(title)) {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setVisibility(View.GONE);
            }
            // 设置内容
            if (content != null) {
                // Markup is detected only when both "<" and "</" appear. For example "a <b>x</b>"
                // is rendered through UIUtils.fromHtml, while "a < b" is shown as plain text.
                if (content.contains("<") && content.contains("</")) {
                    contentTv.setText(UIUtils.fromHtml(content));
                } else {
                    contentTv.setText(content);
                }
            }
            contentTv.setGravity(gravity);

            // 设置取消、确认按钮文字
            if (!TextUtils.isEmpty(cancelText)) {
                cancelTv.setText(cancelText);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                confirmTv.setText(confirmText);
            }
            // 设置是否显示“取消”按钮
            if (showCancelButton) {
                cancelLayout.setVisibility(View.VISIBLE);
                divide2.setVisibility(View.VISIBLE);
            } else {
                cancelLayout.setVisibility(View.GONE);
                divide2.setVisibility(View.GONE);
            }

            if (styleMode == 1) {
                cancelTv.setBackgroundColor(UIUtils.getColor(context, android.R.color.transparent));
                confirmTv.setBackgroundColor(UIUtils.getColor(context, android.R.color.transparent));
                cancelLayout.setBackgroundResource(cancelBackgroundRes);
                confirmLayout.setBackgroundResource(confirmBackgroundRes);

                divide.setVisibility(View.INVISIBLE);
                divide2.setVisibility(View.GONE);
            }

            // The dismiss listener may be null; it is passed through unchanged.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setOnDismissListener(dismissListener)
                    .setCancelable(cancelable);

            final AlertDialog dialog = builder.create();
            // Called after create so the dialog's window exists.
            UIUtils.setDialogWidth(context, dialog.getWindow(), 60);

            if (cancelTextColor != Integer.MAX_VALUE) {
                cancelTv.setTextColor(cancelTextColor);
            }
            // The listener runs before dismiss, so it still receives a dialog that is showing. The
            // cancel button always closes the dialog.
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (confirmTextColor != Integer.MAX_VALUE) {
                confirmTv.setTextColor(confirmTextColor);
            }
            // With the cancel button hidden, confirm does not dismiss. The dialog then stays open
            // until the listener or the back key closes it.
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (showCancelButton) {
                        dialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The close button is wired only when enabled. It reports BUTTON_NEUTRAL and leaves
            // dismissal to the listener.
            if (showCloseButton) {
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (buttonListener != null && showCloseButton) {
                            buttonListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                closeBtn.setVisibility(View.VISIBLE);
            } else {
                closeBtn.setVisibility(View.GONE);
            }

            // A transparent decor view leaves only the inflated layout's own background visible.
            dialog.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

            return dialog;
        }

        public AlertDialog show() {
            AlertDialog alertDialog = create2();
            alertDialog.show();
            return alertDialog;
        }
    }
}
