/*
 * Static Android helpers shared across the app, covering foreground detection, view animations,
 * in-process broadcasts, a persistent device identifier, refresh and loading widgets, a contact
 * popup, a touch-interception helper and background index loading. The class keeps no fields, so
 * each call works only on its arguments and on Android or app-wide singletons. getDeviceUuid is
 * the most involved path. It checks a SharedPreferences entry first, then falls back to copies in
 * the internal and external cache directories through private read and write helpers that swallow
 * I/O errors. When no valid identifier is found, it writes a freshly generated one back to every
 * store.
 */
package com.obtato.zytg.dz.app.common;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.obtato.zytg.callback.NextStepCallback;
import com.obtato.zytg.dz.app.base.AppUrls;
import com.obtato.zytg.dz.app.main.index.IndexCacheUtils;
import com.obtato.zytg.dz.app.main.index.IndexFileManager;
import com.obtato.zytg.dz.app.widget.RefreshAndLoadView;
import com.obtato.zytg.dz.callback.RefreshListener;
import com.obtato.zytg.dz.util.FileUtils;
import com.obtato.zytg.dz.util.PreferencesUtils;
import com.obtato.zytg.dz.util.UIUtils;
import com.obtato.zytg.model.entity.dz.Group;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.utils.common.Tool;
import com.zenretor.api.ndk.TechIndexLoader;
import com.zy.core.app.AppContext;
import com.zy.core.utils.log.ZyLogger;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 应用常用工具类。
 */
public class AppUtils2 {

    /**
     * Looks for a running process whose name equals the package name exactly and whose importance
     * is IMPORTANCE_FOREGROUND, so a secondary process such as "pkg:remote" never counts. A
     * missing ActivityManager or any exception during the scan yields false, and the exception is
     * logged.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (packageName.equals(appProcess.processName) && ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND == appProcess.importance) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ZyLogger.e("AppUtil", "判断应用是否在前台运行时异常，原因是：" + e.getMessage());
        }
        return false;
    }


    /**
     * 为view设置透明度动画。
     */
    public static void fadeView(View view, float start, float end, final long duration, final Animation.AnimationListener listener) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(listener);
        // Clears any animation already attached to the view before starting the fade; because
        // fill-after is not set, the view shows its own alpha again once the fade ends.
        view.clearAnimation();
        view.startAnimation(alphaAnimation);
    }

    /**
     * Animates the view's rotation property in absolute degrees (for example 0 to 180 turns it
     * upside down), and the final angle stays on the view after the animation ends.
     */
    public static void rotateView(View view, int start, int end, final long duration) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", start, end);
        oa.setDuration(duration);
        oa.start();
    }

    /**
     * On each frame, writes the interpolated integer into layoutParams.height, so the view must
     * already have LayoutParams, which it gets when added to a parent; for example, 0 to 300 over
     * 250 ms grows the view to 300 px.
     */
    public static void animateHeight(final View view, int start, int end, final long duration) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int height = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = height;
                // Setting the params again requests a new layout; changing the height field alone
                // would not re-measure the view.
                view.setLayoutParams(params);
            }
        });
        va.start();
    }

    /**
     * Same per-frame LayoutParams update as animateHeight but applied to width, with an optional
     * listener for start and end events; passing null simply skips adding it.
     */
    public static void animateWidth(final View view, int start, int end, final long duration, Animator.AnimatorListener listener) {
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(duration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int width = (int) animator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = width;
                view.setLayoutParams(params);
            }
        });
        if (listener != null) {
            va.addListener(listener);
        }
        va.start();
    }


    /**
     * 本地发送一个动作的广播。
     */
    public static void sendBroadcastAction(Context context, String action) {
        // Goes through LocalBroadcastManager, so only receivers registered with it inside this
        // process receive the action, and system-wide receivers never see it.
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Same in-process channel as sendBroadcastAction, for callers whose intent carries extras or a
     * preset action.
     */
    public static void sendBroadcast2(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 获取设备唯一标识UUID。如果未生成则先生成，因不同app使用同一个设备，所以加上包名来区分。
     */
    public static String getDeviceUuid(Context context) {
        // The cache file name changes with AppUrls' test suffix and app code, so different
        // configurations read and write different identifier files.
        String fileName = "_system_imp_data" + AppUrls.getTestSuffix() + AppUrls.getAppCode() + ".sys";
        String uuid = PreferencesUtils.getString(context, "sp_data", "device_uuid", "");

        // A stored value is kept only if it contains the package name with dots turned into
        // underscores, for example "com.example.app" becomes "com_example_app"; any other value is
        // discarded and recovered again.
        if (!uuid.contains(context.getPackageName().replace(".", "_"))) {
            uuid = "";
        }

        if (TextUtils.isEmpty(uuid)) {
            String externalPathOfCache = "";
            String internalPathOfCache = "";
            try {
                externalPathOfCache = getExternalCachePath(context);
                internalPathOfCache = context.getCacheDir().getPath() + File.separator;

                // The internal cache copy is tried first, and a copy found only in external cache
                // is written back to internal so the next lookup succeeds there.
                String savedUuid = readFileText(internalPathOfCache + fileName, "utf-8");
                if (TextUtils.isEmpty(savedUuid)) {
                    savedUuid = readFileText(externalPathOfCache + fileName, "utf-8");
                    if (!TextUtils.isEmpty(savedUuid)) {
                        writeFileText(internalPathOfCache + fileName, savedUuid);
                    }
                }
                if (TextUtils.isEmpty(savedUuid)) {
                    // The last fallback reads a file named without suffix or app code;
                    // readAdviserChannel yields a prefix only for specific content, and that
                    // prefix gets the package suffix appended before being saved to both caches.
                    String adviserChannel = readAdviserChannel(internalPathOfCache + "_system_imp_data.sys", "utf-8");
                    if (TextUtils.isEmpty(adviserChannel)) {
                        adviserChannel = readAdviserChannel(externalPathOfCache + "_system_imp_data.sys", "utf-8");
                    }
                    if (!TextUtils.isEmpty(adviserChannel)) {
                        uuid = adviserChannel + "-" + context.getPackageName().replace(".", "_");
                        writeFileText(externalPathOfCache + fileName, uuid);
                        writeFileText(internalPathOfCache + fileName, uuid);
                    }
                } else {
                    uuid = savedUuid;
                }

                // Checks the package suffix again after recovery, so an identifier that came from
                // a file belonging to another package is rejected here too.
                if (!uuid.contains(context.getPackageName().replace(".", "_"))) {
                    uuid = "";
                }
            } catch (Exception e) {
                ZyLogger.e("AppUtil", "从文件中读取uuid失败。" + e.getMessage());
            } finally {
                // Because this sits in finally, it also runs after an exception: an empty result
                // becomes "<random UUID>-com_example_app", written to both cache files, and
                // preferences are always updated, so the next call takes the fast path.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = UUID.randomUUID().toString() + "-" + context.getPackageName().replace(".", "_");
                    writeFileText(internalPathOfCache + fileName, uuid);
                    writeFileText(externalPathOfCache + fileName, uuid);
                }
                PreferencesUtils.putString(context, "sp_data", "device_uuid", uuid);
            }
        } else {
            // Fast path when preferences already hold a valid value: it only recreates the
            // external copy if that file is absent or empty, and never overwrites existing
            // content.
            writeFileIfMissing(context, getExternalCachePath(context) + fileName, uuid);
        }

        return uuid;
    }

    /**
     * Returns the external cache directory with a trailing separator, or "" when storage is
     * unmounted and removable or the context has no external cache directory.
     */
    private static String getExternalCachePath(Context context) {
        // 检查存储卡是否可用。
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            if (null == context.getExternalCacheDir()) {
                return "";
            }
            return AppContext.getContext().getExternalCacheDir().getPath() + File.separator;
        }

        return "";
    }

    /**
     * For content ending with one of the two marker suffixes, returns everything before the last
     * '-'; for example "abc-dz_fyt_adviser" gives "abc". Any other content, a missing file or an
     * exception gives "".
     */
    private static String readAdviserChannel(String filePathName, String encode) {
        try {
            StringBuilder stringBuilder = FileUtils.readFile(filePathName, encode);
            if (stringBuilder != null && !TextUtils.isEmpty(stringBuilder.toString())) {
                String text = stringBuilder.toString();
                if (text.endsWith("dz_fyt_adviser") || text.endsWith("dz_gdd_adviser")) {
                    // A marker with no '-' before it makes lastIndexOf return -1, and the
                    // resulting substring exception is swallowed by the catch, so "" is returned.
                    return text.substring(0, text.lastIndexOf('-'));
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns "" both for a null builder and for any exception, so callers only need an isEmpty
     * check.
     */
    private static String readFileText(String filePathName, String encode) {
        try {
            StringBuilder stringBuilder = FileUtils.readFile(filePathName, encode);
            return stringBuilder != null ? stringBuilder.toString() : "";
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Only RuntimeException is caught here, and a failed write is ignored, so callers cannot tell
     * whether the file was written.
     */
    private static void writeFileText(String filePathName, String content) {
        try {
            FileUtils.writeFile(filePathName, content);
        } catch (RuntimeException e) {
        }
    }

    /**
     * Writes only when both external storage permissions are granted and the file is absent or
     * zero-length, so a non-empty existing file keeps its content.
     */
    private static void writeFileIfMissing(final Context context, final String filePathName, final String content) {
        try {
            boolean canWrite = context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean canRead = context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (canWrite && canRead) {
                File file = new File(filePathName);
                if (!file.exists() || file.length() == 0) {
                    writeFileText(filePathName, content);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 创建加载更多的View。
     */
    public static TextView createLoadingMoreView(Context context) {
        TextView loadingView = new TextView(context);
        loadingView.setText(R.string.loading_more);
        // Converts 10 dp to pixels and rounds by adding 0.5 before truncating; at density 3.0 that
        // is 30.5, giving 30 px.
        int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources()
                .getDisplayMetrics()) + 0.5);
        loadingView.setPadding(0, padding, 0, padding);
        loadingView.setTextColor(Color.parseColor("#333333"));
        // The setTextSize(float) overload uses sp units, so this is 14 sp.
        loadingView.setTextSize(14);
        loadingView.setGravity(Gravity.LEFT);
        return loadingView;
    }

    /**
     * 设置SwipeRefreshLayout。
     */
    public static ViewGroup setupRefreshView(Context context, RefreshAndLoadView refreshView, final Handler handler, final RefreshListener listener) {
        // Reuses the caller's view when given, otherwise creates one that fills its parent; either
        // way loading is enabled and reset to not loading.
        final RefreshAndLoadView loadingView;
        if (refreshView != null) {
            loadingView = refreshView;
        } else {
            loadingView = new RefreshAndLoadView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            loadingView.setLayoutParams(params);
        }
        loadingView.setIsEnableLoading(true);
        loadingView.setLoading(false);

        // The spinner color comes from the context theme's swipe_refresh_color attribute, so the
        // context must carry that theme.
        int color = StockUiUtils.resolveColorAttr(context, R.attr.swipe_refresh_color);
        loadingView.setColorSchemeColors(color);
        loadingView.setBackgroundColor(UIUtils.getColor(context, android.R.color.white));
        loadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) {
                    listener.onRefresh(loadingView);
                }
                // Fifteen seconds after each refresh starts, finishRefresh is called whether or
                // not loading has ended; without a handler there is no such timeout, and the
                // listener must end the refresh itself.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingView.finishRefresh();
                        }
                    }, 15000);
                }
            }
        });
        return loadingView;
    }


    /**
     * 调用电话。
     */
    public static void callPhone(Activity activity, String phone) {
        Tool.callPhone(activity, phone);
    }

    /**
     * 判断RecyclerView是否滚动到底部。
     */
    public static boolean isAtBottom(RecyclerView view) {
        // Extent plus offset reaching the range means the visible window touches the end of the
        // content; for range 2000, extent 800 and offset 1200, the sum 2000 ≥ 2000 gives true. A
        // null view gives false.
        return view != null && (view.computeVerticalScrollExtent() + view.computeVerticalScrollOffset() >= view.computeVerticalScrollRange());
    }

    /**
     * 展示联系我们的弹窗。
     */
    public static void showContactUsPopup(final Context context, View anchorView) {
        // Inflated without a parent, then shown in a popup that fills the screen.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_contact_us, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View layoutContactUs = contentView.findViewById(R.id.layout_contact_us);
        View layoutContract = contentView.findViewById(R.id.layout_contract);
        View layoutContractHd = contentView.findViewById(R.id.layout_contract_hd);
        View ivClosePopup = contentView.findViewById(R.id.iv_close_popup);
        View ivClosePopup2 = contentView.findViewById(R.id.iv_close_popup2);
        TextView tvHotLine = contentView.findViewById(R.id.tv_hot_line);
        TextView tvHotLineHd = contentView.findViewById(R.id.tv_hot_line_hd);
        TextView tvWhatsApp = contentView.findViewById(R.id.contact_us_whats_app_id);
        TextView tvEmailHd = contentView.findViewById(R.id.tv_email_hd);
        TextView tvWorkTime = contentView.findViewById(R.id.work_time_id);
        ImageView ivServiceBanner = contentView.findViewById(R.id.iv_service_banner);
        ivServiceBanner.setImageDrawable(UIUtils.getDrawableByAttr(context, R.attr.contract_banner));

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Wider than tall counts as landscape and shows the second close icon; INVISIBLE rather
        // than GONE keeps the hidden icon's layout space.
        if (displayMetrics.widthPixels > displayMetrics.heightPixels) {
            ivClosePopup2.setVisibility(View.VISIBLE);
            ivClosePopup.setVisibility(View.INVISIBLE);
        } else {
            ivClosePopup2.setVisibility(View.INVISIBLE);
            ivClosePopup.setVisibility(View.VISIBLE);
        }


        // Contact numbers, email and working hours are set as fixed text in code rather than from
        // resources.
        tvHotLine.setText("(852) 5550 0101");
        tvHotLineHd.setText("(852) 5550 0102");
        tvWhatsApp.setText("5550 0103");
        tvEmailHd.setText("service@broker.example");

        // Only the second contract row is visible, so on screen only its dial handler can be
        // reached.
        layoutContract.setVisibility(View.GONE);
        layoutContractHd.setVisibility(View.VISIBLE);
        tvWorkTime.setText(context.getString(R.string.contact_us_available_time) + " 09:00 - 17:30");

        layoutContract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts context to Activity on click, so this popup must be opened with an
                // Activity context or the tap throws ClassCastException.
                AppUtils2.callPhone((Activity) context, "(852) 5550 0101");
                // Each click handler reports the click to the analytics auto-track helper after
                // performing its action.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layoutContractHd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils2.callPhone((Activity) context, "(852) 5550 0102");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivClosePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the outer container also dismisses, as the close icons do.
        layoutContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置好参数之后再show
        // 使其它控件不可点击
        popupWindow.setFocusable(true);
        // Focusable blocks touches on views behind the popup, and the transparent background
        // together with outside-touchable lets a tap outside dismiss it; all of this must be set
        // before the popup is shown.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // The anchor only provides the window token; the popup is centered in that window at
        // offset 0,0.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
    }

    /**
     * Asks the direct parent and every ancestor up to the root to stop intercepting touches,
     * stopping when getParent returns null. A view with no parent throws on the first call, and
     * that exception is logged.
     */
    public static void requestDisallowInterceptTouchEventAllViewParent(View view) {
        try {
            ViewParent parent = view.getParent();
            do {
                parent.requestDisallowInterceptTouchEvent(true);
                parent = parent.getParent();
            } while (parent != null);
        } catch (Exception e) {
            e.printStackTrace();
            ZyLogger.i("AppUtil", "设置当前视图所有上层布局均不拦截触摸事件。");
        }
    }

    /**
     * A null group does nothing and never calls back. Otherwise the index file version is written
     * on the calling thread, and the group is saved on a new thread; when saving reports back, the
     * native index library is loaded and then the code and path are forwarded. The callback is not
     * posted to the main thread here.
     */
    public static void loadIndexData(final Activity activity, final Group group, final NextStepCallback callback) {
        if (group != null) {
            IndexCacheUtils.writeIndexFileVersion(activity);
            new Thread() {
                @Override
                public void run() {
                    IndexFileManager.getInstance().saveGroup(activity, group, new NextStepCallback() {
                        @Override
                        public void nextStep(int code, String filePath) {
                            TechIndexLoader.loadIndexLib(activity);
                            if (callback != null) {
                                callback.nextStep(code, filePath);
                            }
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Requires a LinearLayoutManager, otherwise the cast throws. A partly visible last row counts
     * as visible, and an empty list also returns true because NO_POSITION (-1) equals 0 - 1.
     */
    public static boolean isLastItemVisible(RecyclerView view) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int size = layoutManager.getItemCount();
        return lastVisibleItemPosition == size - 1;
    }

}
