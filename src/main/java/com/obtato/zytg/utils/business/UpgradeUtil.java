/*
 * Decides whether to show an upgrade prompt for an AppUpgradeBean, builds it as a MaterialDialog
 * with a custom layout, and sends the user to a patch download, an app market or a web page.
 * checkShowUpdateDialog filters by kind and by a once-per-day rule kept in MMKV under
 * UPGRADE_DIALOG. showUpdateDialog then picks the forced or the optional layout. Downloads go
 * through DownloadManager with a callback from getCommonCallback, which passes the finished file
 * to ApkInstaller and opens the bean's url when the download or install fails. The optional
 * Runnable runs when the dialog is dismissed, or at once when the kind rules skip the dialog.
 */
package com.obtato.zytg.utils.business;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.cache.ApkInstaller;
import com.obtato.zytg.model.bean.AppUpgradeBean;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.Android13PermissionUtils;
import com.obtato.zytg.utils.MarketUtils;
import com.obtato.zytg.utils.common.ActivityStack;
import com.obtato.zytg.utils.common.CheckUtil;
import com.obtato.zytg.utils.common.ToastUtil;
import com.obtato.zytg.utils.common.Tool;
import com.obtato.zytg.utils.download.DownloadCallback;
import com.obtato.zytg.utils.download.DownloadManager;
import com.obtato.zytg.utils.notification.DownLoadNotificationManager;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;
import com.zy.core.utils.mmap.MmkvUtils;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 远程升级工具
 */
public final class UpgradeUtil {
    /**
     * 上次显示更新弹窗时间的存储键
     */
    private static final String UPGRADE_DIALOG = "upgrade_dialog";
    /**
     * 强制更新弹窗
     */
    public static final int FORCE_UPDATE_DIALOG = 1;

    /**
     * Returns true when the time stored under UPGRADE_DIALOG falls on an earlier calendar day than
     * now. A missing value decodes as 0, the epoch, whose year differs from the current one, so
     * the first call returns true. Within one year the day-of-year difference decides: last shown
     * on day 40 and now on day 41 gives 1, which is true; both on day 40 gives 0, which is false.
     * Any change of year returns true without comparing days.
     */
    private static boolean isShowUpdateDialog() {
        long tempDialogShowTime = MmkvUtils.getInstance().decodeLong(UPGRADE_DIALOG, 0);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(tempDialogShowTime));
        Calendar calendar1;
        calendar1 = Calendar.getInstance();
        calendar1.setTime(new Date(System.currentTimeMillis()));
        int tempYear = calendar.get(Calendar.YEAR);
        if (calendar1.get(Calendar.YEAR) != tempYear) {
            return true;
        }

        int tempDay = calendar1.get(Calendar.DAY_OF_YEAR) - calendar.get(Calendar.DAY_OF_YEAR);
        ZyLogger.i("dialogTime", "" + calendar.get(Calendar.DAY_OF_YEAR));
        ZyLogger.i("dialogTime", "" + calendar1.get(Calendar.DAY_OF_YEAR));
        ZyLogger.i("dialogTime", "" + tempDay);
        return tempDay >= 1;
    }


    /**
     * 检查更新弹窗
     *
     * @param context          上下文
     * @param bean             更新数据面板
     * @param permissionAction 弹窗关闭或不显示时执行，可传入null
     */
    public static void checkShowUpdateDialog(final Context context, final AppUpgradeBean bean, final Runnable permissionAction) {
        // Kind 3 never shows a dialog, and kind 2 shows one at most once per calendar day. In both
        // skipped cases the pending action runs right away, so the caller's flow continues.
        if (bean.getKindId() == 3 || (bean.getKindId() == 2 && !isShowUpdateDialog())) {
            if (permissionAction != null) {
                permissionAction.run();
            }
            return;
        }
        // With neither a patch url nor a fallback url there is nothing to offer, so it returns
        // without a dialog and without running permissionAction.
        if (CheckUtil.isEmpty(bean.getDexUrl()) && CheckUtil.isEmpty(bean.getUrl())) {
            return;
        }
        showUpdateDialog(context, bean, permissionAction);
    }

    /**
     * Shows the dialog without the daily check. On this path permissionAction runs only from the
     * dismiss listener, so any dismiss, whether from a button or from the download callback,
     * triggers it.
     */
    public static void showUpdateDialog(final Context context, final AppUpgradeBean bean, final Runnable permissionAction) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        final MaterialDialog dialog = builder
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (permissionAction != null) {
                            permissionAction.run();
                        }
                    }
                })
                .build();
        // The window is set to 285dp wide and given a transparent background before the custom
        // layout replaces the default content, so the dialog frame draws nothing behind the
        // layout.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtils.dp2px(context, 285);
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.promotion_dialog);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Views are looked up from the decor view rather than from a fixed content view. The same
        // reference therefore still finds the progress views after setContentView swaps the layout
        // in the forced path.
        final ViewGroup contentView = (ViewGroup) dialog.getWindow().getDecorView();
        TextView descTv = contentView.findViewById(R.id.upgrade_description_tv);
        descTv.setText(bean.getDesc() + "\n");
        // Kind 1 is the forced path: the dialog cannot be cancelled, and its only action is the
        // forced upgrade button.
        if (FORCE_UPDATE_DIALOG == bean.getKindId()) {
            Button button = contentView.findViewById(R.id.force_upgrade_button);
            dialog.setCancelable(false);
            button.setVisibility(View.VISIBLE);
            dialog.setCancelable(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An in-app download needs both a patch url and an md5 for the installer;
                    // otherwise the button falls back to a market or a web page. For the download,
                    // the dialog content is swapped to a progress layout and stays open.
                    if (!TextUtils.isEmpty(bean.getDexUrl()) && !CheckUtil.isEmpty(bean.getMd5())) {
                        dialog.getWindow().setContentView(R.layout.upgrade_download_dialog);
                        final ProgressBar bar = contentView.findViewById(R.id.download_progressbar);
                        final TextView textView = contentView.findViewById(R.id.download_process_tv);
                        String updateName = getUpdateName(bean.getVersion());
                        // isForce is true, so a failed download or install never dismisses the
                        // dialog; it only opens the fallback url.
                        DownloadManager.getInstance().download(bean.getDexUrl(), getCommonCallback(dialog, context, new OnProgress() {
                            @Override
                            public void setProgress(final int progress) {
                                // Each update is posted to the main handler so the bar and label
                                // change on the main thread. For example, 42 shows as 下载中...
                                // (42%).
                                AppContext.getMainHandler().post(() -> {
                                    bar.setProgress(progress);
                                    textView.setText(String.format(Locale.CHINESE, "下载中... (%d%%)", progress));
                                });
                            }
                        }, bean.getUrl(), bean.getMd5(), true), updateName);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    } else {
                        // 若在应用商店升级
                        String lowerModel = Build.BRAND.toLowerCase();
                        // The lowercased device brand is mapped by MarketUtils to a brand key and
                        // a store name. Only brands whose key appears in the bean's approved value
                        // go to the store; all others open the url with Tool.openWeb.
                        String deviceBrand = MarketUtils.getTools().getDeviceBrand(lowerModel);
                        String brandName = MarketUtils.getTools().getBrandName(lowerModel);
                        if (bean.getApproved().contains(deviceBrand)) {
                            //是白名单跳商店
                            MarketUtils.getTools().startMarkets(context, brandName, bean.getUrl());
                        } else {
                            // 否则跳网页
                            Tool.openWeb(context, bean.getUrl());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                }
            });
            dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    // Back exits the whole app instead of closing the dialog, so a forced upgrade
                    // can only be left by exiting. The event is consumed, and other keys pass
                    // through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        ActivityStack.appExit(context);
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // show is posted to the main handler, while the timestamp below is written at once,
            // before the dialog appears.
            AppContext.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dialog.show();
                }
            });
            MmkvUtils.getInstance().encode(UPGRADE_DIALOG, System.currentTimeMillis());
        } else {
            // When the patch url or the md5 is missing, the dialog is built at once with no size,
            // so the confirm button has no size text.
            if (CheckUtil.isEmpty(bean.getDexUrl()) || CheckUtil.isEmpty(bean.getMd5())) {
                initNotForceDialog(dialog, context, contentView, bean, null);
            } else {
                // Otherwise preDownload fetches the file size first. The dialog is built on the
                // main thread only when that size arrives, so it appears after the callback.
                DownloadManager.getInstance().preDownload(context, bean.getDexUrl(), new DownloadManager.SizeCallback() {
                    @Override
                    public void getFileSize(final String size) {
                        AppContext.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                initNotForceDialog(dialog, context, contentView, bean, size);
                            }
                        });
                    }
                }, bean.getUrl());
            }
        }
    }

    /**
     * Fills in and shows the optional dialog. It can run after the asynchronous size lookup, so it
     * returns early when the context is null or its Activity is finishing or destroyed. In that
     * case nothing is shown and no timestamp is written.
     */
    private static void initNotForceDialog(final Dialog dialog, final Context context, final ViewGroup contentView, final AppUpgradeBean bean, String size) {
        if (context == null) return;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) return;
        }
        Button confirmBtn = contentView.findViewById(R.id.upgrade_button);
        Button cancelBtn = contentView.findViewById(R.id.deny_upgrade_button);
        contentView.findViewById(R.id.upgrade_bottom_linear).setVisibility(View.VISIBLE);
        // A null or empty size gives the plain label 更新; a size string s gives 更新(s).
        String sizeText = TextUtils.isEmpty(size) ? "更新" : "更新(" + size + ")";
        ((TextView) contentView.findViewById(R.id.upgrade_button)).setText(sizeText);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener, so declining still runs permissionAction.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, so permissionAction runs before any store, download or
                // web step.
                dialog.dismiss();
                String lowerModel = Build.BRAND.toLowerCase();
                String deviceBrand = MarketUtils.getTools().getDeviceBrand(lowerModel);
                String brandName = MarketUtils.getTools().getBrandName(lowerModel);
                // Approved brands go to the store, and nothing is downloaded.
                if (bean.getApproved().contains(deviceBrand)) {
                    //是白名单跳商店
                    MarketUtils.getTools().startMarkets(context, brandName, bean.getUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String updateName = getUpdateName(bean.getVersion());
                // On this path, download progress is shown in a system notification instead of the
                // dialog. The builder may be null, and each use of it below is guarded. When the
                // context is an Activity, the Android 13 notification permission is requested
                // before the download starts.
                final Notification.Builder builder = DownLoadNotificationManager.getInstance().getBuilder(context);
                if (context instanceof Activity) {
                    Android13PermissionUtils.request13NotificationPermission((Activity) context);
                }
                if (builder != null) {
                    builder.setSmallIcon(R.mipmap.zytg_round);
                }
                if (!CheckUtil.isEmpty(bean.getDexUrl())) {
                    // isForce is false, so a failed download or install also dismisses the dialog
                    // before opening the fallback url.
                    DownloadManager.getInstance().download(bean.getDexUrl(), getCommonCallback(dialog, context, new OnProgress() {
                        @Override
                        public void setProgress(final int progress) {
                            StringBuilder builder1 = new StringBuilder();
                            builder1.append("正在下载  ").append(progress).append('%');
                            if (builder != null) {
                                builder.setContentTitle(builder1.toString());
                                builder.setProgress(100, progress, false);
                            }
                            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // From Android 13 on, the notification is posted only when
                            // notifications are enabled, the context is an Activity and the
                            // runtime permission is held; otherwise no notification is posted. Id
                            // 1 is reused, so each update replaces the previous one.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if (manager.areNotificationsEnabled()) {
                                    if (context instanceof Activity && Android13PermissionUtils.has13NotificationPermission(context)) {
                                        if (null != builder) {
                                            Notification notification = builder.build();
                                            manager.notify(1, notification);
                                            PushAutoTrackHelper.onNotify(manager, 1, notification);
                                        }
                                    }
                                }
                            } else {
                                if (null != builder) {
                                    Notification notification = builder.build();
                                    manager.notify(1, notification);
                                    PushAutoTrackHelper.onNotify(manager, 1, notification);
                                }
                            }

                        }
                    }, bean.getUrl(), bean.getMd5(), false), updateName);
                    ToastUtil.showToast("应用将在后台下载，可在通知栏查看进度！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Without a patch url, the fallback url is opened with Tool.openWeb.
                Tool.openWeb(context, bean.getUrl());
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Because the time is recorded only here, the optional dialog counts toward the
        // once-per-day rule only when it was actually shown.
        dialog.show();
        MmkvUtils.getInstance().encode(UPGRADE_DIALOG, System.currentTimeMillis());
    }

    private UpgradeUtil() {
    }

    /**
     * Receives download progress forwarded from DownloadCallback.progress. Each caller decides
     * where it appears: the dialog's progress bar or a notification.
     */
    public interface OnProgress {
        void setProgress(int progress);
    }

    /**
     * Builds the DownloadCallback used by both paths. A finished file goes to ApkInstaller
     * together with the expected md5. On install success the dialog closes and a toast is shown.
     * On install or download failure the dialog is dismissed only when isForce is false, so a
     * forced dialog stays up, and a non-empty url is opened as the fallback.
     */
    public static DownloadCallback getCommonCallback(final Dialog dialog, final Context context, final OnProgress onProgress, final String url, final String md5, final boolean isForce) {
        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void success(File apkFile) {
                ApkInstaller.getInstance().install(context, apkFile, md5, new ApkInstaller.InstallCallback() {
                    public void onSuccess() {
                        dialog.dismiss();
                        ToastUtil.showToast("安装成功");
                    }

                    @Override
                    public void onFailure() {
                        if (!isForce) {
                            dialog.dismiss();
                        }
                        if (!CheckUtil.isEmpty(url)) {
                            // 若下载地址不为空
                            Tool.openWeb(context, url);
                        }
                    }
                });
            }

            @Override
            public void fail(int errorType, String message) {
                if (!isForce) {
                    dialog.dismiss();
                }
                if (!CheckUtil.isEmpty(url)) {
                    // 下载地址不为空
                    Tool.openWeb(context, url);
                }
            }

            @Override
            public void progress(int process) {
                onProgress.setProgress(process);
            }
        };
        return downloadCallback;
    }

    /**
     * Builds the download name from Tool.getVersionCode() and the target version. For example,
     * code 120 and version 2.3.0 give android_patch_120_2.3.0.
     */
    public static String getUpdateName(String version) {
        return "android_patch_" + Tool.getVersionCode() + "_" + version;
    }
}
