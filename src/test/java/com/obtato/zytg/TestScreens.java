package com.obtato.zytg;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.prod.wxapi.WXEntryActivity;
import com.obtato.zytg.view.activity.SchemeActivity;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LiveApi;
import localserver.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test steps: the app started against the backend stand-in, the main looper run on, views looked up by text. */
public final class TestScreens {

    private TestScreens() {
    }

    /** A device as the app meets it: an ANDROID_ID, and an empty key-value store (a static singleton that outlives a test). */
    public static void freshDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        MmkvUtils.getInstance().remove(MMKV.mmkvWithID("ZyKv", MMKV.MULTI_PROCESS_MODE).allKeys());
        // the quote hosts an earlier test's main screen loaded (static lists, like the store)
        AppConfig.rotateList.clear();
        AppConfig.accessList.clear();
        // and no screen of an earlier test on the bus: an earlier main screen took this test's sign-in and began its
        // session loop, whose SystemClock.sleep runs Robolectric's clock on by days (the market pages then refresh at
        // every step)
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A fresh device, the app started and pointed at the server; nobody signed in. */
    public static void startApp(LocalServer server) {
        freshDevice();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
        MmkvUtils.getInstance().encode("SWITCH_UPLOAD_URL", server.baseUrl() + "/qiniu/up");
        AppConfig.setUserAgreed(true);
        AppInitializer.initApp(RuntimeEnvironment.getApplication());
    }

    /** startApp, then the test user signed in. */
    public static void signIn(LocalServer server) throws Exception {
        startApp(server);
        MyPointsActivityTest.logIn(server);
    }

    /** Runs the main looper on until done (at most 8 s of app time). */
    public static void idle(BooleanSupplier done) throws InterruptedException {
        idle(done, 40);
    }

    /** Runs the main looper on until done, at most rounds steps of 200 ms (a background answer gets 50 ms a step). */
    public static void idle(BooleanSupplier done, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper on until done (at most 20 s of app time); the caller checks what it waited for. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        idle(done, 100);
    }

    /** A finger's tap where word shows (table headers whose columns take taps by place, not as controls). */
    public static void touch(View screen, View word) {
        int[] at = new int[2];
        word.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 2, at[1] + 2, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 2, at[1] + 2, 0));
    }

    /** Lays the screen out at phone size, so lists bind their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lays root out, then: does a text view under it (not an input box) hold text? */
    public static boolean shows(View root, String text) {
        layout(root);
        return has(root, text);
    }

    /** Does a text view under v (not an input box) hold text? */
    public static boolean has(View v, String text) {
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (has(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Waits until an activity of type is started in app (at most 20 s of app time): its intent, or null. */
    public static Intent waitForStarted(Application app, Class<?> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted(app, type)) != null);
        return next[0];
    }

    /** The fragment the main screen shows in its content area, or null. */
    public static Fragment shown(ZYTGActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_fl && f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    /** Lays root out and draws it once, as the screen does (a frame ends a pager's slide to its page). */
    private static void frame(View root) {
        layout(root);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /** Lays root out and taps the control that a shown word text labels (or an icon control that text describes), as a user would: it must be on the screen, with a size. */
    public static void tap(View root, String text) {
        frame(root);
        View control = tappable(root, text);
        if (control == null) throw new AssertionError("no \"" + text + "\" to tap on the screen");
        control.performClick();
    }

    /** Lays root out and taps the control that a shown image of drawable (its picture or background) marks, as a user would: on the screen, with a size. */
    public static void tapIcon(View root, int drawable) {
        frame(root);
        View control = icon(root, drawable);
        if (control == null) throw new AssertionError("no icon " + root.getResources().getResourceEntryName(drawable) + " to tap on the screen");
        control.performClick();
    }

    private static View icon(View v, int drawable) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (madeOf(v instanceof ImageView ? ((ImageView) v).getDrawable() : null, drawable) || madeOf(v.getBackground(), drawable)) {
            View control = clickableOf(v);
            return control != null && seen(v) ? control : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View control = icon(((ViewGroup) v).getChildAt(i), drawable);
                if (control != null) return control;
            }
        }
        return null;
    }

    private static boolean madeOf(Drawable d, int drawable) {
        return d != null && shadowOf(d).getCreatedFromResId() == drawable;
    }

    /** Lays root out and types text into the input box that hint names, as a user would: it must be shown on the screen. */
    public static void type(View root, String hint, String text) {
        field(root, hint).setText(text);
    }

    /** Lays root out: the shown input box on the screen whose hint is exactly hint. */
    public static EditText field(View root, String hint) {
        frame(root);
        EditText box = hinted(root, hint);
        if (box == null) throw new AssertionError("no field \"" + hint + "\" on the screen");
        return box;
    }

    private static EditText hinted(View v, String hint) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof EditText && ((EditText) v).getHint() != null && hint.equals(((EditText) v).getHint().toString())) {
            return v.getWidth() > 0 && v.getHeight() > 0 && seen(v) ? (EditText) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText box = hinted(((ViewGroup) v).getChildAt(i), hint);
                if (box != null) return box;
            }
        }
        return null;
    }

    /** Lays root out and taps control, an icon with no word, as a user would: it must be shown on the screen, with a size. */
    public static void tap(View root, View control) {
        frame(root);
        for (View v = control; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getVisibility() != View.VISIBLE) throw new AssertionError("the icon to tap is hidden");
        }
        if (control.getWidth() <= 0 || control.getHeight() <= 0 || !seen(control) || clickableOf(control) == null) throw new AssertionError("no icon to tap on the screen");
        clickableOf(control).performClick();
    }

    private static View tappable(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View control = clickableOf(v);
            return control != null && seen(v) ? control : null;
        }
        // an icon control: its word is its content description, and it must have a size
        if (v.getContentDescription() != null && text.equals(v.getContentDescription().toString())) {
            return v.isClickable() && v.getWidth() > 0 && v.getHeight() > 0 && seen(v) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View control = tappable(((ViewGroup) v).getChildAt(i), text);
                if (control != null) return control;
            }
        }
        return null;
    }

    /** Lays root out, then: is a shown text view that holds exactly text on the screen, inside every view above it? */
    public static boolean onScreen(View root, String text) {
        frame(root);
        return seenText(root, text);
    }

    private static boolean seenText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && seen(v)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (seenText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Is some of v inside every view above it, as scrolled, and so on the 1080x1920 screen? */
    private static boolean seen(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) return false;
        }
        return r.intersect(0, 0, 1080, 1920);
    }

    /** v itself or the nearest view above it that takes a tap; null when none does. */
    public static View clickableOf(View v) {
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** v itself or the nearest view above it that takes a long press; null when none does. */
    public static View longClickableOf(View v) {
        while (v != null && !v.isLongClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    /** Opens link as the system hands it to the app (its scheme screen); the intent of the screen it starts, once started. */
    public static Intent openLink(String link) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** signIn, with the chat socket pointed at the chat stand-in. */
    public static void signInToChat(LocalServer server) throws Exception {
        signIn(server);
        MmkvUtils.getInstance().encode("SWITCH_CHAT_URL", LiveApi.current.chat.url());
    }

    /** WeChat is installed on the device, signed as WeChat. */
    public static void installWeChat(Application app) throws Exception {
        Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) sig.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    /** WeChat answers the app's sign-in request (granted, with code) and the app's WeChat entry screen takes the answer. */
    public static void answerWeChatSignIn(Application app, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = state;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = answer;
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(app, WXEntryActivity.class)).setup();
    }

    /** The next activity started in app that belongs to packageName, passing over the others; null when none does. */
    public static Intent nextStartedIn(Application app, String packageName) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && packageName.equals(next.getComponent().getPackageName())) return next;
        }
        return null;
    }

    /** Of all activities started in app so far, the last that belongs to packageName; null when none does. */
    public static Intent lastStartedIn(Application app, String packageName) {
        Intent last = null;
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && packageName.equals(next.getComponent().getPackageName())) last = next;
        }
        return last;
    }

    /** The next activity started in app that is of type, passing over the others; null when none is. */
    public static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
