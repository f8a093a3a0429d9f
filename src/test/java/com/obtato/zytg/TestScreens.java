package com.obtato.zytg;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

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
    }

    /** A fresh device, the app started and pointed at the server; nobody signed in. */
    public static void startApp(LocalServer server) {
        freshDevice();
        ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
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

    /** The next activity started in app that is of type, passing over the others; null when none is. */
    public static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
