package com.obtato.zytg.view.activity;

import android.provider.Settings;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.obtato.zytg.address.UserSessionRepository;
import com.obtato.zytg.callback.LoginCallback;
import com.obtato.zytg.config.ApiUrlConfig;
import com.obtato.zytg.config.AppConfig;
import com.obtato.zytg.config.AppInitializer;
import com.obtato.zytg.config.UserSession;
import com.obtato.zytg.model.bean.LoginSessionBean;
import com.obtato.zytg.model.entity.LoginSessionEntity;
import com.obtato.zytg.prod.R;
import com.obtato.zytg.view.activity.person.LoginActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: a deep link asks for a login first; once signed in, a web link opens in the app's web screen. */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest {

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
    public void deepLinkOpensWebPageAfterLogin() throws Exception {
        LocalServer server = new LocalServer(0).start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            ApiUrlConfig.INSTANCE.setApiUrl(server.baseUrl());
            AppConfig.setUserAgreed(true);
            AppInitializer.initApp(app);
            String page = server.baseUrl() + "/static/notice.png";
            Intent link = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("zytg-prod://app/common_web?sourceUrl=" + Uri.encode(page) + "&title=" + Uri.encode("公告")));

            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            assertNotNull(nextStarted(app, LoginActivity.class));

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
            for (int i = 0; i < 100 && !UserSession.isLogin(); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(50);
            }
            assertTrue(UserSession.isLogin());

            Robolectric.buildActivity(SchemeActivity.class, link).setup();
            Intent toWeb = nextStarted(app, WebActvity.class);
            assertEquals(page, toWeb.getStringExtra("url"));
            WebActvity web = Robolectric.buildActivity(WebActvity.class, toWeb).setup().get();
            assertEquals("公告", ((TextView) web.findViewById(R.id.title_tv)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static Intent nextStarted(Application app, Class<?> type) {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (type.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
