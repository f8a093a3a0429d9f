package com.obtato.zytg.receiver;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.obtato.zytg.ZYTGActivity;
import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.view.activity.web.WebActvity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.mmkv.MMKV;
import com.zy.core.utils.mmap.MmkvUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: tapping a push notification fetches its message and opens the page it links to. */
@RunWith(RobolectricTestRunner.class)
public class XGPushMessageReceiverTest {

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
    public void tappedPushOpensItsPage() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String link = server.baseUrl() + "/static/notice.png";
            JsonObject message = new JsonObject();
            message.addProperty("inboxId", 3);
            message.addProperty("msgId", 1003);
            message.addProperty("appCode", 20);
            message.addProperty("msgKind", "link");
            message.addProperty("boxCode", "system");
            message.addProperty("title", "活动通知");
            message.addProperty("linkUrl", link);
            message.addProperty("sentTime", "2026-12-03 09:00:00");
            message.addProperty("ifRead", false);
            server.store.users.get("13800138000").inbox.add(message);

            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            new UserSessionRepository(app, new LoginCallback() {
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
            waitUntil(UserSession::isLogin);
            Robolectric.buildActivity(ZYTGActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();

            new XGPushMessageReceiver().onNotificationClickedResult(app,
                    new XGPushClickedResult("活动通知", "{\"msgId\":1003}", XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
            Intent[] toWeb = new Intent[1];
            waitUntil(() -> (toWeb[0] = nextStarted(app, WebActvity.class)) != null);
            assertTrue(server.requests.contains("GET /api/v2/uc/inbox/messages/1003"));
            assertTrue(message.get("ifRead").getAsBoolean());
            assertNotNull(toWeb[0]);
            assertEquals(link, toWeb[0].getStringExtra("url"));
        } finally {
            server.stop();
        }
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }
}
