/*
 * Base for trade screens. Static start helpers launch a given activity with optional extras, and
 * instances get a window without a title, a theme applied after creation, short toasts and an
 * optional loading dialog. Each start overload stores its values in a Bundle under fixed keys
 * (type, title, object, object2, arg) for the started screen to read back. The loading dialog
 * comes from the createLoadingDialog hook, which returns null here, so showLoadingDialog shows
 * nothing unless a subclass overrides it.
 */
package com.obtato.zytg.dz.app.main.trade.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.obtato.zytg.dz.app.base.BaseActivity;
import com.obtato.zytg.dz.app.common.ThemeUtils;
import com.obtato.zytg.dz.app.main.trade.model.IpoInfo;
import com.obtato.zytg.model.bean.dz.bean.BaseStock;
import com.zy.core.utils.log.ZyLogger;

import java.io.Serializable;

public abstract class TradeBaseActivity extends BaseActivity {

    public static void start(Context context, Class activity) {
        Intent intent = new Intent(context, activity);
        // Starting an activity from a non-Activity context, such as an application context,
        // requires FLAG_ACTIVITY_NEW_TASK; an Activity context launches into its own task without
        // it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, int type, Class activity) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String title, Class activity) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, BaseStock stock, String language, Class activity) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        // The stock travels under object and the language string under arg; the IPO overload below
        // also puts its info under object2.
        bundle.putSerializable("object", stock);
        bundle.putString("arg", language);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, IpoInfo info, BaseStock stock, String language, Class activity) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", stock);
        bundle.putSerializable("object2", info);
        bundle.putString("arg", language);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Serializable bean, String language,int type, Class activity) {
        Intent intent = new Intent(context, activity);
        Bundle bundle = new Bundle();
        bundle.putSerializable("object", bean);
        bundle.putString("arg", language);
        bundle.putInt("type",type);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected AlertDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        ThemeUtils.applyRoseRedTheme(this);
    }

    @Override
    public final void toast(String style) {
        // Final, so every trade screen shows short toasts; the resource-id overload below behaves
        // the same way.
        Toast.makeText(this, style, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hook for subclasses; while it returns null, no loading dialog is ever shown.
     */
    protected AlertDialog createLoadingDialog() {
        return null;
    }

    public final void showLoadingDialog() {
        try {
            // The dialog is created on the first show and then reused while the field holds it.
            // The isShowing check keeps a second call from showing an already visible dialog
            // again.
            if (mLoadingDialog == null) {
                mLoadingDialog = createLoadingDialog();
            }
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } catch (Exception e) {
            // Failures while creating or showing the dialog are logged, not thrown, so the caller
            // carries on without it.
            ZyLogger.d("TradeBaseActivity", "显示进度条失败：" + e.getMessage());
        }

    }

    public final void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
         }catch (Exception e){
            ZyLogger.d("TradeBaseActivity", "关闭进度条失败："+e.getMessage());
        } finally {
            // Cleared in every case, so the next showLoadingDialog builds a fresh dialog through
            // createLoadingDialog.
            mLoadingDialog = null;
        }
    }

    @Override
    public final void toast(@StringRes int stringRes) {
        Toast.makeText(this, stringRes, Toast.LENGTH_SHORT).show();
    }
}
