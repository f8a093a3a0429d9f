package com.obtato.zytg.view.dialog;

import android.provider.Settings;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
import com.obtato.zytg.view.fragment.person.AccountLoginFragment;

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

import localserver.LocalServer;
import localserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: signing in to an account in closure offers to withdraw the closure, and withdrawing ends it. */
@RunWith(RobolectricTestRunner.class)
public class CancelAccountDialogHelperTest {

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
    public void loginDuringClosureWithdrawsIt() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Store.User user = server.store.users.get("13800138000");
            user.cancelStatus = 1;
            user.profile.addProperty("cancelWithDrawTicket", "ticket-1");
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
            Dialog closure = null;
            for (int i = 0; i < 100 && closure == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing() && d.findViewById(R.id.yes) != null) closure = d;
            }
            assertFalse(UserSession.isLogin());

            closure.findViewById(R.id.yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            for (int i = 0; i < 100 && user.cancelStatus != 0; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertTrue(server.requests.contains("PUT /api/v2/uc/account/cancel/withdraw"));
            assertEquals(0, user.cancelStatus);
        } finally {
            server.stop();
        }
    }
}
