package com.obtato.zytg;

import android.content.Intent;
import android.provider.Settings;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.google.gson.JsonObject;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.MyPointsActivityTest;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 8: the signed-in main screen loads its start-up data, its bottom buttons switch the pages, and it shows the user's to-do reminder. */
@RunWith(RobolectricTestRunner.class)
public class ZYTGActivityTest {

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
    public void tabsSwitchPages() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            new UserSessionRepository(RuntimeEnvironment.getApplication(), new LoginCallback() {
                @Override
                public void getLoginResult(LoginSessionBean bean) {
                }

                @Override
                public void getCancelResult(LoginSessionEntity data) {
                }

                @Override
                public void getFair(int code, String msg) {
                }
            }).loginByPassword("13800138000", "Test1234");
            idle(() -> UserSession.isLogin());

            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            idle(() -> server.requests.contains("POST /api/v2/uc/config/common/list"));
            assertEquals("NewHomeFragment", shown(main));

            main.findViewById(R.id.ll_learn).performClick();
            idle(() -> false);
            assertEquals("LearnFragment", shown(main));

            main.findViewById(R.id.ll_discovery).performClick();
            idle(() -> false);
            assertEquals("DiscoveryFragment", shown(main));

            main.findViewById(R.id.ll_home).performClick();
            idle(() -> false);
            assertEquals("NewHomeFragment", shown(main));
            assertTrue(server.requests.contains("GET /api/v2/client/ad/ad_splash_screen"));
        } finally {
            server.stop();
        }
    }

    /** Job 8: a to-do the backend holds for the user shows as the home reminder bar; its button opens the to-do page. */
    @Test
    public void todoReminderOpensItsPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(RuntimeEnvironment.getApplication());
            JsonObject todo = new JsonObject();
            todo.addProperty("noticeCode", "indexBottomNotice");
            todo.addProperty("type", "web");
            todo.addProperty("title", "待办事项");
            todo.addProperty("url", server.baseUrl() + "/h5/todo.html");
            server.store.users.get("13800138000").notices.add(todo);
            MyPointsActivityTest.logIn(server);

            ZYTGActivity main = Robolectric.buildActivity(ZYTGActivity.class).setup().get();
            View reminder = main.findViewById(R.id.order_reminder_layout);
            idle(() -> reminder.getVisibility() == View.VISIBLE);
            assertTrue(server.requests.contains("GET /api/v2/uc/notice/list"));
            assertEquals(View.VISIBLE, reminder.getVisibility());

            main.findViewById(R.id.rl_go_order).performClick();
            Intent page = shadowOf(main).getNextStartedActivity();
            assertEquals(WebActvity.class.getName(), page.getComponent().getClassName());
            assertEquals(server.baseUrl() + "/h5/todo.html", page.getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    /** The page on show in the main screen's content frame. */
    private static String shown(ZYTGActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.content_fl && f.isAdded() && !f.isHidden()) return f.getClass().getSimpleName();
        }
        return null;
    }

    private static void idle(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 20 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
