package com.obtato.zytg.view.fragment.person;

import android.provider.Settings;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.dialog.SlideUnlockDialog;
import com.obtato.zytg.view.widget.SlideUnlockView;

import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: phone and password on the login screen's first tab sign the user in; five wrong passwords lock it. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginFragmentTest {

    /**
     * A device as the app meets it: an ANDROID_ID, and an empty key-value store (the store is a
     * static singleton that outlives a test in this JVM).
     */
    @Before
    public void freshDevice() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f0c3e1a9b2d4c6e");
        MmkvUtils.getInstance().remove(MMKV.mmkvWithID("ZyKv", MMKV.MULTI_PROCESS_MODE).allKeys());
    }

    @Test
    public void passwordLoginSignsIn() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (Fragment f : login.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountLoginFragment) page = f.getView();
            }
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            ((EditText) page.findViewById(R.id.password_et)).setText("Test1234");
            page.findViewById(R.id.frameCheck).performClick();
            page.findViewById(R.id.login_bt).performClick();

            for (int i = 0; i < 100 && !UserSession.isLogin(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertTrue(server.requests.contains("POST /api/v2/uc/session/password"));
            assertTrue(UserSession.isLogin());
            assertEquals("13800138000", UserSession.getUser().getMobile());
        } finally {
            server.stop();
        }
    }

    @Test
    public void fiveWrongPasswordsLockTheLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View page = null;
            for (Fragment f : login.getSupportFragmentManager().getFragments()) {
                if (f instanceof AccountLoginFragment) page = f.getView();
            }
            ((EditText) page.findViewById(R.id.phone_et)).setText("13800138000");
            ((EditText) page.findViewById(R.id.password_et)).setText("Wrong999");
            page.findViewById(R.id.frameCheck).performClick();
            for (int attempt = 1; attempt <= 5; attempt++) {
                int sent = attempt;
                page.findViewById(R.id.login_bt).performClick();
                // After the first failure every attempt first asks for the slide check.
                if (attempt > 1) slide();
                waitUntil(() -> count(server, "POST /api/v2/uc/session/password") == sent && UserSession.getPhoneLoginError() == sent);
            }
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            assertTrue(texts(tip.getWindow().getDecorView()).contains("错误次数过多"));
            tip.findViewById(R.id.yes).performClick();

            // Even the right password is not sent while the lock lasts.
            ((EditText) page.findViewById(R.id.password_et)).setText("Test1234");
            page.findViewById(R.id.login_bt).performClick();
            slide();
            waitUntil(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分钟后重试"));
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请在 5 分钟后重试"));
            assertEquals(5, count(server, "POST /api/v2/uc/session/password"));
            assertFalse(UserSession.isLogin());
        } finally {
            server.stop();
        }
    }

    /** Drags the slide check's handle to the end. */
    private static void slide() throws InterruptedException {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SlideUnlockDialog && ShadowDialog.getLatestDialog().isShowing());
        View slider = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SlideUnlockView.class);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, slider.getWidth() * 2, slider.getHeight() / 2f, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, slider.getWidth() * 2, slider.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static int count(LocalServer server, String request) {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) if (r.equals(request)) n++;
        }
        return n;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
