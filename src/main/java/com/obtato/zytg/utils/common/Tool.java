/*
 * Static helpers grouped by the Android service they call. The input method manager handles the
 * keyboard; intents open the dialer, browser and settings; there are also the clipboard, display
 * metrics and window flags. Telephony and network interfaces supply device identifiers, and the
 * logged-in user's phone builds broker query strings. Several helpers return early or give an
 * empty value on null input or failure, rather than throwing.
 */
package com.obtato.zytg.utils.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obtato.zytg.config.UserSession;
import com.zy.core.app.AppContext;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Device, keyboard, screen and intent helpers.
 */
public class Tool {

    private Tool() {
    }

    public static void hideKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // A non-activity context has no focused view, so the top activity from ActivityStack is
        // used instead. When nothing is focused, the decor view's window token still lets the
        // keyboard be hidden for that window.
        Activity activity = context instanceof Activity ? (Activity) context : ActivityStack.getTopActivity();
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus == null && activity != null) {
            focus = activity.getWindow().getDecorView();
        }
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard when a touch lands outside the focused input field. */
    public static void hideKeyboardClickBlack(Activity activity, MotionEvent event) {
        // Only the start of a touch is checked, so a drag or lift does not trigger hiding again.
        if (activity == null || event == null || event.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus instanceof EditText) {
            int[] location = new int[2];
            focus.getLocationInWindow(location);
            float x = event.getX();
            float y = event.getY();
            // The focused field's window position is compared with the event's x and y. The bounds
            // are strict, so a touch exactly on the field's edge counts as outside.
            boolean inside = x > location[0] && x < location[0] + focus.getWidth()
                    && y > location[1] && y < location[1] + focus.getHeight();
            if (!inside) {
                hideKeyboard(focus);
            }
        }
    }

    public static void showKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This toggles the keyboard by force, so calling it while the keyboard is already
            // shown hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input method shows only for a focused view, so the view is first made focusable,
        // including in touch mode, and given focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view) {
        showKeyboard(view);
    }

    public static void callPhone(Context context, String phone) {
        if (context == null || CheckUtil.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-activity context needs the new-task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the url in the external browser. */
    public static void openWeb(Context context, String url) {
        if (context == null || CheckUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // startActivity throws when no installed app can handle the uri, such as one with an
        // unsupported scheme; that failure is turned into a toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("无法打开链接");
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Copies and tells the user. */
    public static void copyToClipboards(Context context, String text) {
        copyToClipboard(context, text);
        // The toast is shown even when no clipboard service was found.
        ToastUtil.showToast("已复制");
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // The height comes from the platform's own dimension resource, looked up by name; the
        // result is 0 when that resource is not found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the on-screen navigation bar, 0 when there is none. */
    public static int getVirtualBarHeigh(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        DisplayMetrics real = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics shown = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(shown);
        // The real metrics cover the whole display, while getMetrics leaves out the navigation bar
        // area, so the difference is the bar's height. For example, 2400 real and 2260 shown gives
        // 140; a negative difference is clamped to 0.
        return Math.max(0, real.heightPixels - shown.heightPixels);
    }

    public static void showNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void hideNavigationBar(Activity activity) {
        // Immersive sticky keeps the bars hidden, and a swipe from the edge shows them only
        // briefly.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static int getVersionCode() {
        Context context = AppContext.getContext();
        try {
            // Reads the version code of the app's own package through the application context; the
            // result is 0 if the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isOPPO() {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isInclude(String text, String part) {
        return text != null && part != null && text.contains(part);
    }

    /** True while one of the app's activities is shown in picture-in-picture mode. */
    public static boolean hasInPictureInPictureMode() {
        // Picture-in-picture state can only be queried from Android N onward.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        List<WeakReference<Activity>> refs;
        // The activity set is copied while holding the ActivityStack class lock, then walked
        // outside it. References whose activity has already been collected are skipped.
        synchronized (ActivityStack.class) {
            refs = new ArrayList<>(ActivityStack.activitySet);
        }
        for (WeakReference<Activity> ref : refs) {
            Activity activity = ref.get();
            if (activity != null && activity.isInPictureInPictureMode()) {
                return true;
            }
        }
        return false;
    }

    public static void clearNotification() {
        NotificationManager nm = (NotificationManager) AppContext.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, including a missing permission, yields an empty string, and so does a
            // null id.
            String id = tm != null ? tm.getDeviceId() : null;
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The device's own IMEI, empty where the system does not give it out. */
    public static String getRealityIMEI(Context context) {
        // From Android Q the device id is not given to ordinary apps, so the lookup is skipped
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        return getIMEI(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Same shape as getIMEI, but for the subscriber id.
            String id = tm != null ? tm.getSubscriberId() : null;
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read; when it is absent, or any call fails,
                // the result is empty.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02X formats a negative byte as its unsigned value, so -1 prints "FF"; the
                    // bytes are joined with colons.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getLocalIPAddress() {
        try {
            Enumeration<NetworkInterface> nifs = NetworkInterface.getNetworkInterfaces();
            while (nifs != null && nifs.hasMoreElements()) {
                Enumeration<InetAddress> addresses = nifs.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // A four-byte raw address is IPv4, so the first non-loopback IPv4 address in
                    // interface order is returned and IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Query string the xsd broker page takes: the user's phone. */
    public static String getXSDParameters(Context context) {
        // Each broker page gets the phone under its own parameter name, plus its own marker naming
        // the platform.
        return "?mobile=" + mobile() + "&source=android";
    }

    /** Query string the hxzq broker page takes. */
    public static String getHXParameters(Context context) {
        return "?phone=" + mobile() + "&channel=android";
    }

    /** Query string the dycy broker page takes. */
    public static String getDYCYParameters(Context context) {
        return "?mobile=" + mobile() + "&from=android";
    }

    private static String mobile() {
        try {
            // No user, or a user without a phone, yields an empty value. The phone is URL-encoded,
            // so a character such as '+' becomes "%2B" in the query string.
            String mobile = UserSession.getUser() != null ? UserSession.getUser().getMobile() : "";
            return mobile == null ? "" : URLEncoder.encode(mobile, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
