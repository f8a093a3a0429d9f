/*
 * Shows a small centered loading dialog that holds an animated indicator, with at most one stored
 * dialog per style name in a static map guarded by synchronizing on that map. showDialog does the
 * work. show and showOnMainThread post it to the AppContext handler, and showInBackground runs it
 * on a new thread with its own Looper that quits when the dialog is dismissed. dismissAll and
 * dismissDelayed cancel every showing dialog on the handler and empty the map, so later calls
 * build fresh dialogs.
 */
package com.zy.core.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import com.wang.avi.AVLoadingIndicatorView;
import com.zy.core.R;
import com.zy.core.app.AppContext;
import com.zy.core.utils.dimen.DimenUtil;

import java.util.HashMap;

/**
 *  全局 loading 对话框，按样式缓存已显示的 dialog
 */
public class LoadingDialog {
    //避免重叠 加载
    private static final HashMap<String, AppCompatDialog> dialogs = new HashMap<>();
    /**
     * The enum constant's name doubles as the indicator class name that IndicatorCreator looks up.
     */
    private static final String defaultType = LoaderStyle.BallPulseIndicator.name();

    /**
     * @param context 使用指定样式显示loading
     */
    public static void showWithType(Context context,Enum<LoaderStyle> careatorEnum){
        // A finishing activity gets nothing; showDialog repeats this check and also rejects
        // destroyed activities.
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if(activity.isFinishing()){
                return;
            }
        }
        showDialog(context, careatorEnum.name(), false);
    }

    /**
     * @param context 展示 dialog
     * @param type dialog的样式
     * @param cancelable 是否可以点击外部取消
     */
    public static void showDialog(Context context, String type, boolean cancelable){
        if(context == null){
            return;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if(activity.isFinishing() || activity.isDestroyed()){
                return;
            }
        }
        AppCompatDialog dialog;
        synchronized (dialogs) {
            dialog = dialogs.get(type);
        }

        // A style whose stored dialog is still showing is not shown twice; a stored dialog that
        // was dismissed is replaced by a new one below.
        if(dialog != null && dialog.isShowing()) return;

        dialog = new AppCompatDialog(context, R.style.dialog);
        final AVLoadingIndicatorView avLoadingIndicatorView = IndicatorCreator.createIndicatorView(type, context);

        int color = Color.parseColor("#FA3D41");
        avLoadingIndicatorView.setIndicatorColor(color);//设置颜色

        dialog.setContentView(avLoadingIndicatorView);
        // The back key can always cancel; the cancelable argument only controls taps outside, set
        // just before show.
        dialog.setCancelable(true);//是否可以按返回键取消
        final Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams layoutParams;
        //拿到屏幕尺寸
        int screenWidth = DimenUtil.getScreenWidth();
        int screenHeight = DimenUtil.getScreenHeight();

        if(dialogWindow != null){
            dialogWindow.setDimAmount(0.0f);
            layoutParams = dialogWindow.getAttributes();
            // The window is one eighth of the screen width and one twelfth of its height, e.g.
            // 1080x1920 pixels gives 135x160.
            layoutParams.width = screenWidth / 8;
            layoutParams.height = screenHeight / 12;
            layoutParams.gravity = Gravity.CENTER;
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        //存起来，便于统一取消
        synchronized (dialogs) {
            // This replaces any earlier dialog stored for the same style, so the dismiss methods
            // reach only the newest one per style.
            dialogs.put(type, dialog);
        }
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /*
    * 主线程 显示loading
    * */
    public static void showOnMainThread(Context context, boolean cancelable){
        final String type = defaultType;

        // Posting runs showDialog later on the handler's thread rather than on the caller's
        // thread.
        AppContext.getHandler().post(() -> showDialog(context, type, cancelable));
    }

    /*
     * 主线程 显示loading，默认不能点击外部取消
     * */
    public static void show(Context context){
        showOnMainThread(context, false);
    }


    public static void showInBackground(Context context, boolean cancelable){
        new Thread(()->{
            // Looper.prepare gives this new thread a message queue so the dialog can be built and
            // shown off the handler's thread; each call starts another thread.
            Looper.prepare();
            final AppCompatDialog before;
            synchronized (dialogs) {
                before = dialogs.get(defaultType);
            }
            showDialog(context, defaultType, cancelable);
            final AppCompatDialog dialog;
            synchronized (dialogs) {
                dialog = dialogs.get(defaultType);
            }
            // If no new dialog was stored, because the context was rejected or a dialog of this
            // style was already showing, the thread ends without looping.
            if (dialog == null || dialog == before) {
                return;
            }
            final Looper looper = Looper.myLooper();
            // Looper.loop blocks this thread and drives the dialog until its dismissal quits the
            // looper and lets the thread finish.
            dialog.setOnDismissListener(d -> looper.quit());
            Looper.loop();
        }).start();
    }

    /**
     * 子线程显示 dialog，默认不能点击外部取消
     */
    public static void showInBackgroundDefault(Context context){
        showInBackground(context, false);
    }

    /**
     * 取消所有的 加载框
     * @param delayed 延时
     */
    public static void dismissDelayed(int delayed){
        // Runs delayed milliseconds later on the handler; cancelling and clearing happen in one
        // locked block, so no show can store a dialog in between.
        AppContext.getHandler().postDelayed(() -> {
            synchronized (dialogs) {
                for(String type : dialogs.keySet()){
                    final AppCompatDialog dialog = dialogs.get(type);
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
                dialogs.clear();
            }
        }, delayed);
    }

    /**
     *取消所有的dialog
     */
    public static void dismissAll(){
        // Same work as dismissDelayed, posted with no delay.
        AppContext.getHandler().post(() -> {
            synchronized (dialogs) {
                for(String type : dialogs.keySet()){
                    final AppCompatDialog dialog = dialogs.get(type);
                    if(dialog != null && dialog.isShowing()){
                        dialog.cancel();
                    }
                }
                dialogs.clear();
            }
        });
    }
}
