/*
 * Shows toasts through the app handler, reusing one cached Toast for each style so that a new
 * message replaces the visible text instead of queuing. The input keyboard is hidden first.
 */
package com.obtato.zytg.utils.common;

import android.view.Gravity;
import android.widget.Toast;

import com.zy.core.app.AppContext;

/**
 * Toast工具类
 */
public class ToastUtil {

    /**
     * Each toast is created on first use and later only has its text changed.
     */
    private static Toast toast;
    private static Toast centerToast;
    private static Toast bottomToast;


    /**
     * 短时间显示吐司
     *
     * @param content
     */
    public static void showToast(final String content) {
        if (CheckUtil.isEmpty(content))
            return;
        Tool.hideKeyboard(AppContext.getContext()); //隐藏输入键盘
        // Messages that contain "Token" or "token", or that start with "{", are silently not
        // shown.
        if (!Tool.isInclude(content, "Token") && !Tool.isInclude(content, "token") && !content.startsWith("{")) {
            // 是否存在token不显示
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (toast == null) {
                        toast = Toast.makeText(AppContext.getContext(), content, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                    } else {
                        toast.setText(content);
                    }
                    toast.show();
                }
            });
        }
    }

    public static void showCenterLongToast(final String content) {
        if (CheckUtil.isEmpty(content))
            return;
        Tool.hideKeyboard(AppContext.getContext()); //隐藏输入键盘
        // Unlike the other two methods, this one applies no token or "{" filter.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (centerToast == null) {
                    centerToast = Toast.makeText(AppContext.getContext(), content, Toast.LENGTH_SHORT);
                    centerToast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    centerToast.setText(content);
                }
                centerToast.show();
            }
        });
    }

    public static void showBottomToast(final String content) {
        if (CheckUtil.isEmpty(content)) return;
        Tool.hideKeyboard(AppContext.getContext()); //隐藏输入键盘
        if (!Tool.isInclude(content, "Token") && !Tool.isInclude(content, "token") && !content.startsWith("{")) {
            // 是否存在token不显示
            AppContext.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // No gravity is set here, so the platform's default position is used.
                    if (bottomToast == null) {
                        bottomToast = Toast.makeText(AppContext.getContext(), content, Toast.LENGTH_SHORT);

                    } else {
                        bottomToast.setText(content);
                    }
                    bottomToast.show();
                }
            });
        }
    }

}
